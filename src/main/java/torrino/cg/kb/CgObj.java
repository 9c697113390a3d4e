package torrino.cg.kb;

import java.io.Serializable;

/**
 * Base of every object of the knowledge base; toString() of each object is its Prolog fact.
 * Objects travel to remote editors over RMI, so they are serializable.
 */
public abstract class CgObj implements Serializable {
	public int key;

	public String toHTML() {
		return escape(toString());
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Writes a value as a Prolog term: atoms, numbers, quoted atoms and lists stay as they are,
	 * anything else (such as a name read back from the engine without its quotes) is quoted.
	 */
	static String atom(String value) {
		if (value.matches("[a-z][A-Za-z0-9_]*|-?[0-9]+(\\.[0-9]+)?|'.*'|\\[.*\\]")) return value;
		return "'" + value.replace("'", "''") + "'";
	}

	/** A missing comment is written as the anonymous variable. */
	static String comment(String comment) {
		return comment == null ? "_" : atom(comment);
	}

	static String fs(String[][] fs) {
		String text = "";
		for (int i = 0; i < fs.length; i++)
			text += (i == 0 ? "" : ",") + "fs(" + atom(fs[i][0]) + "," + atom(fs[i][1]) + ")";
		return "[" + text + "]";
	}

	static String list(int[] ids) {
		String text = "";
		for (int i = 0; i < ids.length; i++) text += (i == 0 ? "" : ",") + ids[i];
		return "[" + text + "]";
	}
}
