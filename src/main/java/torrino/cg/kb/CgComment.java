package torrino.cg.kb;

import java.io.Serializable;

/**
 * The layout of the graph key, as the graph editor stores it:
 * title&C&conceptId&x&y&border&fill&...&R&x&y&border&fill&... (R entries follow the relations).
 */
public class CgComment implements Serializable {
	public int key;
	public String text;

	public CgComment(int key, String text) {
		this.key = key;
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
