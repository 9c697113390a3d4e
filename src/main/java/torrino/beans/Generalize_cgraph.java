package torrino.beans;

import torrino.sicstus.CGOperation;

/**
 * Generalizes one CG by removing a set of type labels; the operation can return several ids.
 */
public class Generalize_cgraph extends CGBase {
    private int cgId1 = -1; //id of cg to be generalized
    private String cLb = null; //set of labels of types to be eliminated

    private String result = null; //error message
    /**
     * Null means no run or a failed run; this differs from an empty array, which means the run
     * returned nothing.
     */
    private int[] cg = null; //result of operation

    //Constructor of empty bean
    public Generalize_cgraph() {
        System.out.println("Init Generalize_cgraph");
    }

    //Set 1st id (as String)
    public void setCgId1(String value) {
        this.cgId1 = stringToNumber(value, this.cgId1);
    }

    //Get 1st id (as String)
    public String getCgId1() {
        return numberToString(cgId1);
    }

    //Set label
    public void setCLb(String value) {
        this.cLb = value;
    }

    //Get label
    public String getCLb() {
        return cLb;
    }

    //return presentation of 1st CG
    public String getFirstInfo() {
        if (cgId1 == -1) return "";
        if (getKb().isCg(cgId1)) return getKb().getApplet(cgId1);
        return cgId1 + " is not a valid Id of Conceptual Graph";
    }

    //return presentation of label
    public String getSecondInfo() {
        if (cLb == null) return "";
        // The label is user input, so it is escaped before it reaches the page.
        return escapeHtml(cLb);
    }

    /**
     * Escapes the five HTML-special characters; for example x&y becomes x&amp;y.
     */
    private static String escapeHtml(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    //return presentation of CG results
    public String getResultInfo() {
        // Null and empty both render as nothing.
        if (cg == null) return "";
        if (cg.length == 0) return "";
        String result = "";
        for (int i = 0; i < cg.length; i++) {
            // A result id may be a CG, shown as an applet, or a CGC, shown by its object text;
            // each entry starts with <br>.
            if (getKb().isCg(cg[i])) {
                result = result + "<br>" + getKb().getApplet(cg[i]);
            } else if (getKb().isCgc(cg[i])) {
                result = result + "<br>" + getKb().getCgObject(cg[i]);
            } else {
                // The first unknown id replaces the whole output, discarding entries already
                // built.
                return cg[i] + " is not a valid Id of Conceptual Graph";
            }
        }
        return result;
    }

    //Make generalization of concept graph
    public void generalize_cgr() {
        result = null;
        // Cleared so a throw leaves no earlier result list shown.
        cg = null;
        try {
            cg = CGOperation.generalize_conc_graph(cgId1, cLb);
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
