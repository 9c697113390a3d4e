package torrino.cg.kb;

import java.io.Serializable;

/**
 * A coreference line of a graph between two concepts, written kind([fromId,toId]).
 */
public class Coreference implements Serializable {
	public String kind;
	public int fromId;
	public int toId;

	public Coreference(String kind, int fromId, int toId) {
		this.kind = kind;
		this.fromId = fromId;
		this.toId = toId;
	}

	public String toString() {
		return kind + "([" + fromId + "," + toId + "])";
	}
}
