package torrino.beans;

import torrino.sicstus.CGOperation;

/**
 * Extended projection of two CGs into one result CG; both ids start at -1, meaning unset.
 */
public class Ext_projection extends CGBase {
    private int cgId1 = -1;
    private int cgId2 = -1;

    private String result = null;
    private int cg = -1;

    //Constructor of empty bean
    public Ext_projection() {
        System.out.println("Init Ext_projection");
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
        // Each view returns empty for an unset id, the applet for a known CG, and otherwise a
        // plain notice.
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

    //Make extended projection operation
    public void ext_project() {
        // Reset before the call so a throw leaves cg at -1 and getResultInfo empty.
        result = null;
        cg = -1;
        try {
            cg = CGOperation.ext_projection(cgId1, cgId2);
            // Runs only if ext_projection returned without throwing.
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
