/*
 * Base for operation beans: holds the knowledge base and converts ids between text and ints.
 */
package torrino.beans;

public class CGBase {

	private KnowledgeBase kb;

	public void setKb(KnowledgeBase kb) {
		this.kb = kb;
	}
	
	public KnowledgeBase getKb() {
		return kb;
	}
	
	/**
	 * Null, empty or non-numeric text yields defaultValue instead of throwing.
	 */
	protected int stringToNumber(String value, int defaultValue) {
		int result = defaultValue;
		try {
			if (value == null) return result;
			if (value.equals("")) return result;
			result = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return result;
	}

	protected String numberToString(int value) {
		// -1, the unset marker, prints as empty.
		if (value== -1) return "";
		return Integer.toString(value);
	}
	
}
