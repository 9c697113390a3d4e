/*
 * Loads a parent/child name listing from isahierarchy.jsp beside the applet and shows it as a
 * Swing tree. jbInit reads the whole response into one string, then parses it pair by pair. Each
 * child is attached under the first existing node with the parent's name. A child whose parent is
 * not there yet is parked and retried after every pair. Pairs still parked at the end are printed
 * rather than shown, and any exception replaces the tree with a single node holding its text.
 */
package torrino.applet;

import java.awt.BorderLayout;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Applet that fetches "parent&child&" pairs from isahierarchy.jsp and shows them as a tree under
 * the root "univ".
 */
public class TypeHierarchy extends JApplet {
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTree jTree1 = new JTree();
  /**
   * A flat list of every node created, root first, searched by name to find parents. When names
   * repeat, the earliest matching node wins.
   */
  Vector tree =new Vector(1000, 500);
  DefaultTreeModel aTreeModel;

  public TypeHierarchy() {
  }
  public void init() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
      // On failure, the tree shows one node with the exception text instead of JTree's default
      // sample model.
      jTree1.setModel(new DefaultTreeModel(new DefaultMutableTreeNode(e.toString())));
    }
  }
  private void jbInit() throws Exception {
    this.setSize(400,300);
    getContentPane().setLayout(borderLayout1);
    jScrollPane1.getViewport().add(jTree1, null);
    getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    System.out.println("http://"+getCodeBase().getHost()+":"+getCodeBase().getPort()+getCodeBase().getFile()+"isahierarchy.jsp");
    URL url = new URL("http://"+getCodeBase().getHost()+":"+getCodeBase().getPort()+getCodeBase().getFile()+"isahierarchy.jsp");
    InputStream in  = url.openConnection().getInputStream();
    // The buffer starts at 8096 bytes and doubles whenever it fills, so the whole response is read.
    byte b[] = new byte[8096];

    int len = in.read(b);

    int k1;
    // len counts the bytes read so far, and the loop ends only when read reports end of stream.
    for (;; len+=k1){
      if (len == b.length) b = Arrays.copyOf(b, 2*b.length);
      k1 = in.read(b,len,(b.length-len));
      if (k1 < 0) break;
    }
    in.close();
    String text  = new String(b,0,len);
    System.out.println("-->"+text+"<--");

    DefaultMutableTreeNode topNode = new DefaultMutableTreeNode("univ");
    tree.addElement(topNode);

    // pairs whose parent is not in the tree yet: {child, parent}
    Vector  pendingPairs = new Vector(100,200);
    // Each pair is a parent name, '&', a child name, '&'. The loop stops once fewer than four
    // characters remain. For example, univ&A&A&B& yields univ→A and A→B.
    for (int i=0; i < text.length()-3; ){
      int    j = i;
      while (text.charAt(i)!='&'){i++;}
      String parentName = text.substring(j,i); i++;
      j = i;
      while (text.charAt(i)!='&'){i++;}
      String childName = text.substring(j,i); i++;
      // The root is always in the list, so this loop runs at least once. A pair whose parent is
      // still unmatched at the last node is parked.
      for (int k=0; k < tree.size(); k++){
        DefaultMutableTreeNode cnode =(DefaultMutableTreeNode)tree.elementAt(k);
        if (cnode.toString().equals(parentName)){
          DefaultMutableTreeNode ccnode  = new DefaultMutableTreeNode(childName);
          tree.addElement(ccnode);
          cnode.add(ccnode);
          break;
        } else if (k == tree.size()-1){
          pendingPairs.addElement(new String[] {childName, parentName});
        }// if
      }// for k
      //retry
      boolean retryF=true;
      // Parked pairs are retried until a full pass attaches nothing. Removing element k shifts the
      // next pair into slot k, which this pass skips, but retryF forces another pass. For example,
      // B&C&, A&B&, univ&A& park C and then B, and the last pair lets B attach and then C.
      while (retryF) {
        retryF =false;
        for (int k=0; k < pendingPairs.size(); k++){
          String pendingParent =((String[])pendingPairs.elementAt(k))[1];
          String pendingChild =((String[])pendingPairs.elementAt(k))[0];
          for (int l=0; l < tree.size(); l++){
            DefaultMutableTreeNode cnodei =(DefaultMutableTreeNode)tree.elementAt(l);
            if (cnodei.toString().equals(pendingParent)) {
              DefaultMutableTreeNode ccnode  = new DefaultMutableTreeNode(pendingChild);
              tree.addElement(ccnode);
              cnodei.add(ccnode);
              pendingPairs.removeElementAt(k);
              retryF=true;
              break;
            }// if
          }// for l
        }
      }
    }// for i
    aTreeModel = new DefaultTreeModel(topNode);
    aTreeModel.reload();
    jTree1.setModel(aTreeModel);

    // Only pairs whose parent never appeared remain here, and they appear in the console, not the
    // tree.
    for (int k=0; k < pendingPairs.size(); k++){
      String pendingParent =((String[])pendingPairs.elementAt(k))[1];
      String pendingChild =((String[])pendingPairs.elementAt(k))[0];
      System.out.println("Error "+pendingParent+"<--->"+pendingChild);
    }

  }
}
