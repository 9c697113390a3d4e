package torrino.cgeditor;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import torrino.cg.kb.Cg;
import torrino.cg.kb.CgComment;
import torrino.cg.kb.CgObj;
import torrino.cg.kb.Cgc;
import torrino.cg.kb.KB;

/**
 * Turns a graph into the Graph parameter of the ShowCG applet.
 */
public class KnowledgeManipulator {
	static final int BORDER = 0x000000;
	static final int FILL = 0xFFFFFF;

	/**
	 * Title "Graph key", then L arcs and F coreference lines, then a C box per simple concept, an
	 * X box per situation concept (or nested graph) and an R oval per relation. Positions come
	 * from the graph's layout comment when it has one, else from a grid: relation i on row i, its
	 * concepts left and right of it.
	 */
	public static String getInfo(KB kb, CgObj obj) {
		Cg cg = (Cg) obj;
		Hashtable at = new Hashtable();
		Vector order = new Vector();
		int[][] rel = new int[cg.cgr.length][];
		CgComment comment = kb.getCgComment(cg.key);
		if (comment != null) {
			StringTokenizer t = new StringTokenizer(comment.toString(), "&");
			t.nextToken();
			int r = 0;
			while (t.hasMoreTokens()) {
				boolean concept = t.nextToken().equals("C");
				Integer id = concept ? Integer.valueOf(t.nextToken()) : null;
				int[] place = new int[] {number(t), number(t), number(t), number(t)};
				if (concept) at.put(id, place);
				else if (r < rel.length) rel[r++] = place;
			}
		}
		int row = 0;
		String lines = "";
		for (int i = 0; i < cg.cgr.length; i++, row++) {
			int y = 10 + 12 * row;
			if (rel[i] == null) rel[i] = new int[] {50, y, BORDER, FILL};
			int[] from = place(at, order, cg.cgr[i].fromId, 15, y);
			lines += "&L&" + from[0] + "&" + from[1] + "&" + rel[i][0] + "&" + rel[i][1];
			if (cg.cgr[i].toId == -1) continue;
			int[] to = place(at, order, cg.cgr[i].toId, 85, y);
			lines += "&L&" + rel[i][0] + "&" + rel[i][1] + "&" + to[0] + "&" + to[1];
		}
		for (int i = 0; i < cg.referent.length; i++, row++) {
			int[] from = place(at, order, cg.referent[i].fromId, 15, 10 + 12 * row);
			int[] to = place(at, order, cg.referent[i].toId, 85, 10 + 12 * row);
			lines += "&F&" + from[0] + "&" + from[1] + "&" + to[0] + "&" + to[1];
		}
		String boxes = "";
		for (int i = 0; i < order.size(); i++) {
			Integer id = (Integer) order.elementAt(i);
			int[] p = (int[]) at.get(id);
			Cgc cgc = kb.getCgc(id.intValue());
			if (cgc != null && cgc.type == 0)
				boxes += "&C&'" + label(cgc) + "'&" + p[0] + "&" + p[1] + "&" + p[2] + "&" + p[3];
			else
				boxes += "&X&'" + (cgc == null ? "Graph " + id : cgc.name) + "'&" + p[0] + "&" + p[1] + "&10&4&" + p[2] + "&" + p[3];
		}
		for (int i = 0; i < rel.length; i++)
			boxes += "&R&'" + cg.cgr[i].name + "'&" + rel[i][0] + "&" + rel[i][1] + "&" + rel[i][2] + "&" + rel[i][3];
		return "Graph " + cg.key + lines + boxes;
	}

	private static int number(StringTokenizer t) {
		return Integer.parseInt(t.nextToken().trim());
	}

	/** The position of a concept; one met the first time without a layout goes to (x, y). */
	private static int[] place(Hashtable at, Vector order, int id, int x, int y) {
		Integer key = new Integer(id);
		if (!order.contains(key)) order.addElement(key);
		if (!at.containsKey(key)) at.put(key, new int[] {x, y, BORDER, FILL});
		return (int[]) at.get(key);
	}

	/** type, or type: referent for an individual concept. */
	private static String label(Cgc cgc) {
		for (int i = 0; i < cgc.fs.length; i++)
			if (cgc.fs[i][0].equals("name") || cgc.fs[i][0].equals("refID"))
				return cgc.name + ": " + cgc.fs[i][1].replace("'", "");
		return cgc.name;
	}
}
