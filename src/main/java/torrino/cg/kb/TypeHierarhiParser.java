package torrino.cg.kb;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the isa(Child,Parent). facts of the type hierarchy text, in file order.
 */
public class TypeHierarhiParser {
	private Vector isa = new Vector();

	public TypeHierarhiParser(String text) {
		Matcher m = Pattern.compile("(?m)^\\s*isa\\(\\s*([^,\\s]+)\\s*,\\s*([^)\\s]+)\\s*\\)").matcher(text);
		while (m.find()) isa.addElement(new Isa(m.group(1), m.group(2)));
	}

	public Vector getIsa() {
		return isa;
	}
}
