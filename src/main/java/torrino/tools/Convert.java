package torrino.tools;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;

import torrino.cg.kb.Cg;
import torrino.cg.kb.Cgc;
import torrino.cg.kb.Cgr;

/**
 * Converts conceptual graphs in CGIF text into Prolog-style fact lines, writing graph facts to one
 * file and isa hierarchy facts to another.
 */
public class Convert {

	/**
	 * Shared counter for keys of graphs and concepts; a second command line argument sets its
	 * start value.
	 */
	private static int id = 0;

	/**
	 * Pre-increments, so with the default start of 0 the first key is 1.
	 */
	private static int getId() {
		return ++id;
	}

	/**
	 * With no arguments every file in kb/cgif is converted into kb/converted; names starting with
	 * '_' are skipped and ".cgf" is swapped for ".kb". With one or two arguments only arg[0] is
	 * converted, into CGKB.kb and Type_Hierarchy.kb.
	 */
	public static void main(String[] arg) {
		//read what to parse

		if (arg.length == 0) {
			try {
				File dir = new File("kb/cgif");

				String[] files = dir.list();

				// dir.list() returns null when kb/cgif is missing, which throws here and is
				// printed by the catch below.
				for (int i = 0; i < files.length; i++) {
					System.out.println("Processing " + files[i]);
					RandomAccessFile in = new RandomAccessFile("kb/cgif/" + files[i], "r");
					if (files[i].charAt(0) != '_') {
						String kbFile = files[i];
						if (kbFile.endsWith(".cgf")) {
							kbFile = kbFile.substring(0, kbFile.length() - 4);
							kbFile += ".kb";
						}
						System.out.println(kbFile);
						File out = new File("kb/converted/" + kbFile);
						File out1 = new File("kb/converted/type_hierarchy_" + kbFile);
						// A single read may return fewer bytes than the length; the rest of the
						// buffer then stays zero.
						byte[] buffer = new byte[(int) in.length()];
						in.read(buffer);
						//close file before parsing
						in.close();
						// Decodes with the platform default charset.
						String data = new String(buffer);
						convert(data, out, out1);
						in.close();
						System.out.println("Processed " + files[i]);
					}
					else {
						in.close();
					}
				}
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
		}
		else {
			try {
				if (arg.length == 2) {
					id = Integer.parseInt(arg[1]);
				}
				RandomAccessFile in = new RandomAccessFile(arg[0], "r");
				File out = new File("CGKB.kb");
				File out1 = new File("Type_Hierarchy.kb");
				byte[] buffer = new byte[(int) in.length()];
				in.read(buffer);
				//close file before parsing
				in.close();
				String data = new String(buffer);
				convert(data, out, out1);
				in.close();
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Both output files are recreated. The hierarchy file is deleted again at the end unless at
	 * least one isa line was written, so it only survives when the input defines types or
	 * relations.
	 */
	public static void convert(String data, File kb, File th)
			throws Throwable {
		//write for prolog
		if (kb.exists()) {
			kb.delete();
		}
		if (th.exists()) {
			th.delete();
		}
		// Turned off only when an exception message beginning with "isa" is written to the
		// hierarchy file.
		boolean deleteTH = true;

		int index = 0;
		String cg = "";
		RandomAccessFile outKB = new RandomAccessFile(kb, "rw");
		RandomAccessFile outTH = new RandomAccessFile(th, "rw");
		//write pre header
		String header = "%Type and Relation Hierarchy\r\n" +
						"isa(entity,univ).\r\n";
		outTH.write(header.getBytes());
		//start with the concept
		for (
				; index < data.length() && data.charAt(index) != '(' &&
				data.charAt(index) != '['; index++) {
		}

		// A graph may span several top-level bracket groups; they are joined into cg until a '.'
		// or the end of data closes it.
		while (index < data.length()) {
			//get the full conceptual graph as as string
			Object[] by = getNext(data, index);
			cg += (String)by[0];
			//set the next concept index
			index = ( (Integer)by[1]).intValue();
			//skip to the next concept
			for (
					; index < data.length() && data.charAt(index) != '(' &&
					data.charAt(index) != '[' && data.charAt(index) != '.'; index++) {
			}
			//if CG read completely
			if (index >= data.length() || data.charAt(index) == '.') {

				try {
					Vector res = new Vector();
					int i;
					System.out.println(cg);

					// Hierarchy definitions come back as exceptions whose message is the isa fact,
					// so the catch below writes them, not the loop.
					convertToProlog(0, cg, res, new Hashtable());
					System.out.println("result**");
					outKB.write(("% " + cg + "\r\n").getBytes());
					for (i = 0; i < res.size(); i++) {
						// Every top-level Cg that lacks a "kind" feature is marked "kind normal";
						// nested context bodies already carry "body_of_context".
						if (res.elementAt(i) instanceof Cg) {
							//if there is no kind key
							Cg currResCg = (Cg)res.elementAt(i);
							boolean toAdd = true;
							for (int j = 0; j < currResCg.fs.length; j++) {
								if (currResCg.fs[j][0].equals("kind")) {
									toAdd = false;
								}
							}
							if (toAdd) {
								//add aditional feature
								String[][] tmp = currResCg.fs;
								currResCg.fs = new String[tmp.length + 1][2];
								for (int j = 0; j < tmp.length; j++) {
									currResCg.fs[j] = tmp[j];
								}
								//generate new fs
								currResCg.fs[tmp.length] = new String[] {"kind", "normal"};
							}
						}
						outKB.write((res.elementAt(i).toString() + "\r\n").getBytes());
						System.out.println(res.elementAt(i));
					}

				}
				catch (Exception t) {
					if (t.getMessage() != null && t.getMessage().startsWith("isa")) {
						outTH.write((t.getMessage() + "\r\n").getBytes());
						deleteTH = false;
					}
					else {
						outKB.write(("% NOT RECOGNISED   " + cg + "\r\n").getBytes());
					}
					System.out.println("EX:" + t.getMessage());
				}
				//reset cg graph
				cg = "";
				//if there is something alse outside [] bracket leave it
				index++;
				for (
						; index < data.length() && data.charAt(index) != '(' &&
						data.charAt(index) != '['; index++) {
				}
			}
		}

		outTH.close();
		outKB.close();
		if (deleteTH && th.exists()) {
			th.delete();
		}
	}

	/**
	 * Returns the bracket group starting at index with whitespace removed, and the index of its
	 * closing bracket. Example: "[Cat: *x]" gives "[Cat:*x]". Only the bracket kind found at index
	 * is counted, so a ')' inside '[' groups does not end the group.
	 */
	public static Object[] getNext(String data, int index) {
		String cg = "";
		if (index < data.length()) {
			char open = '[';
			char close = ']';
			if (data.charAt(index) == '(') {
				open = '(';
				close = ')';
			}
			int openCount = 1;
			cg += open;
			//read until the matching bracket
			while (openCount != 0) {
				//get the next character
				index++;
				// Unbalanced input runs past the end and throws StringIndexOutOfBoundsException.
				char c = data.charAt(index);

				if (c == open) {
					openCount++;
				}
				if (c == close) {
					openCount--;
				}
				if (c == '"') {
					// A quoted string after "LambdaExpression:" is read as a nested group, not
					// copied as text.
					if (!cg.endsWith("LambdaExpression:")) {
						cg += c;
						//read the string until "
						index++;
						while (data.charAt(index) != '"') {
							cg += data.charAt(index);
							index++;
						}
					}
					else {
						Object[] by = getNext(data, index + 1);
						cg += '"' + (String)by[0];
						//reset the index to the position after the model name
						index = ( (Integer)by[1]).intValue();
						index++;
					}
					// Resets c to the closing quote so the whitespace check below appends it after
					// the quoted text.
					c = '"';
				}
				if (c == '\'') {
					cg += c;
					//read the string until '
					index++;
					while (data.charAt(index) != '\'') {
						cg += data.charAt(index);
						index++;
					}
					c = '\'';
				}
				if (c == ';') {
					cg += c;
					//read the comment until another ;
					index++;
					while (data.charAt(index) != ';') {
						cg += data.charAt(index);
						index++;
					}
					c = ';';
				}
				//if it id not white space add the character to the cg graph
				if (!(c == ' ' || c == '\n' || c == '\t' ||
					  c == '\r' || c == '\f')) {
					//add next character
					cg += c;
				}
			}
		}
		//return the cg and the index at which we are

		return new Object[] {
				cg, new Integer(index)
		};
	}

	class ParsedRelation {
		public String name;
		public Vector[] conc;
	}

	class ParcedConcept {
		public String name;
	}

	/**
	 * Parses relations, concepts, comments and negations from index until a ']' or ')' at the
	 * current level, collecting them in one Cg added to res. Returns {end index, graph key,
	 * graph}, or null when no relation or negation was seen, which callers that cast the result do
	 * not handle.
	 */
	public static Object[] convertToProlog(int index, String data, Vector res,
										   Hashtable place) throws
			Exception {

		Cg cg = null;
		int lastSeenIndex = -1;

		while (index < data.length()) {
			//read the current character
			char c = data.charAt(index);

			// The index did not move since the last pass, which would loop forever, so parsing is
			// aborted.
			if (lastSeenIndex == index) {
				throw new Exception("cicle:" + data.substring(index));
			}
			else {
				lastSeenIndex = index;
			}
			//if relation
			if (c == '(') {
				//read relation and join relations with the same origin
				Object[] by = convertCgrToProlog(index, data, res, place);
				index = ( (Integer)by[0]).intValue();
				Cgr cgr = (Cgr)by[1];
				if (cg == null) {
					cg = new Cg();
					//create new temp ID
					cg.key = getId();

				}
				if (cg.cgr.length != 0) {
					Cgr[] tmp = cg.cgr;
					cg.cgr = new Cgr[tmp.length + 1];
					for (int i = 0; i < tmp.length; i++) {
						cg.cgr[i] = tmp[i];
					}
					cg.cgr[tmp.length] = cgr;
				}
				else {
					cg.cgr = new Cgr[] {
							cgr};
				}
				//move to the next character
				index++;
			} //if concept
			else if (c == '[') {
				Object[] by = convertConcept(index, data, res, place);
				index = ( (Integer)by[0]).intValue();
				//move to the next character
				index++;
			} //if it is a comment
			else if (c == ';') {
				//skip until the end of the comment
				String comment = "'";
				//move one index further
				index++;
				while (data.charAt(index) != ';') {
					comment += data.charAt(index);
					index++;
				}
				//move to the next symbol
				index++;

				comment += '\'';

				// A comment before any relation has no graph to attach to and is dropped.
				if (cg != null) {
					if (cg.fs.length == 0) {
						cg.fs = new String[][] {
								{"comment", comment}
						};
					}
					else {
						String[][] tmp = cg.fs;
						cg.fs = new String[tmp.length + 1][2];
						for (int i = 0; i < tmp.length; i++) {
							cg.fs[i] = tmp[i];
						}
						cg.fs[tmp.length] = new String[] {
								"comment", comment};
					}
				}
			} //if negation
			else if (c == '~') {
				// Skips both the '~' and the '['.
				index += 2;
				//get the type name and the type reference
				Cgr cgr = new Cgr();
				cgr.name = "not";
				//read the next
				//move the index after ~[
				Object[] by = convertToProlog(index, data, res, place);
				index = ( (Integer)by[0]).intValue();
				cgr.fromId = ( (Integer)by[1]).intValue();
				if (cg == null) {
					cg = new Cg();
					//create new temp ID
					cg.key = getId();
				}
				if (cg.cgr.length != 0) {
					Cgr[] tmp = cg.cgr;
					cg.cgr = new Cgr[tmp.length + 1];
					for (int i = 0; i < tmp.length; i++) {
						cg.cgr[i] = tmp[i];
					}
					cg.cgr[tmp.length] = cgr;
				}
				else {
					cg.cgr = new Cgr[] {
							cgr};
				}

				//move to the next character
				index++;
			}

			//check for the terminating symbol
			if (index < data.length() && (data.charAt(index) == ']' || data.charAt(index) == ')')) {
				break;
			}
		}

		if (cg != null) {
			//add the cg to the result
			res.addElement(cg);
			return new Object[] {
					new Integer(index), new Integer(cg.key), cg
			};
		}
		else {
			return null;
		}
	}

	/**
	 * Parses "(name [concept] [concept])" or "?label" references. The first argument becomes
	 * fromId and the second toId; a third would overwrite toId. Returns {index, relation}.
	 */
	public static Object[] convertCgrToProlog(int index, String data, Vector res,
			Hashtable place) throws Exception {

		//move from the ( to the first letter
		index++;
		//get the type name and the type reference
		Cgr cgr = new Cgr();
		//move to the next index
		cgr.name = "";
		//read until the first non indentifier symbol
		while (isInIdentifier(index, data)) {
			cgr.name += data.charAt(index);
			index++;
		}
		// "(GT [TypeLabel: ...])" style entries become isa or isa_rel facts, returned as the
		// exception message so the caller writes them to the hierarchy file.
		if (cgr.name.equals("GT")) {
			// Steps over the '[' after GT.
			index++;
			//we have special concept : 1. RelationHierarchy, TypeHierarchy
			//RelationLabel, TypeLabel, KnowledgeBase
			String objType = "";
			while (isInIdentifier(index, data)) {
				objType += data.charAt(index);
				index++;
			}
			//read, skip to the first ::
			if (data.charAt(index) != ':') {
				throw new Exception("not");
			}
			// Skips the two characters of "::".
			index++;
			index++;
			boolean typeLabel = true;
			if (objType.equals("RelationLabel")) {
				typeLabel = false;
			}
			else if (objType.equals("TypeLabel")) {
				typeLabel = true;
			}
			else {
				throw new Exception("not");
			}
			//read name1 signature1 name2 signature2
			String sig1 = "";
			String name2 = "";

			//read relation definition
			while (isInIdentifier(index, data)) {
				sig1 += data.charAt(index);
				index++;
			}
			//skip to the ::
			while (data.charAt(index) != ':') {
				index++;
			}
			index++;
			index++;
			//read the second part of the ldentifier
			while (isInIdentifier(index, data)) {
				name2 += data.charAt(index);
				index++;
			}
			//generate exception
			if (typeLabel) {
				throw new Exception("isa(" + name2.toLowerCase() + "," +
									sig1.toLowerCase() + ").");
			}
			else {
				throw new Exception("isa_rel(" + name2.toLowerCase() + "," +
									sig1.toLowerCase() + ").");
			}
		}

		//if not joned then add the edge
		cgr.name = cgr.name.toLowerCase();
		//if it does not have [ then it is included in the next bracket
		while (data.charAt(index) == '[' || data.charAt(index) == '?') {
			Object[] by = null;
			//from id and to id
			int id = -1;

			//if question do no go further for concept
			if (data.charAt(index) == '?') {
				index++;
				String name = "";
				//read the identifier after ?
				while (isInIdentifier(index, data)) {
					name += data.charAt(index);
					index++;
				}
				// A ?label with no earlier *label throws NullPointerException.
				id = ( (Integer)place.get(name)).intValue();
			}
			else {
				by = convertConcept(index, data, res, place);
				//update the index
				index = ( (Integer)by[0]).intValue() + 1;
				//update the data
				id = ( (Integer)by[1]).intValue();
			}

			if (cgr.fromId == -1) {
				cgr.fromId = id;
			}
			else {
				cgr.toId = id;
			}
		}
		//advance after read from or to
		return new Object[] {
				new Integer(index), cgr};
	}

	/**
	 * Parses one "[Type *label: referent nested]" concept, adds it to res after any nested graph,
	 * and returns {index of its ']', key}. A *label maps the label to this concept's key for later
	 * ?label lookups.
	 */
	public static Object[] convertConcept(int index, String data, Vector res,
										  Hashtable place) throws Exception {
		//move from the [ to the first letter
		index++;
		//get the type name and the type reference
		Cgc cgc = new Cgc();
		cgc.key = getId();
		cgc.type = 0;
		//move to the next index
		cgc.name = "";
		//read until the first non indentifier symbol
		while (isInIdentifier(index, data)) {
			cgc.name += data.charAt(index);
			index++;
		}
		//remember where we stop and read the reference
		char stopRead = data.charAt(index);
		if (stopRead == '*') {
			String key = "";
			index++;
			while (isInIdentifier(index, data)) {
				key += data.charAt(index);
				index++;
			}
			place.put(key, new Integer(cgc.key));
			//load new start read
			stopRead = data.charAt(index);
		}
		//if it is :
		System.out.println(cgc.name);
		if (stopRead == ':') {
			//two classes of of features 1/ int references attributes, 2/ execptions
			//first look for special words
			if (cgc.name.equals("KnowledgeBase") ||
				cgc.name.equals("TypeHierarchy") ||
				cgc.name.equals("RelationHierarchy") ||
				cgc.name.equals("TypeLabel") ||
				cgc.name.equals("RelationLabel") ||
				cgc.name.equals("LambdaExpression")) {
				throw new Exception("Feature " + cgc.name +
									" curently not supported.");
			}

			String value = "";
			//read feature value
			index++;

			if (data.charAt(index) == '*') {
				//new key value
				String key = "";
				index++;
				while (isInIdentifier(index, data)) {
					key += data.charAt(index);
					index++;
				}
				stopRead = data.charAt(index);

				place.put(key, new Integer(cgc.key));
			}
			//value from atom
			else if (data.charAt(index) == '\'') {
				index++;
				while (isInIdentifier(index, data)) {
					value += data.charAt(index);
					index++;
				}
				if (data.charAt(index) != '\'') {
					throw new Exception("Error in :" + data.substring(index));
				}
				index++;
				if (cgc.fs.length == 0) {
					cgc.fs = new String[][] {
							{"name", "'" + value + "'"}
					};
				}
				else {
					String[][] tmp = cgc.fs;
					cgc.fs = new String[tmp.length + 1][2];
					for (int i = 0; i < tmp.length; i++) {
						cgc.fs[i] = tmp[i];
					}
					cgc.fs[tmp.length] = new String[] {
							"name", "'" + value + "'"};
				}

			}
			//if reference
			else if (data.charAt(index) == '#') {
				index++;
				while (isInIdentifier(index, data)) {
					value += data.charAt(index);
					index++;
				}
				//create new arraay
				if (cgc.fs.length == 0) {
					cgc.fs = new String[][] {
							{"num", "sing"}, {"type", "def"}, {"refID", value}};
				}
				else {
					String[][] tmp = cgc.fs;
					cgc.fs = new String[tmp.length + 3][2];
					for (int i = 0; i < tmp.length; i++) {
						cgc.fs[i] = tmp[i];
					}
					// Writes at tmp.length-2 and tmp.length-1, overwriting earlier features and
					// leaving the last new slots empty.
					cgc.fs[tmp.length - 2] = new String[] {
							"num", "sing"};
					cgc.fs[tmp.length - 1] = new String[] {
							"type", "def"};
					cgc.fs[tmp.length] = new String[] {
							"refID", value};
				}
			}
			else if (data.charAt(index) == '@') {
				index++;
				//get the quantifier name
				String quant = "";
				while (isInIdentifier(index, data)) {
					quant += data.charAt(index);
					index++;
				}
				//check for additional features to add
				if (cgc.fs.length == 0) {
					cgc.fs = new String[][] {
							{"num", "sing"}, {"quant", quant}};
				}
				else {
					//create new array for feature value
					String[][] tmp = cgc.fs;
					cgc.fs = new String[tmp.length + 2][2];
					for (int i = 0; i < tmp.length; i++) {
						cgc.fs[i] = tmp[i];
					}
					// Same index pattern: slots tmp.length-1 and tmp.length.
					cgc.fs[tmp.length - 1] = new String[] {
							"num", "sing"};
					cgc.fs[tmp.length] = new String[] {
							"quant", quant};
				}
			}
			//type this as a cgf type
			else if (cgc.name.equals("Situation")) {
				//get the next cg
				cgc.type = 1;
				Object[] res1 = convertToProlog(index, data, res, place);
				//set the index to the new index ( after the parsed cg)
				index = ( (Integer)res1[0]).intValue();
				//key of the parsed cg
				int val1 = ( (Integer)res1[1]).intValue();
				//set the temp cg graph
				cgc.cgkey = new int[] {
						val1};
				//join
				Cg cg1 = (Cg)res1[2];
				//add additional feature to cg
				String[][] tmp = cg1.fs;
				cg1.fs = new String[tmp.length + 1][2];
				for (int i = 0; i < tmp.length; i++) {
					cg1.fs[i] = tmp[i];
				}
				cg1.fs[tmp.length] = new String[] {
						"kind", "body_of_context"};
				//update the comment
				for (int i = 0; i < cg1.fs.length; i++) {
					if (cg1.fs[i][0].equals("comment")) {
						//add the comment to the Concept
						String[][] tmp1 = cgc.fs;
						cgc.fs = new String[tmp1.length + 1][2];
						for (int j = 0; j < tmp1.length; j++) {
							cgc.fs[j] = tmp1[j];
						}
						cgc.fs[tmp1.length] = cg1.fs[i];
					}
				}
			}
		}
		else {
			if (cgc.fs.length != 0) {
				//move the array
				String[][] tmp = cgc.fs;
				cgc.fs = new String[tmp.length + 1][2];
				for (int i = 0; i < tmp.length; i++) {
					cgc.fs[i] = tmp[i];
				}
				cgc.fs[tmp.length] = new String[] {
						"num", "sing"};
			}
			else {
				cgc.fs = new String[][] {
						{"num", "sing"}};
			}
		}

		char close = data.charAt(index);
		if (close == ']') {
			//end of concept
		}
		else if (close == '(' || close == '~') {
			//it is subconcept
			cgc.type = 1;
			//get the nested graph
			Object[] res1 = convertToProlog(index, data, res, place);
			//set the index to the new index ( after the parsed cg)
			index = ( (Integer)res1[0]).intValue();
			//key of the parsed cg
			int val1 = ( (Integer)res1[1]).intValue();
			//set the temp cg graph
			cgc.cgkey = new int[] {
					val1};
			//join
			Cg cg1 = (Cg)res1[2];
			//add new fs
			String[][] tmp = cg1.fs;
			cg1.fs = new String[tmp.length + 1][2];
			for (int i = 0; i < tmp.length; i++) {
				cg1.fs[i] = tmp[i];
			}
			cg1.fs[tmp.length] = new String[] {
					"kind", "body_of_context"};
			//get the comment

			for (int i = 0; i < cg1.fs.length; i++) {
				if (cg1.fs[i][0].equals("comment")) {
					//add the comment to the Concept
					String[][] tmp1 = cgc.fs;
					cgc.fs = new String[tmp1.length + 1][2];
					for (int j = 0; j < tmp1.length; j++) {
						cgc.fs[j] = tmp1[j];
					}
					cgc.fs[tmp1.length] = cg1.fs[i];
				}
			}
		}
		else {
			throw new Exception("Error * in :" + data.substring(index));
		}
		res.addElement(cgc);
		//return data
		cgc.name = cgc.name.toLowerCase();
		return new Object[] {
				new Integer(index), new Integer(cgc.key)};

	}

	/**
	 * True for ASCII letters, digits and '_'. Throws when index is at or past the end.
	 */
	public static boolean isInIdentifier(int index, String data) {
		return (data.charAt(index) >= 'A' && data.charAt(index) <= 'Z') ||
				(data.charAt(index) >= 'a' && data.charAt(index) <= 'z') ||
				(data.charAt(index) >= '0' && data.charAt(index) <= '9') ||
				data.charAt(index) == '_';
	}
}
