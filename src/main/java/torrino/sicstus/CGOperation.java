/*
 * Wraps a single SICStus Prolog runtime, reached through the Jasper interface, so that Java
 * callers can run conceptual-graph operations written in Prolog and get the answers back as
 * integers, strings or knowledge-base objects. The static fields hold the shared runtime and
 * knowledge base, so init must run before any other method, and load must consult the Prolog files
 * before queries can find their predicates. Every query method follows one pattern: wrap the
 * inputs as SPTerm values, leave the output slots as unbound variables, open a query on a named
 * predicate, read one or all solutions, then close the query. The helpers getFs, getCgr and
 * getCoreference turn Prolog list terms into arrays that feed the Cg and Cgc constructors.
 */
package torrino.sicstus;

import java.util.Vector;

import torrino.cg.kb.Cg;
import torrino.cg.kb.Cgc;
import torrino.cg.kb.Cgr;
import torrino.cg.kb.Coreference;
import torrino.cg.kb.KB;

import se.sics.jasper.SICStus;
import se.sics.jasper.SPException;
import se.sics.jasper.SPPredicate;
import se.sics.jasper.SPQuery;
import se.sics.jasper.SPTerm;

public class CGOperation{
	/**
	 * Shared runtime for all queries. init creates it once and later calls reuse it, so every
	 * SPTerm built in this class belongs to this one instance.
	 */
	static SICStus sp = null;
	/**
	 * Knowledge base handed to init; it is replaced on every init call, even when the runtime
	 * already exists.
	 */
	static KB kb = null;
	
