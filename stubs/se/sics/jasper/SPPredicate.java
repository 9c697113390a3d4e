/*
 * Stand-in for the SICStus Prolog Jasper API (see SICStus.java): names a predicate by name and
 * arity; the module is ignored.
 */
package se.sics.jasper;

public class SPPredicate {
	final String name;
	final int arity;

	public SPPredicate(SICStus sp, String name, int arity, String module) {
		this.name = name;
		this.arity = arity;
	}
}
