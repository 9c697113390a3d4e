package torrino.beans;

import torrino.sicstus.CGOperation;

/**
 * Type contraction of one CG by a label; cg holds the new CG id, and result holds the exception
 * message or null on success.
 */
public class Contraction extends CGBase {
    private int cgId1 = -1; //id of CG to eliminate type
    private String cLb = "";//label of types in this CG to eliminate

    private String result = null;//error message of operation
    private int cg = -1;//id of result CG

    //Constructor of empty bean
    public Contraction() {
        System.out.println("Init Contraction");
    }

    //Set 1st id (as String)
    public void setCgId1(String value) {
        // Passing the current id as default means a blank or non-numeric value leaves it
        // untouched.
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
        // -1 means no id entered yet, so nothing is shown.
        if (cgId1 == -1) return "";
        if (getKb().isCg(cgId1)) return getKb().getApplet(cgId1);
        return cgId1 + " is not a valid Id of Conceptual Graph";
    }

    //return presentation of label
    public String getSecondInfo() {
        if (cLb == null) return "";
        // The label is user input, so it is escaped before it is written into the page.
        return escapeHtml(cLb);
    }

    /**
     * Escapes the five HTML-special characters; for example a<b becomes a&lt;b.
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

    //return presentation of CG result
    public String getResultInfo() {
        if (cg == -1) return "";
        if (getKb().isCg(cg)) return getKb().getApplet(cg);
        return cg + " is not a valid Id of Conceptual Graph";
    }

    //Make Contraction operation
    public void contract() {
        // Clearing both first means a failed call shows only the error, never the previous result.
        result = null;
        cg = -1;
        try {
            cg = CGOperation.type_cont(cgId1, cLb);
            // Runs only if type_cont returned without throwing.
            getKb().sinchronize();
        } catch (Exception e) {
            e.printStackTrace();
            result = e.getMessage();
        }
    }

    //return error message
    public String getResult() {
        return result;
    }

}
