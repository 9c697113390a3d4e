/*
 * Stand-in for the SICStus Prolog Jasper API (see SICStus.java): the checked exception for
 * Prolog errors.
 */
package se.sics.jasper;

public class SPException extends Exception {
	public SPException(String message) {
		super(message);
	}
}
