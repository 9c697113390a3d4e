/*
 * Stand-in for the SICStus Prolog Jasper API (see SICStus.java): one open query on the tuProlog
 * engine. Each solution binds the variable terms that were given as arguments.
 */
package se.sics.jasper;

import alice.tuprolog.SolveInfo;
import alice.tuprolog.Struct;

public class SPQuery {
	private final SICStus sp;
	private final Struct goal;
	private final SPTerm[] args;
	private boolean started = false;

	SPQuery(SICStus sp, Struct goal, SPTerm[] args) {
		this.sp = sp;
		this.goal = goal;
		this.args = args;
	}

	public boolean nextSolution() throws SPException {
		SolveInfo info;
		try {
			if (!started) info = sp.engine.solve(goal);
			else if (sp.engine.hasOpenAlternatives()) info = sp.engine.solveNext();
			else return false;
		} catch (Exception e) {
			throw new SPException(e.toString());
		}
		started = true;
		if (!info.isSuccess()) return false;
		try {
			for (SPTerm arg : args)
				if (arg.varName != null) arg.term = info.getVarValue(arg.varName);
		} catch (Exception e) {
			throw new SPException(e.toString());
		}
		return true;
	}

	public void close() {
		if (sp.engine.hasOpenAlternatives()) sp.engine.solveEnd();
	}
}
