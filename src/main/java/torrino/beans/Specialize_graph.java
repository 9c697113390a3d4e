package torrino.beans;

import torrino.sicstus.CGOperation;

/**
 * This bean provides specialization operation
 * for a conceptual graphs.
 *
 */
public class Specialize_graph extends CGBase 
{

  private int cgId1 = -1;
  
  private String result = null;
  
  private int[] cg = null;

  /**
   * Constructor.
   */
  public Specialize_graph() 
  {
    System.out.println("Init Specialize_graph");
  }

  /**
   * Set the id of Conceptual Graph.
   */
  public void setCgId1(String id)
  {
     cgId1 = stringToNumber(id, cgId1);
  }

  /**
   * Get the id of Conceptual Graph.
   */
  public String getCgId1()
  {
     return numberToString(cgId1);
  }

  /**
   * Get the Conceptual Graph's representation.  
   */
  public String getFirstInfo()
  {
    if(cgId1 == -1) return "";
    else
    { 
      if(getKb().isCg(cgId1)) return getKb().getApplet(cgId1);
      else return cgId1 + " is not a valid Id of Conceptual Graph";                     
    }   
  }

  /**
   * Get the Conceptual Graph's representation obtained 
   * after specialization operation. 
   */
  public String getResultInfo()
  {
     if(cg == null) return "";
     if(cg.length == 0) return "";
     else
     {    	  
       String info = "";
       for(int i=0; i<cg.length; i++)
       {        
          if(getKb().isCg(cg[i])) info = info + "<br>" + getKb().getApplet(cg[i]);
          else
          {		
             if(getKb().isCgc(cg[i])) info = info + "<br>" + getKb().getCgObject(cg[i]);
             else return cg[i] + " is not a valid Id of Conceptual Graph";        
          }		
      }
      return info;
     }	  	  
  }

 /**
  * Specialize this Conceptual Graph.  
  */
  public void specialize_gr()
  {     
     result = null; 
     cg = null;
     
     try
     {       
        cg = CGOperation.specialize_graph(cgId1);
        getKb().sinchronize();       
     }
     catch(Exception e) 
     {       
        e.printStackTrace();
        result = e.getMessage();       
     }  
  }

  /**
   * Get the operation's result.
   */
  public String getResult()
  {
     return result;
  }
}
