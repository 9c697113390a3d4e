package torrino.beans;

import torrino.sicstus.CGOperation;

/**
 * 
 * This bean represents projection operation on conceptual
 * graphs. 
 */
public class Projection extends CGBase 
{
  /**
   * The first conceptual Graph.  
   */
  private int cgId1 = -1;
  
  /**
   * The second conceptual Graph.  
   */
  private int cgId2 = -1;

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
  public Projection() 
  {
    System.out.println("Init Projection");
  }

  /**
   * Set id for first conceptual Graph.
   */
  public void setCgId1(String id)
  {
    cgId1 = stringToNumber(id, cgId1);
  }

  /**
   * Get id for first conceptual Graph.
   */
  public String getCgId1()
  {
    return numberToString(cgId1);
  }

  /**
   * Set id for second conceptual Graph.
   */
  public void setCgId2(String id)
  {
    cgId2 = stringToNumber(id, cgId2);
  }

  /**
   * Get id for second conceptual Graph.    
   */
  public String getCgId2()
  {
    return numberToString(cgId2);
  }

   /**
    * Get information for first conceptual Graph.  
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
   * Get information for second conceptual Graph.
   */
  public String getSecondInfo()
  {
    if(cgId2 == -1) return "";
    else
    { 
      if(getKb().isCg(cgId2)) return getKb().getApplet(cgId2);
      else return cgId2 + " is not a valid Id of Conceptual Graph";                     
    }       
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
   * Make projection on two conceptual Graphs.
   */
  public void project()
  {     
     result = null; 
     cg = null;
     
     try
     {
       cg = CGOperation.projection(cgId1, cgId2);       
       getKb().sinchronize();       
     }
     catch(Exception e) 
     {
       e.printStackTrace();
       result = e.getMessage();       
     }  
  }

  /**
   * Get result for the operation.
   */
  public String getResult()
  {
 	return result;
  }
}
