package torrino.beans;

import torrino.sicstus.CGOperation;

/**
 * This class handles specialization by concept label
 * operations on a conceptual graphs.
 */
public class Specialize_cgraph extends CGBase 
{
  /**
   * The conceptual Graph.    
   */
  private int cgId1 = -1;
  
  /**
   * The string which represents concept label.
   */
  private String cLb = "";

  /**
   * The result for this operation.
   */
  private String result = null;
  
  /**
   * Ids of the conceptual graphs which contain the result of 
   * the operation. 
   */
  private int[] cg = null;

  /**
   * The constructor.
   */
  public Specialize_cgraph() 
  {
      System.out.println("Init Specialize_cgraph");
  }

  /**
   * Set id for conceptual Graph.
   */
  public void setCgId1(String id)
  {
    cgId1 = stringToNumber(id, cgId1);
  }

  /**
   * Get id for conceptual Graph.  
   */
  public String getCgId1()
  {
    return numberToString(cgId1);
  }

  /**
   * Set cLabel parameter for specialization.
   */
  public void setCLb(String label)
  {
     cLb = label;
  }

  /**
   * Get cLabel parameter for specialization.  
   */
  public String getCLb()
  {
     return cLb;
  }

  /**
   * Get information for conceptual Graph.  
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
   * Get information for the cLabel parameter for specialization. 
   */
  public String getSecondInfo()
  {
    if(cLb == null) return "";
    else return cLb;      
  }

  /**
   * Get information for result. 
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
  * Specialize conceptual graph by two parameters: 
  * conceptual graph id and cLabel which corresponds
  * to concept label.
  */ 
  public void specialize_cgr()
  {     
     result = null; 
     cg = null;
     
     try
     {       
       cg = CGOperation.specialize_conc_graph(cgId1, cLb);
       getKb().sinchronize();
     }
     catch(Exception e) 
     {       
       e.printStackTrace();
       result = e.getMessage();       
     }  
  }

  public String getResult()
  {
    return result;
  }
}
