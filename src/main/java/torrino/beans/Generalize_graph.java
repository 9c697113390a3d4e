package torrino.beans;

import torrino.sicstus.CGOperation;

/**
 * Generalizes one CG without labels; the results are rendered the same way as in
 * Generalize_cgraph.
 */
public class Generalize_graph extends CGBase {
    private int cgId1 = -1; //id of cg to be generalized

    private String result = null;//error
    private int[] cg = null;//result of generalization operation

    //Constructor of empty bean
    public Generalize_graph() {
        System.out.println("Init Generalize_graph");
    }

    //Set 1st id (as String)
    public void setCgId1(String value) {
        this.cgId1 = stringToNumber(value, this.cgId1);
    }

    //Get 1st id (as String)
    public String getCgId1() {
        return numberToString(cgId1);
    }

    //return presentation of 1st CG
    public String getFirstInfo() {
        if (cgId1 == -1) return "";
        if (getKb().isCg(cgId1)) return getKb().getApplet(cgId1);
        return cgId1 + " is not a valid Id of Conceptual Graph";
    }

    //return presentation of CG results
    public String getResultInfo() {
        if (cg == null) return "";
        if (cg.length == 0) return "";
        String result = "";
        // For example, ids {4, 7}, where 4 is a CG and 7 is a CGC, give "<br>applet4<br>text7".
        for (int i = 0; i < cg.length; i++) {
            if (getKb().isCg(cg[i])) {
                result = result + "<br>" + getKb().getApplet(cg[i]);
            } else if (getKb().isCgc(cg[i])) {
                result = result + "<br>" + getKb().getCgObject(cg[i]);
            } else {
                // An unknown id aborts the loop and replaces the partial output.
                return cg[i] + " is not a valid Id of Conceptual Graph";
            }
        }
        return result;
    }

    //Make generalization of graph
    public void generalize_gr() {
        result = null;
        // Cleared so a throw leaves getResultInfo empty.
        cg = null;
        try {
            cg = CGOperation.generalize_graph(cgId1);
            // Runs only if generalize_graph returned without throwing.
            getKb().sinchronize();
        } catch (Exception e) {
            e.printStackTrace();
            result = e.getMessage();
        }
    }


    //return error
    public String getResult() {
        return result;
    }
}
