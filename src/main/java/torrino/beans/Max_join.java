/*
 * Holds two ids, asks CGOperation for their maximal join, and returns applet markup for both
 * inputs and for the new result. maximaljoin clears the previous outcome, stores the new id in cg,
 * then calls sinchronize so the shared knowledge base contains that id before getResultInfo
 * renders it. On failure, result holds the exception message and cg stays -1.
 */
package torrino.beans;

import torrino.sicstus.CGOperation;

public class Max_join extends CGBase
{
    /**
     * -1 means no id has been set; the info getters then return an empty string.
     */
    private int cgId1 = -1;
    private int cgId2 = -1;
    /**
     * Stays null after a successful join and holds an error message only on failure.
     */
    private String result = null;
    private int cg = -1;
    
    public Max_join()
    {
    	   System.out.println("Init Maximal join");
    }
    
    public void setCgId1(String id)
    {
    	   cgId1=stringToNumber(id,cgId1);
    }

    public String getCgId1()
    {
    	   return numberToString(cgId1);
    }
  
    public void setCgId2(String id)
    {
    	   cgId2=stringToNumber(id,cgId2);
    }

    public String getCgId2()
    {
    	   return numberToString(cgId2);
    }

    public String getFirstInfo()
    {
    	   if (cgId1==-1)
              return "";

    	   if (getKb().isCg(cgId1))
    		  return getKb().getApplet(cgId1);
    	   else
              return cgId1+" is not a valid Id of Conceptual Graph";
    }
    
    public String getSecondInfo()
    {
    	   if (cgId2==-1)
              return "";

    	   if (getKb().isCg(cgId2))
    		  return getKb().getApplet(cgId2);
    	   else
              return cgId2+" is not a valid Id of Conceptual Graph";
    }

    public String getResultInfo()
    {
    	   if (cg==-1)
              return "";

    	   if (getKb().isCg(cg))
    		  return getKb().getApplet(cg);
    	   else
              return cg+" is not a valid Id of Conceptual Graph";
    }
    
    public void maximaljoin()
    {
    	result=null;
    	cg=-1;
    	
		try
		{
			cg=CGOperation.maximal_join(cgId1,cgId2);
			// getApplet reads kbparser's store, which only has the new id after this call mirrors
			// it from CGOperation.
			getKb().sinchronize();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			result=ex.getMessage();
		}
    }
    
    
    public String getResult()
    {    
    	 return result;    
    }    
}
