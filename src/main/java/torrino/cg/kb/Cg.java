package torrino.cg.kb;

import java.util.Hashtable;

/**
 * A conceptual graph: its relations, coreferences and features.
 */
public class Cg extends CgObj {
	public Cgr[] cgr = new Cgr[0];
	public Coreference[] referent = new Coreference[0];
	public String[][] fs = new String[0][];

	public Cg() {
	}

	public Cg(int key, Cgr[] cgr, Coreference[] referent, String[][] fs) {
		this.key = key;
		this.cgr = cgr;
		this.referent = referent;
		this.fs = fs;
	}

	public String toString() {
		String text = "cg(" + key + ",[";
		for (int i = 0; i < cgr.length; i++) text += (i == 0 ? "" : ",") + cgr[i];
		text += "],[";
		for (int i = 0; i < referent.length; i++) text += (i == 0 ? "" : ",") + referent[i];
		return text + "]," + fs(fs) + ").";
	}

	/** The graph in CGIF, escaped for an HTML page. */
	public String toCGIF(KB kb) {
		return escape(toCGIFF(kb));
	}

	/** The graph in CGIF, as Convert reads it. */
	public String toCGIFF(KB kb) {
		return cgif(kb, new Hashtable()) + ".";
	}

	String cgif(KB kb, Hashtable seen) {
		String text = "";
		for (int i = 0; i < cgr.length; i++) {
			if (cgr[i].name.equals("not")) {
				text += " ~[" + kb.getCg(cgr[i].fromId).cgif(kb, seen) + "]";
				continue;
			}
			text += " (" + cgr[i].name + concept(kb, cgr[i].fromId, seen);
			if (cgr[i].toId != -1) text += concept(kb, cgr[i].toId, seen);
			text += ")";
		}
		return text.trim();
	}

	/** A concept met the first time is labelled *xK, later it is referred to as ?xK. */
	static String concept(KB kb, int id, Hashtable seen) {
		if (seen.put(new Integer(id), Boolean.TRUE) != null) return " ?x" + id;
		Cgc cgc = kb.getCgc(id);
		String referent = null;
		if (cgc.type == 1) referent = kb.getCg(cgc.cgkey[0]).cgif(kb, seen);
		else for (int i = 0; i < cgc.fs.length; i++) {
			String value = cgc.fs[i][1];
			if (cgc.fs[i][0].equals("name")) referent = value.startsWith("'") ? value : "'" + value + "'";
			if (cgc.fs[i][0].equals("refID")) referent = "#" + value;
			if (cgc.fs[i][0].equals("quant")) referent = "@" + value;
		}
		return " [" + cgc.name + " *x" + id + (referent == null ? "" : ": " + referent) + "]";
	}
}
