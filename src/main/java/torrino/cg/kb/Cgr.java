package torrino.cg.kb;

import java.io.Serializable;

/**
 * A relation of a graph between the concepts fromId and toId; a relation with one argument has
 * toId -1.
 */
public class Cgr implements Serializable {
	public String name;
	public int fromId = -1;
	public int toId = -1;
	public String comment;

	public Cgr() {
	}

	public Cgr(String name, int fromId, int toId, String comment) {
		this.name = name;
		this.fromId = fromId;
		this.toId = toId;
		this.comment = comment;
	}

	public String toString() {
		return "cgr(" + CgObj.atom(name) + ",[" + fromId + "," + toId + "]," + CgObj.comment(comment) + ")";
	}
}
