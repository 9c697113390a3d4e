/*
 * Stand-in for the SICStus Prolog Jasper API, which no package registry serves. It hands the
 * work on to the tuProlog engine (it.unibo.alice.tuprolog) and holds only the members this
 * project calls.
 */
package se.sics.jasper;

import alice.tuprolog.Prolog;
import alice.tuprolog.Struct;
import alice.tuprolog.Term;

public class SICStus {
	final Prolog engine = new Prolog();

	public SICStus() {
		engine.addExceptionListener(e -> System.err.println(e.getMsg()));
	}

	public SPQuery openQuery(SPPredicate pred, SPTerm[] args) throws SPException {
		Term[] terms = new Term[args.length];
		for (int i = 0; i < args.length; i++) terms[i] = args[i].term;
		return new SPQuery(this, new Struct(pred.name, terms), args);
	}
}
