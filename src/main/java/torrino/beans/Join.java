/*
 * Joins two conceptual graphs: ids arrive as form strings, join() runs the operation and
 * resynchronizes the knowledge base, and the info getters render the inputs and the result. A
 * knowledge base must be set before join() or any getter that has an id to render.
 */
package torrino.beans;

import torrino.sicstus.CGOperation;

public class Join extends CGBase {

	private int cgId1 = -1;
	private int cgId2 = -1;
	/**
	 * Concept ids passed to the join along with the two graph ids; -1 while unset.
	 */
	private int cId1 = -1;
	private int cId2 = -1;
	
	private String result = null;
	private int cg = -1;
	/**
	 * Second id from the join result; cg holds the first.
	 */
	private int cgc = -1;
	
	public Join() {
		System.out.println("Init Join");
	}
	
	public void setCgId1(String value) {
		this.cgId1 = stringToNumber(value, this.cgId1);
	}
	
	public String getCgId1() {
		return numberToString(cgId1);
	}
	
	public void setCgId2(String value) {
		this.cgId2 = stringToNumber(value, this.cgId2);
	}
	
	public String getCgId2() {
		return numberToString(cgId2);
	}
	
	public void setCId1(String value) {
		this.cId1 = stringToNumber(value, this.cId1);
	}
	
	public String getCId1() {
		return numberToString(cId1);
	}
	
	public void setCId2(String value) {
		this.cId2 = stringToNumber(value, this.cId2);
	}
	
	public String getCId2() {
		return numberToString(cId2);
	}
	
	public String getFirstInfo() {
		if (cgId1 == -1) return "";
		if(getKb().isCg(cgId1)) return getKb().getApplet(cgId1);
		return cgId1 + " is not a valid Id of Conceptual Graph";
	}

	public String getSecondInfo() {
		if (cgId2 == -1) return "";
		if(getKb().isCg(cgId2)) return getKb().getApplet(cgId2);
		return cgId2 + " is not a valid Id of Conceptual Graph";
	}

	public String getResultInfo() {
		if (cg == -1) return "";
		if(getKb().isCg(cg)) return getKb().getApplet(cg);
		return cg + " is not a valid Id of Conceptual Graph";
	}
	
	public void join() {
		result = null;
		// Reset first so a failed join leaves no stale result shown.
		cg = -1;
		cgc = -1;
		try {
			int[] ids = CGOperation.join(cgId1, cgId2, cId1, cId2);
			cg = ids[0];
			cgc = ids[1];			
			// Reached only after both ids are read; any exception instead stores its message in
			// result.
			getKb().sinchronize();
		} catch (Exception e) {
			e.printStackTrace();
			result = e.getMessage();
		}
	}	
	
	public String getResult() {
		return result;
	}
}