	/**
	 * Stores the knowledge base, and starts the Prolog runtime only on the first call; later calls
	 * keep the existing runtime and print a notice. If starting the runtime throws, the trace is
	 * printed and sp stays null.
	 */
	public static void init(KB knowledge){
		try{
			kb = knowledge;
			if(sp != null){
				System.out.println("Already Initialized");
				return;
			}
			sp = new SICStus();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Runs consult/1 on the given path so that the file's clauses become available to later
	 * queries. Only the first solution is requested, and the query is closed before the method
	 * returns.
	 */
	public static void load(String file) throws SPException{
		System.out.println("Consult file: " + " " + file);
		SPPredicate pred = new SPPredicate(sp,"consult",1,"");
		SPTerm filename = new SPTerm(sp,file);
		SPQuery query;
		query = sp.openQuery(pred,new SPTerm[]{filename});
		query.nextSolution();
		query.close();
    }



	/**
	 * Asks translate_pred_id/2 for the predicate form of a concept id and returns its text. If it
	 * has no solution or an exception is raised, the fixed error message is returned instead.
	 */
	public static String getPredicate(int concept_id){
		String pred = "Error in translation to Predicate form";
		try{
			// con_id carries the input id, and val starts as an unbound variable that
			// translate_pred_id binds to the translated form.
			SPTerm con_id = new SPTerm(sp,concept_id);
			SPTerm val = new SPTerm(sp).putVariable();
			SPPredicate trans_id = new SPPredicate(sp,"translate_pred_id",2,"");
			SPQuery query;
			query = sp.openQuery(trans_id,new SPTerm[]{con_id,val});
			// Only the first solution is read; when there is none, pred keeps the error text set
			// above.
			if(query.nextSolution())pred = val.toString();
			System.out.println("Java: " + " " + pred);
			System.out.println(val);
			System.out.println(val.isCompound());
			query.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return pred;
	}

	/**
	 * Builds a Prolog list with one term per string, in array order; null or empty input yields
	 * null rather than a list. For {"a","b","c"} it conses c onto a fresh tail term, then b, then
	 * a, giving the order a, b, c.
	 */
	public static SPTerm getMyList(SICStus sp, String[] items) throws SPException{
   		if(items == null)return null;
   		if(items.length == 0)return null;
   		// build the Prolog list from the last element backwards
   		SPTerm head = new SPTerm(sp,items[items.length - 1]);
   		SPTerm list = new SPTerm(sp).consList(head,new SPTerm(sp));
   		// Walks from the second-to-last index down to 0. With a single item the loop body never
   		// runs, and the one-element list is returned.
   		for(int i = items.length - 2;i >= 0;i--){
   			head = new SPTerm(sp,items[i]);
   			list = new SPTerm(sp).consList(head,list);
   		}
		return list;
	}

	/**
	 * Turns a Prolog list of two-argument terms into name/value string pairs, one row per element
	 * in list order; a term that is not a list gives an empty array. If any element fails to
	 * convert, the trace is printed and the rows not yet filled stay null.
	 */
	public static String[][] getFs(SPTerm term) throws SPException{
		if(term.isList() == false)return new String[][]{};
		SPTerm[] terms = term.toTermArray();
		String[][] fs = new String[terms.length][];
		try{
			for(int i = 0;i < terms.length;i++){
				SPTerm name = new SPTerm(sp).putVariable();
				SPTerm valueTerm = new SPTerm(sp).putVariable();
				// Arguments are numbered from 1: the first gives the name and the second the
				// value.
				terms[i].getArg(1,name);
				terms[i].getArg(2,valueTerm);
				String value = null;
				// A list value is rendered from its elements' text: elements x and y become the
				// string [x,y], and an empty list becomes [].
				if(valueTerm.isList() == true){
					String tmp = "[";
					SPTerm[] lst = valueTerm.toTermArray();
					for(int j = 0;j < lst.length;j++){
						if(j != 0)tmp+= ",";
						tmp += lst[j].toString();
					}
					tmp += "]";
					value = tmp;
				}else
					value = valueTerm.toString();
				// comment values are quoted
				if(name.toString().equals("comment"))
					value = "'"+value+"'";
				fs[i] = new String[]{name.toString(),value};
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return fs;
	}

	/**
	 * Converts a list of three-argument terms into Cgr objects: argument 1 as text, argument 2 as
	 * a list whose first two elements are read as integers, and argument 3 as text, or null while
	 * it is still unbound. A term that is not a list gives an empty array; on a conversion error
	 * the trace is printed and the remaining slots stay null.
	 */
	public static Cgr[] getCgr(SPTerm term) throws SPException{
		if(term.isList() == false)return new Cgr[]{};
		SPTerm[] terms = term.toTermArray();
		Cgr[] cgrs = new Cgr[terms.length];
		try{
			for(int i = 0;i < terms.length;i++){
				SPTerm term1 = new SPTerm(sp).putVariable();
				SPTerm term2 = new SPTerm(sp).putVariable();
				SPTerm term3 = new SPTerm(sp).putVariable();
				terms[i].getArg(1,term1);
				terms[i].getArg(2,term2);
				terms[i].getArg(3,term3);
				String str1 = term1.toString();
				SPTerm[] terms2 = term2.toTermArray();
				// Only the first two elements of the second argument are used. A shorter list
				// makes the index throw, which ends the loop through the catch below.
				int int1 = (int)terms2[0].getInteger();
				int int2 = (int)terms2[1].getInteger();
				String str2 = null;
				if(term3.isVariable() == false)str2 = term3.toString();
				cgrs[i] = new Cgr(str1,int1,int2,str2);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return cgrs;
	}

    /**
     * Creates a fresh knowledge base, starts the runtime, consults four Prolog files in a fixed
     * order, then runs doSimpleExample; any exception is printed.
     */
    public static void main(String[] args){
		try{
			init(new KB());
			load("C:\\Apache\\jakarta-tomcat\\webapps\\CGWorld\\WEB-INF\\classes\\larflast\\beans\\CGKB.kb");
			load("C:\\Apache\\jakarta-tomcat\\webapps\\CGWorld\\WEB-INF\\classes\\larflast\\beans\\Type_Hierarchy.kb");
			load("C:\\Apache\\jakarta-tomcat\\webapps\\CGWorld\\WEB-INF\\classes\\larflast\\beans\\operations.pl");
			load("C:\\Apache\\jakarta-tomcat\\webapps\\CGWorld\\WEB-INF\\classes\\larflast\\beans\\translator.pl");
			doSimpleExample();
		}catch(Exception e){
			e.printStackTrace();
		}
    }


	/**
	 * Shows the query pattern in three steps: it builds and prints a Cgc for every cgc/5 solution,
	 * asks isCG/1 about id 10000, then prints each graph whose id from 1 to 1999 passes isCg.
	 */
	public static void doSimpleExample() throws SPException{
			SPPredicate pred1 = new SPPredicate(sp,"cgc",5,"");
			SPTerm term1 = new SPTerm(sp).putVariable();
			SPTerm term2 = new SPTerm(sp).putVariable();
			SPTerm term3 = new SPTerm(sp).putVariable();
			SPTerm term4 = new SPTerm(sp).putVariable();
			SPTerm term5 = new SPTerm(sp).putVariable();
			SPQuery query;
			query = sp.openQuery(pred1,new SPTerm[]{term1,term2,term3,term4,term5});
			// Each solution rebinds term1 to term5, so they are read inside the loop before the
			// next call to nextSolution. The second argument selects the shape: simple concepts
			// take the fourth argument as name/value pairs, and situation concepts take the first
			// element of that list as a single id; other kinds are skipped.
			while(query.nextSolution()){
				Cgc cgc = null;
				if(term2.toString().equals("simple")){
					// An unbound fifth argument becomes null in the Cgc.
					cgc = new Cgc((int)term1.getInteger(),term3.toString(),getFs(term4),(term5.isVariable() == true)?null:term5.toString());
					System.out.println(cgc);
				}
				if(term2.toString().equals("situation")){
					cgc = new Cgc((int)term1.getInteger(),term3.toString(),new int[]{(int)term4.toTermArray()[0].getInteger()},(term5.isVariable() == true)?null:term5.toString());
					System.out.println(cgc);
				}
			}
			query.close();

			pred1 = new SPPredicate(sp,"isCG",1,"");
			term1 = new SPTerm(sp,10000);
			query = sp.openQuery(pred1,new SPTerm[]{term1});
			boolean tk = query.nextSolution();
			if(tk == true)System.out.println("YES!");
			else System.out.println("NO!");
			query.close();

			try{
				// The catch is outside the loop, so the first failing id stops the whole scan.
				for(int i = 1;i < 2000;i++){
					if(isCg(i) == true)System.out.println(getCg(i));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
	}

	/**
	 * Checks both graph ids and both concept ids, then returns the two integers that the first
	 * join/6 solution binds to its last two arguments. Each failed check throws with the offending
	 * id in its message, and a query with no solution throws after the query is closed.
	 */
	public static int[] join(int cg1, int cg2, int con1, int con2) throws Exception{
			if(isCg(cg1) ==  false)throw new Exception(cg1 + " is not a valid Id of Conceptual Graph");
			if(isCg(cg2) ==  false)throw new Exception(cg2 + " is not a valid Id of Conceptual Graph");
			if(isConcept(con1) ==  false)throw new Exception(con1 + " is not a valid Id of Concept");
			if(isConcept(con2) ==  false)throw new Exception(con2 + " is not a valid Id of Concept");
			SPTerm t1 = new SPTerm(sp,cg1);
			SPTerm t2 = new SPTerm(sp,cg2);
			SPTerm t3 = new SPTerm(sp,con1);
			SPTerm t4 = new SPTerm(sp,con2);
			SPTerm t5 = new SPTerm(sp).putVariable();
			SPTerm t6 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"join",6,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2,t3,t4,t5,t6});
			try{
				// The finally block closes the query both when a result is returned and when
				// control falls through to the throw below.
				if(query.nextSolution())return new int[]{(int)t5.getInteger(),(int)t6.getInteger()};
			}finally{
				query.close();
			}
			throw new Exception("There is no possibility  to perform join between these graphs.");
	}

	/**
	 * Checks both graph ids, then returns the single id bound by the first solution of
	 * generalization/3, throwing if there is none.
	 */
	public static int generalization(int cg1, int cg2) throws Exception{
			if(isCg(cg1) ==  false)throw new Exception(cg1 + " is not a valid Id of Conceptual Graph");
			if(isCg(cg2) ==  false)throw new Exception(cg2 + " is not a valid Id of Conceptual Graph");
			SPTerm t1 = new SPTerm(sp,cg1);
			SPTerm t2 = new SPTerm(sp,cg2);
			SPTerm t3 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"generalization",3,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2,t3});
			try{
				if(query.nextSolution())return (int)t3.getInteger();
			}finally{
				query.close();
			}
			throw new Exception("There is no possibility  to perform generalization between these graphs.");
	}

	/**
	 * Collects every id that general_conc_in_graph/3 binds for the graph and concept label, in the
	 * order Prolog yields them. At least one solution is required; three solutions binding 5, 8
	 * and 9 give {5, 8, 9}.
	 */
	public static int[] generalize_conc_graph(int cg, String con) throws Exception{
			if(isCg(cg) ==  false)throw new Exception(cg + " is not a valid Id of Conceptual Graph");
			SPTerm t1 = new SPTerm(sp,cg);
			SPTerm t2 = new SPTerm(sp,con);
			SPTerm t3 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"general_conc_in_graph",3,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2,t3});
			// The first solution is read on its own so the no-solution case can close the query
			// and throw before the Vector is built.
			if(query.nextSolution() != true){query.close();throw new Exception("There is no possibility  to perform generalization.");}
			Vector ids = new Vector();
			ids.addElement(new Integer((int)t3.getInteger()));
			while(query.nextSolution())ids.addElement(new Integer((int)t3.getInteger()));
			query.close();
			int[] result = new int[ids.size()];
			for(int i = 0;i < ids.size();i++)result[i] = ((Integer)ids.elementAt(i)).intValue();
			return result;
	}

	/**
	 * Same steps as generalization, but queries specialization/3.
	 */
	public static int specialization(int cg1, int cg2) throws Exception{
			if(isCg(cg1) ==  false)throw new Exception(cg1 + " is not a valid Id of Conceptual Graph");
			if(isCg(cg2) ==  false)throw new Exception(cg2 + " is not a valid Id of Conceptual Graph");
			SPTerm t1 = new SPTerm(sp,cg1);
			SPTerm t2 = new SPTerm(sp,cg2);
			SPTerm t3 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"specialization",3,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2,t3});
			try{
				if(query.nextSolution())return (int)t3.getInteger();
			}finally{
				query.close();
			}
			throw new Exception("There is no possibility  to perform specialization between these graphs.");
	}

	/**
	 * Mirrors generalize_conc_graph over special_conc_in_graph/3, returning the ids of all
	 * solutions and requiring at least one.
	 */
	public static int[] specialize_conc_graph(int cg, String con) throws Exception{
			if(isCg(cg) ==  false)throw new Exception(cg + " is not a valid Id of Conceptual Graph");
			SPTerm t1 = new SPTerm(sp,cg);
			SPTerm t2 = new SPTerm(sp,con);
			SPTerm t3 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"special_conc_in_graph",3,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2,t3});
			if(query.nextSolution() != true){query.close();throw new Exception("There is no possibility to perform specialization.");}
			Vector ids = new Vector();
			ids.addElement(new Integer((int)t3.getInteger()));
			while(query.nextSolution())ids.addElement(new Integer((int)t3.getInteger()));
			query.close();
			int[] result = new int[ids.size()];
			for(int i = 0;i < ids.size();i++)result[i] = ((Integer)ids.elementAt(i)).intValue();
			return result;
	}

	/**
	 * Gathers every id that projection_conc/3 binds for the two graphs; no solution at all is
	 * reported by an exception, not by an empty array.
	 */
	public static int[] projection(int cg1, int cg2) throws Exception{
			if(isCg(cg1) ==  false)throw new Exception(cg1 + " is not a valid Id of Conceptual Graph");
			if(isCg(cg2) ==  false)throw new Exception(cg2 + " is not a valid Id of Conceptual Graph");
			SPTerm t1 = new SPTerm(sp,cg1);
			SPTerm t2 = new SPTerm(sp,cg2);
			SPTerm t3 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"projection_conc",3,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2,t3});
			if(query.nextSolution() != true){query.close();throw new Exception("There is no possibility  to perform projection between these graphs.");}
			Vector ids = new Vector();
			ids.addElement(new Integer((int)t3.getInteger()));
			while(query.nextSolution())ids.addElement(new Integer((int)t3.getInteger()));
			query.close();
			int[] result = new int[ids.size()];
			for(int i = 0;i < ids.size();i++)result[i] = ((Integer)ids.elementAt(i)).intValue();
			return result;
	}

	/**
	 * Returns the first id bound by ext_proj/3 for two valid graphs, or throws when there is none.
	 */
	public static int ext_projection(int cg1, int cg2) throws Exception{
			if(isCg(cg1) ==  false)throw new Exception(cg1 + " is not a valid Id of Conceptual Graph");
			if(isCg(cg2) ==  false)throw new Exception(cg2 + " is not a valid Id of Conceptual Graph");
			SPTerm t1 = new SPTerm(sp,cg1);
			SPTerm t2 = new SPTerm(sp,cg2);
			SPTerm t3 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"ext_proj",3,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2,t3});
			try{
				if(query.nextSolution())return (int)t3.getInteger();
			}finally{
				query.close();
			}
			throw new Exception("There is no possibility  to perform extended projection between these graphs.");
	}

	/**
	 * Lists every id bound by generalize_graph/2 for the graph, requiring at least one solution.
	 */
	public static int[] generalize_graph(int cg) throws Exception{
			if(isCg(cg) ==  false)throw new Exception(cg + " is not a valid Id of Conceptual Graph");
			SPTerm t1 = new SPTerm(sp,cg);
			SPTerm t2 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"generalize_graph",2,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2});
			if(query.nextSolution() != true){query.close();throw new Exception("There is no possibility  to generalize graph.");}
			Vector ids = new Vector();
			ids.addElement(new Integer((int)t2.getInteger()));
			while(query.nextSolution())ids.addElement(new Integer((int)t2.getInteger()));
			query.close();
			int[] result = new int[ids.size()];
			for(int i = 0;i < ids.size();i++)result[i] = ((Integer)ids.elementAt(i)).intValue();
			return result;
	}

	/**
	 * Lists every id bound by specialize_graph/2 for the graph, requiring at least one solution.
	 */
	public static int[] specialize_graph(int cg) throws Exception{
			if(isCg(cg) ==  false)throw new Exception(cg + " is not a valid Id of Conceptual Graph");
			SPTerm t1 = new SPTerm(sp,cg);
			SPTerm t2 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"specialize_graph",2,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2});
			if(query.nextSolution() != true){query.close();throw new Exception("There is no possibility  to specialize graph.");}
			Vector ids = new Vector();
			ids.addElement(new Integer((int)t2.getInteger()));
			while(query.nextSolution())ids.addElement(new Integer((int)t2.getInteger()));
			query.close();
			int[] result = new int[ids.size()];
			for(int i = 0;i < ids.size();i++)result[i] = ((Integer)ids.elementAt(i)).intValue();
			return result;
	}

	/**
	 * Passes the graph id and type label to type_expansion/3 and returns the id from the first
	 * solution. Only the graph id is checked beforehand; the label goes to Prolog unchecked.
	 */
	public static int type_exp(int cg, String type) throws Exception{
			if(isCg(cg) ==  false)throw new Exception(cg + " is not a valid Id of Conceptual Graph");
			SPTerm t1 = new SPTerm(sp,cg);
			SPTerm t2 = new SPTerm(sp,type);
			SPTerm t3 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"type_expansion",3,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2,t3});
			try{
				if(query.nextSolution())return (int)t3.getInteger();
			}finally{
				query.close();
			}
			throw new Exception("There is no possibility  to perform type expansion operation.");
	}

	/**
	 * Passes the graph id and type label to type_contraction/3 and returns the id from the first
	 * solution, throwing if there is none.
	 */
	public static int type_cont(int cg, String type) throws Exception{
			if(isCg(cg) ==  false)throw new Exception(cg + " is not a valid Id of Conceptual Graph");
			SPTerm t1 = new SPTerm(sp,cg);
			SPTerm t2 = new SPTerm(sp,type);
			SPTerm t3 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"type_contraction",3,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2,t3});
			try{
				if(query.nextSolution())return (int)t3.getInteger();
			}finally{
				query.close();
			}
			throw new Exception("There is no possibility  to perform type contraction operation.");
	}

	/**
	 * Checks both graph ids, then returns the id bound by the first max_join/3 solution.
	 */
	public static int maximal_join(int cg1, int cg2) throws Exception{
			if(isCg(cg1) ==  false)throw new Exception(cg1 + " is not a valid Id of Conceptual Graph");
			if(isCg(cg2) ==  false)throw new Exception(cg2 + " is not a valid Id of Conceptual Graph");
			SPTerm t1 = new SPTerm(sp,cg1);
			SPTerm t2 = new SPTerm(sp,cg2);
			SPTerm t3 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"max_join",3,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{t1,t2,t3});
			try{
				if(query.nextSolution())return (int)t3.getInteger();
			}finally{
				query.close();
			}
			throw new Exception("There is no possibility  to perform maximal join between these graphs.");
	}

	/**
	 * Rebuilds a graph: after isCg passes, the first cg/4 solution supplies its relations,
	 * coreference links and name/value pairs, which getCgr, getCoreference and getFs convert. The
	 * check and the lookup are separate queries, so the second not-valid message covers an id that
	 * passes isCG but has no cg/4 fact.
	 */
	public static Cg getCg(int id) throws Exception{
			if(isCg(id) == false)throw new Exception("Not a valid Id of Conceptual Graph");
			SPTerm term1 = new SPTerm(sp,id);
			SPTerm term2 = new SPTerm(sp).putVariable();
			SPTerm term3 = new SPTerm(sp).putVariable();
			SPTerm term4 = new SPTerm(sp).putVariable();
			SPPredicate pred = new SPPredicate(sp,"cg",4,"");
			SPQuery query;
			query = sp.openQuery(pred,new SPTerm[]{term1,term2,term3,term4});
			if(query.nextSolution() != true){query.close();throw new Exception("Not a valid Id of Conceptual Graph");}
			// The bindings of term2 to term4 are read here, before the query is closed below.
			Cg cg = new Cg(id,getCgr(term2),getCoreference(term3),getFs(term4));
			System.out.println(cg);
			query.close();
			return cg;
	}

	/**
	 * Reads each element's first argument as a list of two integers and records them as an
	 * identity_line Coreference. A term that is not a list gives an empty array, and a conversion
	 * error prints the trace and leaves the remaining slots null.
	 */
	public static Coreference[] getCoreference(SPTerm term) throws SPException{
		if(term.isList() == false)return new Coreference[]{};
		SPTerm[] terms = term.toTermArray();
		Coreference[] crs = new Coreference[terms.length];
		try{
			for(int i = 0;i < terms.length;i++){
				SPTerm term1 = new SPTerm(sp).putVariable();
				SPTerm term2 = new SPTerm(sp).putVariable();
				System.out.println(terms[i]);
				terms[i].getArg(1,term1);
				System.out.println(term1);
				SPTerm[] terms1 = term1.toTermArray();
				System.out.println(terms1[0]);
				System.out.println(terms1[1]);
				int int1 = (int)terms1[0].getInteger();
				int int2 = (int)terms1[1].getInteger();
				crs[i] = new Coreference("identity_line",int1,int2);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return crs;
	}

	/**
	 * Looks up one concept by id through cgc/5 and builds a Cgc in the same way as
	 * doSimpleExample. The method returns null when there is no solution or the kind is neither
	 * simple nor situation.
	 */
	public static Cgc getCgc(int id) throws SPException{
			SPPredicate pred1 = new SPPredicate(sp,"cgc",5,"");
			SPTerm term1 = new SPTerm(sp,id);
			SPTerm term2 = new SPTerm(sp).putVariable();
			SPTerm term3 = new SPTerm(sp).putVariable();
			SPTerm term4 = new SPTerm(sp).putVariable();
			SPTerm term5 = new SPTerm(sp).putVariable();
			SPQuery query;
			query = sp.openQuery(pred1,new SPTerm[]{term1,term2,term3,term4,term5});
			Cgc cgc = null;
			if(query.nextSolution()){
				if(term2.toString().equals("simple")){
					cgc = new Cgc((int)term1.getInteger(),term3.toString(),getFs(term4),(term5.isVariable() == true)?null:term5.toString());
					System.out.println(cgc);
				}
				if(term2.toString().equals("situation")){
					cgc = new Cgc((int)term1.getInteger(),term3.toString(),new int[]{(int)term4.toTermArray()[0].getInteger()},(term5.isVariable() == true)?null:term5.toString());
					System.out.println(cgc);
				}
			}
			query.close();
			if(cgc == null)new Exception("Not a valid Id of Concept");
			return cgc;
	}

	/**
	 * Each of these checks passes the id to isPred along with the name of a one-argument Prolog
	 * predicate; true means that predicate has at least one solution for the id.
	 */
	public static boolean isUsedId(int id) throws SPException{
			return isPred(id,"isUsedId");
	}

	public static boolean isConcept(int id) throws SPException{
			return isPred(id,"isConcept");
	}

	public static boolean isCg(int id) throws SPException{
			return isPred(id,"isCG");
	}

	public static boolean isRelation(int id) throws SPException{
			return isPred(id,"isRelation");
	}

	public static boolean isSimpleConcept(int id) throws SPException{
			return isPred(id,"isSimpleConcept");
	}

	public static boolean isSituationConcept(int id) throws SPException{
			return isPred(id,"isSituationConcept");
	}

	public static boolean isSimpleGraph(int id) throws SPException{
			return isPred(id,"isSimpleGraph");
	}

	public static boolean isContextGraph(int id) throws SPException{
			return isPred(id,"isContextGraph");
	}

	public static boolean isBRTDefGraph(int id) throws SPException{
			return isPred(id,"isBRTDefGraph");
	}

	public static boolean isBofContextGraph(int id) throws SPException{
			return isPred(id,"isBofContextGraph");
	}

	public static boolean isBCTDefGraph(int id) throws SPException{
			return isPred(id,"isBCTDefGraph");
	}

	/**
	 * Label checks pass the text through isPredS, so it reaches Prolog as an atom rather than a
	 * number.
	 */
	public static boolean isCLabel(String id) throws SPException{
			return isPredS(id,"isCLabel");
	}

	public static boolean isTLabel(String id) throws SPException{
			return isPredS(id,"isTLabel");
	}

	/**
	 * Runs the named one-argument predicate on the integer id and reports whether a first solution
	 * exists. The finally block closes the query whether the answer is true or false, and also
	 * when nextSolution throws.
	 */
	public static boolean isPred(int id, String predicate) throws SPException{
			SPPredicate pred = new SPPredicate(sp,predicate,1,"");
			SPTerm term = new SPTerm(sp,id);
			SPQuery query = sp.openQuery(pred,new SPTerm[]{term});
			try{
				return query.nextSolution();
			}finally{
				query.close();
			}
	}

	/**
	 * Same as isPred, but the argument is built from a string instead of an int.
	 */
	public static boolean isPredS(String id, String predicate) throws SPException{
			SPPredicate pred = new SPPredicate(sp,predicate,1,"");
			SPTerm term = new SPTerm(sp,id);
			SPQuery query = sp.openQuery(pred,new SPTerm[]{term});
			try{
				return query.nextSolution();
			}finally{
				query.close();
			}
	}

	/**
	 * Returns the integer that the first solution of broiId/1 binds. The value is read before the
	 * finally block closes the query.
	 */
	public static int number() throws SPException{
			SPPredicate pred1 = new SPPredicate(sp,"broiId",1,"");
			SPTerm term1 = new SPTerm(sp).putVariable();
			SPQuery query;
			query = sp.openQuery(pred1,new SPTerm[]{term1});
			try{
				query.nextSolution();
				return (int)term1.getInteger();
			}finally{
				query.close();
			}
	}

}
