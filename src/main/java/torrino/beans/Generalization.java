package torrino.beans;

import torrino.sicstus.CGOperation;

/**
 * Generalization of two CGs into one result CG; the same bean pattern as Ext_projection.
 */
public class Generalization extends CGBase {
    private int cgId1 = -1;
    private int cgId2 = -1;

    private String result = null;
    private int cg = -1;

    //Constructor of empty bean
    public Generalization() {
        System.out.println("Init Generalization");
    }

    //Set 1st id (as String)
    public void setCgId1(String value) {
        this.cgId1 = stringToNumber(value, this.cgId1);
    }

    //Get 1st id (as String)
    public String getCgId1() {
        return numberToString(cgId1);
    }

    //Set 2nd id (as String)
    public void setCgId2(String value) {
        this.cgId2 = stringToNumber(value, this.cgId2);
    }

    //Get 2nd id (as String)
    public String getCgId2() {
        return numberToString(cgId2);
    }

    //return presentation of 1st CG
    public String getFirstInfo() {
        // -1 means no id was entered, so an empty string is returned instead of a lookup.
        if (cgId1 == -1) return "";
        if (getKb().isCg(cgId1)) return getKb().getApplet(cgId1);
        return cgId1 + " is not a valid Id of Conceptual Graph";
    }

    //return presentation of 2nd CG
    public String getSecondInfo() {
        if (cgId2 == -1) return "";
        if (getKb().isCg(cgId2)) return getKb().getApplet(cgId2);
        return cgId2 + " is not a valid Id of Conceptual Graph";
    }

    //return presentation of CG result
    public String getResultInfo() {
        if (cg == -1) return "";
        if (getKb().isCg(cg)) return getKb().getApplet(cg);
        return cg + " is not a valid Id of Conceptual Graph";
    }

    //Make generalization operation
    public void generalize() {
        // Reset before the call so a throw leaves cg at -1 and only result set.
        result = null;
        cg = -1;
        try {
            cg = CGOperation.generalization(cgId1, cgId2);
            // Runs only if generalization returned without throwing.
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
