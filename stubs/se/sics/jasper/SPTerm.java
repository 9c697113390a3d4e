/*
 * Stand-in for the SICStus Prolog Jasper API (see SICStus.java): a Prolog term held as a tuProlog
 * term. toString() prints it as write/1 does, atoms without quotes.
 */
package se.sics.jasper;

import java.util.Iterator;
import java.util.Vector;

import alice.tuprolog.Int;
import alice.tuprolog.Number;
import alice.tuprolog.Struct;
import alice.tuprolog.Term;
import alice.tuprolog.Var;

/**
 * Holds a Prolog term as a tuProlog term, and putVariable names each variable so that SPQuery can
 * read its binding back after a solution. getInteger also accepts a float and gives its long
 * value, unlike Jasper, which throws for a term that is not an integer.
 */
public class SPTerm {
	private static int vars = 0;
	private final SICStus sp;
	Term term;
	String varName;

	public SPTerm(SICStus sp) {
		this.sp = sp;
		term = new Struct();
	}

	public SPTerm(SICStus sp, int value) {
		this.sp = sp;
		term = new Int(value);
	}

	public SPTerm(SICStus sp, String atom) {
		this.sp = sp;
		term = new Struct(atom);
	}

	private SPTerm(SICStus sp, Term term) {
		this.sp = sp;
		this.term = term.getTerm();
	}

	public SPTerm putVariable() {
		varName = "SP_" + (++vars);
		term = new Var(varName);
		return this;
	}

	public SPTerm consList(SPTerm head, SPTerm tail) {
		term = new Struct(head.term, tail.term);
		return this;
	}

	public boolean isList() {
		return term instanceof Struct && ((Struct) term).isList();
	}

	public boolean isVariable() {
		return term instanceof Var;
	}

	public boolean isCompound() {
		return term instanceof Struct && ((Struct) term).getArity() > 0;
	}

	public long getInteger() throws SPException {
		if (!(term instanceof Number)) throw new SPException("not an integer: " + this);
		return ((Number) term).longValue();
	}

	public SPTerm[] toTermArray() throws SPException {
		if (!isList()) throw new SPException("not a list: " + this);
		Vector<SPTerm> items = new Vector<SPTerm>();
		for (Iterator<? extends Term> it = ((Struct) term).listIterator(); it.hasNext();)
			items.add(new SPTerm(sp, it.next()));
		return items.toArray(new SPTerm[0]);
	}

	public SPTerm getArg(int i, SPTerm arg) throws SPException {
		if (!isCompound()) throw new SPException("not a compound term: " + this);
		arg.term = ((Struct) term).getArg(i - 1).getTerm();
		return arg;
	}

	public String toString() {
		return write(term);
	}

	private static String write(Term t) {
		t = t.getTerm();
		if (t instanceof Var) return "_" + ((Var) t).getName();
		if (!(t instanceof Struct)) return t.toString();
		Struct s = (Struct) t;
		if (s.isList() && !s.isEmptyList()) {
			String text = "";
			for (Iterator<? extends Term> it = s.listIterator(); it.hasNext();)
				text += (text.isEmpty() ? "" : ",") + write(it.next());
			return "[" + text + "]";
		}
		if (s.getArity() == 0) return s.getName();
		String text = s.getName() + "(";
		for (int i = 0; i < s.getArity(); i++)
			text += (i == 0 ? "" : ",") + write(s.getArg(i));
		return text + ")";
	}
}
