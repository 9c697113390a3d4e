package torrino.cg.kb;

/**
 * One link of the type hierarchy: child is a subtype of parent.
 */
public class Isa {
	public String child;
	public String parent;

	public Isa(String child, String parent) {
		this.child = child;
		this.parent = parent;
	}

	public String toString() {
		return "isa(" + child + "," + parent + ").";
	}
}
