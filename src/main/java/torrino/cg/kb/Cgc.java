package torrino.cg.kb;

/**
 * A concept: type 0 is a simple concept with its features, type 1 a situation concept whose
 * referent is the graph cgkey[0].
 */
public class Cgc extends CgObj {
	public int type = 0;
	public String name;
	public String[][] fs = new String[0][];
	public int[] cgkey = new int[0];
	public String comment;

	public Cgc() {
	}

	public Cgc(int key, String name, String[][] fs, String comment) {
		this.key = key;
		this.name = name;
		this.fs = fs;
		this.comment = comment;
	}

	public Cgc(int key, String name, int[] cgkey, String comment) {
		this.key = key;
		this.type = 1;
		this.name = name;
		this.cgkey = cgkey;
		this.comment = comment;
	}

	public String toString() {
		if (type == 1) return "cgc(" + key + ",situation," + atom(name) + "," + list(cgkey) + "," + comment(comment) + ").";
		return "cgc(" + key + ",simple," + atom(name) + "," + fs(fs) + "," + comment(comment) + ").";
	}
}
