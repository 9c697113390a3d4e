/*
 * Reads knowledge-base text of Prolog-style facts with a small recursive-descent reader into Term
 * trees, then turns each fact, by its name, into a Cg, Cgc, TypeDef or CgComment in the KB. The
 * constructor loops: skip blanks and % lines, read one term, move past the next '.', add the fact.
 * The append methods change only the kept text, not the KB returned by getKB. update writes that
 * text to the path in file, so file must be set first.
 */
package torrino.cg.kb;

import java.io.FileWriter;
import java.util.Vector;

/**
 * Reads the knowledge base text (one cg, cgc, typedef or cgcomment fact a line, % comments) into
 * a KB, and keeps the text, with the facts added since, for update() to write to file.
 */
public class KBParser {
	public String file;
	private String text;
	private KB kb = new KB();
	private int pos;

	public KBParser(String text) {
		this.text = text;
		while (skip()) {
			Term fact = term();
			// pos is already past the whole term, so a '.' inside a quoted atom has been consumed
			// and this finds the terminating period; when there is none, parsing stops at the end
			// of the text.
			int end = text.indexOf('.', pos);
			pos = end < 0 ? text.length() : end + 1;
			add(fact);
		}
	}

	public KB getKB() {
		return kb;
	}

	public String getText() {
		return text;
	}

	public void addCg(Cg cg) {
		text += cg + "\r\n";
	}

	public void addCgc(Cgc cgc) {
		text += cgc + "\r\n";
	}

	public void addTypeDef(TypeDef typeDef) {
		text += typeDef + "\r\n";
	}

	public void addComment(CgComment comment) {
		text += "cgcomment(" + comment.key + "," + CgObj.atom(comment.text) + ").\r\n";
	}

	/** Writes the text to file. */
	public void update() {
		try {
			FileWriter out = new FileWriter(file);
			out.write(text);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Facts with any other name are ignored; cg has the arguments Key, Relations, Coreferences and
	 * Features.
	 */
	private void add(Term fact) {
		Vector a = fact.args;
		if (fact.name.equals("cg")) {
			Vector rel = arg(fact, 1).args, ref = arg(fact, 2).args;
			Cgr[] cgr = new Cgr[rel.size()];
			for (int i = 0; i < cgr.length; i++) {
				Term r = (Term) rel.elementAt(i);
				// Each relation is cgr(Name,[From,To],Comment).
				cgr[i] = new Cgr(r.atom(0), arg(r, 1).number(0), arg(r, 1).number(1), r.comment(2));
			}
			Coreference[] coref = new Coreference[ref.size()];
			for (int i = 0; i < coref.length; i++) {
				Term r = (Term) ref.elementAt(i);
				// The functor of each coreference term is its kind, as in identity_line([1,5]).
				coref[i] = new Coreference(r.name, arg(r, 0).number(0), arg(r, 0).number(1));
			}
			kb.addCg(new Cg(fact.number(0), cgr, coref, fs(arg(fact, 3))));
		} else if (fact.name.equals("cgc")) {
			if (fact.atom(1).equals("situation")) {
				kb.addCgc(new Cgc(fact.number(0), fact.atom(2), arg(fact, 3).numbers(), fact.comment(4)));
			} else
				kb.addCgc(new Cgc(fact.number(0), fact.atom(2), fs(arg(fact, 3)), fact.comment(4)));
		} else if (fact.name.equals("typedef")) {
			kb.addTypeDef(new TypeDef(fact.number(0), fact.atom(1), fact.number(2), arg(fact, 3).numbers()));
		} else if (fact.name.equals("cgcomment")) {
			kb.addCgComment(new CgComment(fact.number(0), fact.atom(1)));
		}
	}

	private static Term arg(Term t, int i) {
		return (Term) t.args.elementAt(i);
	}

	/** fs(Name,Value) pairs; values keep their text, quotes included. */
	private static String[][] fs(Term list) {
		String[][] fs = new String[list.args.size()][];
		for (int i = 0; i < fs.length; i++) {
			Term f = arg(list, i);
			// CgObj.atom returns quoted text unchanged, so a value kept with its quotes is written
			// back exactly as it was read.
			fs[i] = new String[] {f.atom(0), arg(f, 1).text};
		}
		return fs;
	}

	/** Skips white space and % comment lines; false at the end of the text. */
	private boolean skip() {
		while (pos < text.length()) {
			char c = text.charAt(pos);
			if (c == '%') {
				int end = text.indexOf('\n', pos);
				pos = end < 0 ? text.length() : end + 1;
			} else if (Character.isWhitespace(c)) pos++;
			else return true;
		}
		return false;
	}

	/** Reads one term: a list, a quoted atom, or a name with its arguments. */
	private Term term() {
		skip();
		Term t = new Term();
		int start = pos;
		char c = text.charAt(pos);
		if (c == '[') {
			pos++;
			args(t, ']');
			t.name = "[]";
		} else if (c == '\'') {
			// A doubled quote continues the atom: in 'it''s', the first close is followed by
			// another quote, so the scan goes on, and the name becomes it's.
			pos = text.indexOf('\'', pos + 1) + 1;
			while (pos < text.length() && text.charAt(pos) == '\'') pos = text.indexOf('\'', pos + 1) + 1;
			t.name = text.substring(start + 1, pos - 1).replace("''", "'");
		} else {
			while (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_' || text.charAt(pos) == '-') pos++;
			t.name = text.substring(start, pos);
			if (text.charAt(pos) == '(') {
				pos++;
				args(t, ')');
			}
		}
		// text keeps the raw source of the term, including quotes and nested arguments.
		t.text = text.substring(start, pos);
		return t;
	}

	/**
	 * An empty list or argument list is closed at once; otherwise the terms are read one after
	 * another.
	 */
	private void args(Term t, char close) {
		skip();
		if (text.charAt(pos) == close) {
			pos++;
			return;
		}
		do {
			t.args.addElement(term());
			skip();
		} while (text.charAt(pos++) != close);
	}

	private static class Term {
		String name;
		String text;
		Vector args = new Vector();

		String atom(int i) {
			return arg(this, i).name;
		}

		int number(int i) {
			return Integer.parseInt(atom(i));
		}

		/** The elements of a list of ids. */
		int[] numbers() {
			int[] ids = new int[args.size()];
			for (int i = 0; i < ids.length; i++) ids[i] = number(i);
			return ids;
		}

		String comment(int i) {
			// The anonymous variable "_" reads as null, which matches CgObj.comment writing null
			// as "_".
			return atom(i).equals("_") ? null : atom(i);
		}
	}
}
