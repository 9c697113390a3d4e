package torrino.beans;

import torrino.sicstus.CGOperation;

/**
 * Type expansion of one CG by a new type label; this works like Contraction except that cLb starts
 * as null.
 */
public class Expansion extends CGBase {
    private int cgId1 = -1; //id of first CG
    private String cLb = null; //label of new type

    private String result = null; //returned message
    private int cg = -1; //id of result CG

    //Constructor of empty bean
    public Expansion() {
        System.out.println("Init Expansion");
    }

    //Set cgId1 from String
    public void setCgId1(String value) {
        this.cgId1 = stringToNumber(value, this.cgId1);
    }

    //get cgId as String
    public String getCgId1() {
        return numberToString(cgId1);
    }

    //Set cLb
    public void setCLb(String value) {
        this.cLb = value;
    }

    //get cLb
    public String getCLb() {
        return cLb;
    }

    //return applet of CG
    public String getFirstInfo() {
        if (cgId1 == -1) return "";
        if(getKb().isCg(cgId1)) return getKb().getApplet(cgId1);
        return cgId1 + " is not a valid Id of Conceptual Graph";
    }

    //return String with cLb
    public String getSecondInfo() {
        // cLb starts as null here, so an unset label shows as empty rather than failing.
        if (cLb == null) return "";
        return escapeHtml(cLb);
    }

    /**
     * Escapes the five HTML-special characters; for example a"b becomes a&quot;b.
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

    //return string with result
    public String getResultInfo() {
        if (cg == -1) return "";
        if(getKb().isCg(cg)) return getKb().getApplet(cg);
        return cg + " is not a valid Id of Conceptual Graph";
    }

    //make Expansion operation
    public void expand() {
        // Clearing both first means a failed call leaves no stale result CG shown beside the
        // error.
        result = null;
        cg = -1;
        try {
            cg = CGOperation.type_exp(cgId1, cLb);
            // Runs only if type_exp returned without throwing.
            getKb().sinchronize();
        } catch (Exception e) {
            e.printStackTrace();
            result = e.getMessage();
        }
    }

    //returned message
    public String getResult() {
        return result;
    }

}
