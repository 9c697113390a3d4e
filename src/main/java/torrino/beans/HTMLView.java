/*
 * Pages through knowledge-base objects by numeric id and renders the current one as HTML, with -1
 * meaning nothing is selected.
 */
package torrino.beans;

public class HTMLView extends CGBase {
    private int id = -1;
    
    public HTMLView() {
        System.out.println("Init HTMLView");
    }
    
    public String getHTML() {
        if (id == -1) return "";
        return getKb().getCgObject(id);
    }
    
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }
    
    public void next() {
        id++;
    }
    
    public void prev() {
        id--;
        // Clamp so stepping back never goes below -1, the empty view.
        if (id < -1) {
            id = -1;
        }
    }
    
}
