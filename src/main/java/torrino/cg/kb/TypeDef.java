package torrino.cg.kb;

/**
 * A type definition: the label name is defined by the graph cgkey; params are its parameter
 * concepts, one for a concept type and two for a relation type.
 */
public class TypeDef extends CgObj {
	public String name;
	public int cgkey;
	public int[] params;

	public TypeDef(int key, String name, int cgkey, int[] params) {
		this.key = key;
		this.name = name;
		this.cgkey = cgkey;
		this.params = params;
	}

	public String toString() {
		return "typedef(" + key + "," + atom(name) + "," + cgkey + "," + list(params) + ").";
	}
}
