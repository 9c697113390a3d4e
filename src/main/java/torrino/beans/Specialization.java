/*
 * Holds two conceptual graph ids given as strings, runs the specialization operation on them and
 * keeps the single graph id it returns. The value -1 marks an unset id, so each info getter
 * returns an empty string until its id is set or computed. specialize() must run before
 * getResultInfo() and getResult() mean anything.
 */
package torrino.beans;

import torrino.sicstus.CGOperation;

public class Specialization extends CGBase 
{

  private int cgId1 = -1;
  private int cgId2 = -1;

  private String result = null;
  private int cg = -1;

  public Specialization() 
  {
      System.out.println("Init Specialization");
  }

  public void setCgId1(String id)
  {
    cgId1 = stringToNumber(id, cgId1);
  }

  public String getCgId1()
  {
    return numberToString(cgId1);
  }

  public void setCgId2(String id)
  {
    cgId2 = stringToNumber(id, cgId2);
  }

  public String getCgId2()
  {
    return numberToString(cgId2);
  }

  public String getFirstInfo()
  {
    if(cgId1 == -1) return "";
    else
    { 
      if(getKb().isCg(cgId1)) return getKb().getApplet(cgId1);
      else return cgId1 + " is not a valid Id of Conceptual Graph";                     
    }   
  }

  public String getSecondInfo()
  {
    if(cgId2 == -1) return "";
    else
    { 
      if(getKb().isCg(cgId2)) return getKb().getApplet(cgId2);
      else return cgId2 + " is not a valid Id of Conceptual Graph";                     
    } 
  }

  public String getResultInfo()
  {
    if(cg == -1) return "";
    else
    {    	  
      if(getKb().isCg(cg)) return getKb().getApplet(cg);
      else return cg + " is not a valid Id of Conceptual Graph";
    }    
  }

 public void specialize()
 {     
  
   // Both outputs are reset first, so a failed call shows no graph from an earlier run; after a
   // failure cg stays -1 and result holds the exception's message.
   result = null; 
   cg = -1;
   
   try
   {       
     cg = CGOperation.specialization(cgId1, cgId2);     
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
