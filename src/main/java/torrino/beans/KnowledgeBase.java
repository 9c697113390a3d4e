/*
 * Loads the knowledge base and type hierarchy files, parses them, and passes the parsed store to
 * an RMI server and to CGOperation. It then answers page requests with HTML fragments built from
 * the parsed objects: single-object views, name and substring searches, a type tree, and applet
 * tags sized from stored layout data. The field num records how many objects CGOperation held when
 * last read. sinchronize copies any objects numbered above num into kbparser's store and into
 * kbparser, so callers that create objects through CGOperation must call it before those ids are
 * shown. Nearly every method reads kbparser.getKB(), so init must have got at least past parsing.
 */
package torrino.beans;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.Vector;

import torrino.cg.kb.Cg;
import torrino.cg.kb.CgObj;
import torrino.cg.kb.Cgc;
import torrino.cg.kb.Cgr;
import torrino.cg.kb.Coreference;
import torrino.cg.kb.Isa;
import torrino.cg.kb.KBParser;
import torrino.cg.kb.TypeHierarhiParser;
import torrino.cgeditor.KnowledgeManipulator;
import torrino.rmiserver.RMIServerInit;
import torrino.sicstus.CGOperation;
import torrino.tools.Utils;

public class KnowledgeBase
{
	 /**
	  * Holds the parsed knowledge base; its getKB() store is looked up by integer id throughout
	  * this class and is extended by sinchronize.
	  */
	 public KBParser kbparser;
	 public TypeHierarhiParser typeparser;

	 public KnowledgeBase()
	 {
		  // All loading happens here, so constructing an instance reads every file, starts the RMI
		  // server and sets up CGOperation.
		  init();
	 }

 	 public void init()
 	 {
 		  try {
 			  System.out.println("Parse Conceptual Graph Knowledge Base");

				kbparser     	 = new KBParser(Utils.loadAsString("CGKB.kb",this));
				// The full path is kept on the parser alongside the loaded text; the same name is
				// resolved again below for CGOperation.load.
				kbparser.file    = Utils.getFullName("CGKB.kb",this);

				System.out.println("Parse Type Hierarchy");
				
				typeparser = new TypeHierarhiParser(Utils.loadAsString("Type_Hierarchy.kb",this));	
			
				// The server receives the same kbparser instance that sinchronize later adds
				// objects to.
				new RMIServerInit(kbparser);
					
				// CGOperation is given the parsed store before any file is loaded into it; the
				// loads then run in this fixed sequence, ending with the knowledge base file
				// itself.
				CGOperation.init(kbparser.getKB());
        CGOperation.load(Utils.getFullName("Type_Hierarchy.kb", this));
        CGOperation.load(Utils.getFullName("operations.pl", this));  
        CGOperation.load(Utils.getFullName("translator.pl", this));
      	CGOperation.load(Utils.getFullName("CGKB.kb",this));

				System.out.println("Knowledge Base Loaded...");

        // Baseline count: sinchronize treats every id above this value as new.
        num = CGOperation.number();
 		  }
 		  catch (Exception ex)
 		  {
 		  	 // Failures are only printed, so the instance survives with whatever fields were set
 		  	 // before the exception.
 		  	 ex.printStackTrace();
 		  }
	 }
	 
	 /**
	  * Mirrors objects created in CGOperation since the last call. For example, with num 40 and a
	  * current count of 43, ids 41, 42 and 43 are checked. Each Cg is added to both the store and
	  * the parser, and each concept is added as a Cgc. Ids that are neither are skipped but still
	  * counted. kbparser.update() runs once after the loop. num only advances when every id was
	  * processed without an exception.
	  */
	 public void sinchronize() 
	 {
	 		try
	 		{
	 			int max=CGOperation.number();
	 			if (num==max) return;
	 			
	 			Cg cg;
	 			Cgc cgc;
	 			for (int i=num+1;i<=max;i++)
	 			{
	 				// isConcept is only queried for ids that are not Cg.
	 				boolean isCg=CGOperation.isCg(i);
	 				if (isCg)
	 				{
							cg= CGOperation.getCg(i);	
							kbparser.getKB().addCg(cg);
							kbparser.addCg(cg);	  
	 				}
	            else
	            {
	            	boolean isConcept= CGOperation.isConcept(i);
	            	if (isConcept)
	            	{
	            		cgc= CGOperation.getCgc(i);
	            		kbparser.getKB().addCgc(cgc);
	            		kbparser.addCgc(cgc);	            		
	            	}
	            }
	 			}
		 		  num = max;
		 		  kbparser.update();
	 		}
	 		catch (Exception ex)
	 		{
	 		  	 ex.printStackTrace();
	 		}
	 }

 	 public String getText()
 	 {
		 return kbparser.getText();
 	 }

 	 public String getCgObject(int id)
 	 {
 		  // Returns the object's HTML, or a message when the store has nothing under that id.
 		  Object cgObjObject = kbparser.getKB().getCgObject(id);

 		  if ( cgObjObject == null )
 		  	   return ("There is no Conceptual Object with identifier= "+id);
 		  else
 		  	   return (((CgObj)cgObjObject).toHTML());
 	 }
	 
	 
    /**
     * Walks ids 0 to getSize()-1 and collects the HTML of every object whose rendering contains
     * the given text; an empty string selects every non-null object. Each Cg match is followed by
     * its applet tag.
     */
    public String searchCgObject(String object)
    {    	
        String allCgs="" ;

        for ( int i=0; i<kbparser.getKB().getSize(); i++)
	    {
	    	Object cgObjObject = kbparser.getKB().getCgObject(i);

	    	String cgString=null;

			if ( cgObjObject != null )
				 cgString =((CgObj)cgObjObject).toHTML();

		
    	   	// Matching is done against the HTML rendering, so text inside the markup can also
    	   	// produce a hit.
    	   	if (cgString != null && object.equals(""))
   		   {
				    allCgs = allCgs + cgString+"<br>";
				    if (cgObjObject instanceof Cg)
				    	 allCgs=allCgs+"<br><br>"+getApplet(i);
			    }
   			else
               if ( cgString != null && (cgString.indexOf(object)!=-1) )
			      {
					    allCgs = allCgs + cgString+"<br>";
					    if (cgObjObject instanceof Cg)
					    	 allCgs=allCgs+"<br><br>"+getApplet(i);
			      }

	    }
		return allCgs;
    }
    
    /**
     * Lists every Cg whose relations lead to a concept named cgcname, or every Cg when the name is
     * null or empty. format "cgif" adds toCGIF output, "cgpro" adds toString output, and any other
     * value, including null, adds only the applet. Exceptions are printed and the result built so
     * far is returned.
     */
    public String searchCg(String cgcname,String format)
    {
    	   	String result="";
    	    try
    	    {
	    	   // The old file is removed first because RandomAccessFile in "rw" mode does not
	    	   // truncate; without this, a shorter run would leave old bytes at the end.
	    	   File file=new File("CGKB.cgif");
	    	   if (file.exists())
	    	   	  file.delete();
		    		    		
    		   RandomAccessFile raf = new RandomAccessFile("CGKB.cgif", "rw");	    	
	    	
		       for ( int i=0; i<kbparser.getKB().getSize(); i++)
		       {
		    	   	Object cgObjObject = kbparser.getKB().getCgObject(i);
		    	   	if (cgObjObject instanceof Cg)
		    	   	{
		    	   			if ( (cgcname==null)||cgcname.equals(""))
	   	   			   {
	   	   				    result=result+"<br><br>"+getApplet(i);
		   					
						    if (format!=null)
						    {				    
							    if (format.equals("cgif"))
							    	 result=result+"<br>"+((Cg)cgObjObject).toCGIF(kbparser.getKB())+"<br>";
							    else
								   if (format.equals("cgpro"))			    	
								       result=result+"<br>"+cgObjObject.toString()+"<br>";							    						    	
						    }		   					
	   	   				    // Only the unfiltered branch writes to the file, one toCGIFF line per
	   	   				    // Cg followed by CRLF, so a filtered search leaves the file empty.
	   	   				    raf.write(((Cg)cgObjObject).toCGIFF(kbparser.getKB()).getBytes());
	   		    			raf.write("\r\n".getBytes());
	   	   			    }
	   	   			    else
			   	   		if ( containtCgc((Cg)cgObjObject,cgcname)) 
	   				    {
	   				       result=result+"<br><br>"+getApplet(i);
	   		    		

			    		   if (format!=null)
						    {				    
							    if (format.equals("cgif"))
							    	 result=result+"<br>"+((Cg)cgObjObject).toCGIF(kbparser.getKB())+"<br>";
							    else
								   if (format.equals("cgpro"))			    	
								       result=result+"<br>"+cgObjObject.toString()+"<br>";							    						    	
						    }
	   				    }
		    	   	}
		       }
	   		   raf.close();
    	    }
    	    catch (Exception ex)
    	    {
    	    	ex.printStackTrace();
    	    }
		    	   	
    	return result;
    }
    
    /**
     * Same selection and formatting as searchCg, but matching on relation names through
     * containtCgr, and with no file output.
     */
    public String searchCgr(String cgrname,String format)
    {
    	   	String result="";
	    		    		    	
	       for ( int i=0; i<kbparser.getKB().getSize(); i++)
	       {
	    	   	Object cgObjObject = kbparser.getKB().getCgObject(i);
	    	   	if (cgObjObject instanceof Cg)
	    	   	{
	    	   			if ( (cgrname==null)||cgrname.equals(""))
   	   			   {
   	   				    result=result+"<br><br>"+getApplet(i);
	   					
					    if (format!=null)
					    {				    
						    if (format.equals("cgif"))
						    	 result=result+"<br>"+((Cg)cgObjObject).toCGIF(kbparser.getKB())+"<br>";
						    else
							   if (format.equals("cgpro"))			    	
							       result=result+"<br>"+cgObjObject.toString()+"<br>";							    						    	
					    }		   					
   	   			    }
   	   			    else
		   	   		if ( containtCgr((Cg)cgObjObject,cgrname)) 
   				    {
   				       result=result+"<br><br>"+getApplet(i);
   		    		

		    		   if (format!=null)
					    {				    
						    if (format.equals("cgif"))
						    	 result=result+"<br>"+((Cg)cgObjObject).toCGIF(kbparser.getKB())+"<br>";
						    else
							   if (format.equals("cgpro"))			    	
							       result=result+"<br>"+cgObjObject.toString()+"<br>";							    						    	
					    }
   				    }
	    	   	}
	       }
	    	
    	   return result;
	       
    }

    /**
     * Checks each relation in cg.cgr for the name cgrkey. A direct name match sets result but
     * scanning goes on. A type-1 Cgc at either end makes the method recurse into the Cg stored
     * under its cgkey[0], and a nested hit returns true at once. So a key that appears only inside
     * a graph nested in a type-1 concept is still found.
     */
    public boolean containtCgr(Cg cg, String cgrkey)
    {
    	boolean result=false;
    	
    	for ( int i=0; i<(cg.cgr).length; i++)
    	{
        	if ( (cg.cgr[i]).name.equals(cgrkey))
			      result=true;

            Object obj=kbparser.getKB().getCgObject((cg.cgr[i]).fromId);
        	Object obj2=kbparser.getKB().getCgObject((cg.cgr[i]).toId);
    		    		    		
        	if (obj instanceof Cgc)
        	{
					Cgc cgConcept = (Cgc)obj;
					if ( cgConcept.type == 1 )
				 {
					    Cg localCg = (Cg)kbparser.getKB().getCgObject(cgConcept.cgkey[0]);
					    if (containtCgr(localCg,cgrkey))
					    	   return true;
				 }
        	}
        	if (obj2 instanceof Cgc)
        	{
					Cgc cgConcept = (Cgc)obj2;
					if ( cgConcept.type == 1 )
				 {
					    Cg localCg = (Cg)kbparser.getKB().getCgObject(cgConcept.cgkey[0]);
					    if (containtCgr(localCg,cgrkey))
					    	   return true;
				 }
        	}

    	}
    	
    	return result;
    }
    
    /**
     * Looks for a concept named cgckey among the endpoints of cg's relations. A type-0 Cgc is
     * compared by name, and a type-1 Cgc is searched recursively through the Cg under cgkey[0]. It
     * returns true at the first hit. Concepts not attached to any relation in cg.cgr are never
     * examined.
     */
    public boolean containtCgc(Cg cg, String cgckey)
    {
    	boolean result=false;
    	
    	for ( int j=0; j<(cg.cgr).length; j++)
    	{
    		Object obj=kbparser.getKB().getCgObject((cg.cgr[j]).fromId);

    		if (obj instanceof Cgc)
			{
					Cgc cgConcept = (Cgc)obj;

					if ( cgConcept.type == 0 )
					{
						if ( ((Cgc)obj).name.equals(cgckey) )
     	   		    	return true;
					}
					else
		     	   if (cgConcept.type == 1 )
		     	   {
		     		    	    Cg localCg = (Cg)kbparser.getKB().getCgObject(cgConcept.cgkey[0]);
		     		    	    if (containtCgc(localCg,cgckey))
		     		    	    	return true;
		     	   }
			}
    		
    		obj=kbparser.getKB().getCgObject((cg.cgr[j]).toId);

    		if (obj==null)
    			continue;

    		if (obj instanceof Cgc)
			{
					Cgc cgConcept = (Cgc)obj;

					if ( cgConcept.type == 0 )
					{
						if ( ((Cgc)obj).name.equals(cgckey) )
     	   		    	return true;
					}
					else
		     	   if (cgConcept.type == 1 )
		     	   {
		     		    	    Cg localCg = (Cg)kbparser.getKB().getCgObject(cgConcept.cgkey[0]);
		     		    	    if (containtCgc(localCg,cgckey))
		     		    	    	return true;
		     	   }
			}

    	}
    	
    	return result;
    }
	 
	 /**
	  * Builds the detail page for the id in i. For a Cg it shows the nested object listing, the
	  * applet, the CGIF form and the predicate form from CGOperation.getPredicate. For any other
	  * id it lists every k whose getCg(k) is non-null.
	  */
	 public String getCgInfo(String i)
  	 {
 		 String result = "<CENTER><TABLE CELLSPACING=0 BORDER=0 CELLPADDING=9 WIDTH=738><TR><TD VALIGN=\"TOP\">";
 		 
 		 try {
    		    int id= Integer.parseInt(i);

    		    Object cgObject = kbparser.getKB().getCgObject(id);
    		    			
    		    if(!(cgObject instanceof Cg))
    		    {
    		  	     // i parsed as an int to reach this line, so echoing it unescaped only inserts
    		  	     // digits and an optional sign.
    		  	     result= result + "There is no Conceptual Graph with identifier \""+i+"\".";
    		  	     String cgs="<br>Existing Identifiers:<br>";

    		  	  	 for ( int k=0; k<kbparser.getKB().getSize(); k++)
    		  	  	 {
    		  	  			 Object o = kbparser.getKB().getCg(k);
    		  	      
    		  	  			 if ( o!= null )
        		  		 		  cgs = cgs+Integer.toString(k)+"   ";
    		  	  	 }
    		  	  	 result=result+cgs;
    		    }
    		    else
    		    {
						Cg cg = (Cg)cgObject;					    		  
					    Vector elements=new Vector();
					    // Seeding the visited list with the graph itself stops getCgObj from
					    // expanding it again when a relation points back to it.
					    elements.addElement(cg);
    		  	     
    		  	  result= result + "<br>"+getCgObj(cg, elements) +"<br>";
				
    		  	  result= result + "<br><br>"+getApplet(id);

		  	  	
    			result= result + "<br><br><CENTER><TABLE CELLSPACING=2 BORDER=2 CELLPADDING=9 WIDTH=638><TR><TD VALIGN=\"TOP\">";
		  	        String data = "<center><font SIZE +1><A HREF=http://cg-standard.example/cgif.html>Conceptual Graph Interchange Form</A></font></center>";
    			result= result+ "<br>" +data+"<br>";    		  	
		  	      	result= result+ cg.toCGIF(kbparser.getKB())+"</TD></TR></TABLE></CENTER>";
    			    		  	         		  	     
    			result= result + "<br><br><CENTER><TABLE CELLSPACING=2 BORDER=2 CELLPADDING=9 WIDTH=638><TR><TD VALIGN=\"TOP\">";
    		  			data = "<center><font SIZE +1>First Order Predicate Calculus Form</A></font></center>";
    			result= result+ "<br>"+data+"<br>";    		  	
		  	      	result= result+ CGOperation.getPredicate(id)+"</TD></TR></TABLE></CENTER>";
    		    }
  		 }
  		 catch (NumberFormatException ex )
  		 {
  		 	  // Here i failed to parse and may hold any text, so it goes through escapeHtml.
  		 	  result=result + "You must enter a number! \""+escapeHtml(i)+"\" is not a number.";
  		 }

  		 // The closing tags are appended on every path, so the table opened at the start is always
  		 // closed.
  		 result=result + "</TD></TR></TABLE></CENTER>";
  		 
  		 return result;
  	 }

  	 // Escapes user input before it is echoed into the page
  	 private static String escapeHtml(String text)
  	 {
  		 if (text == null)
  			 return null;
  		 // "&" is replaced first so the entities produced by the later replacements are not
  		 // escaped twice; for example "<a&b>" becomes "&lt;a&amp;b&gt;".
  		 return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  	 }

  	  /**
  	   * Depth-first HTML listing of a Cg. For each relation and then each coreference, both
  	   * endpoint objects are looked up and, if not yet in elements, added and rendered. A Cg
  	   * recurses, a type-1 Cgc renders itself followed by its nested Cg, and anything else renders
  	   * with toHTML. The graph's own toHTML comes last. elements is shared across all recursive
  	   * calls, so each object appears at most once.
  	   */
  	  String getCgObj(Cg cg, Vector elements)
  	 {
          String result = "";

		  Cgr [] cgr = cg.cgr;
		  Coreference [] referent = cg.referent;

		  for (int i=0;i< cgr.length; i++)
		  {
				Object obj1=kbparser.getKB().getCgObject(cgr[i].fromId);
				if ( obj1 != null  )
				{
            		             if (!elements.contains(obj1))
            		             {
                                             elements.addElement(obj1);
                                             if (obj1 instanceof Cg)
						{
							 Cg localCg = (Cg)obj1;
							 result=result+"<br>"+getCgObj(localCg, elements);
						}
						else
							 if (obj1 instanceof Cgc)
						{
							    Cgc cgConcept = (Cgc)obj1;

							    if ( cgConcept.type == 1 )
							    {
							    	   String s=result+ "<br>" + ((CgObj)obj1).toHTML();

							    	   Object o                      = kbparser.getKB().getCgObject(cgConcept.cgkey[0]);
								   // The nested Cg is marked as visited before recursing, so a
								   // later endpoint with the same id is not listed a second time.
								   elements.addElement(o);
							    	   Cg localCg                    = (Cg)o;

							   	   result= s + "<br>"+getCgObj(localCg, elements);
							    }
							    else
							    	result=result+"<br>"+((CgObj)obj1).toHTML();
						}
						else
							result=result+"<br>"+((CgObj)obj1).toHTML();
            		             }

				}

				Object obj2=kbparser.getKB().getCgObject(cgr[i].toId);

				if ( obj2 != null  )
				{               
            		             if (!elements.contains(obj2))
            		             {
                                          elements.addElement(obj2);
                                          if (obj2 instanceof Cg)
						 {
							Cg localCg = (Cg)obj2;
							result=result+"<br>"+getCgObj(localCg, elements);
						 }
						 else
							if (obj2 instanceof Cgc)
						 {
							   Cgc cgConcept = (Cgc)obj2;

							   if ( cgConcept.type == 1 )
							   {
							    	   String s=result+ "<br>"+((CgObj)obj2).toHTML();

							    	   Object o                    = kbparser.getKB().getCgObject(cgConcept.cgkey[0]);
							    	   elements.addElement(o);
								   Cg localCg                  = (Cg)o;
							   	   result                        = s + "<br>"+getCgObj(localCg, elements);
							   }
							   else
							        result=result+"<br>"+((CgObj)obj2).toHTML();
						 }
						 else
							  result=result+"<br>"+((CgObj)obj2).toHTML();
					}

				}


		  }
		  // Coreference links are walked after the relations, using the same visit-and-render
		  // rules.
		  for (int i=0;i< referent.length; i++)
		  {
				Object obj1=kbparser.getKB().getCgObject(referent[i].fromId);
				if ( obj1 != null  )
				{
				     if (!elements.contains(obj1))
				     {
                                         elements.addElement(obj1);
                                         if (obj1 instanceof Cg)
                                         {
							 Cg localCg = (Cg)obj1;
							 result=result+"<br>"+getCgObj(localCg, elements);
				         }
				         else
							 if (obj1 instanceof Cgc)
						{
							    Cgc cgConcept = (Cgc)obj1;

							    if ( cgConcept.type == 1 )
							    {
							    	   String s=result+"<br>"+((CgObj)obj1).toHTML();

							    	   Object o                    = kbparser.getKB().getCgObject(cgConcept.cgkey[0]);
							    	   elements.addElement(o);
								   Cg localCg                  = (Cg)o;
							   	   result                        = s + "<br>"+getCgObj(localCg, elements);
							    }
							    else
							    	result=result + "<br>"+((CgObj)obj1).toHTML();
						}
						else
							      result=result+"<br>"+((CgObj)obj1).toHTML();
				    }

				}

				Object obj22=kbparser.getKB().getCgObject(referent[i].toId);
				if ( obj22 != null  )
				{
            		             if (!elements.contains(obj22))
            		             {
                                          elements.addElement(obj22);
                                          if (obj22 instanceof Cg)
						{
							Cg localCg = (Cg)obj22;
							result=result+"<br>"+getCgObj(localCg, elements);

						}
						else
							if (obj22 instanceof Cgc)
						{
							  Cgc cgConcept = (Cgc)obj22;
							  if ( cgConcept.type == 1 )
							  {
							    	   String s=result+"<br>"+((CgObj)obj22).toHTML();

							    	   Object o                   = kbparser.getKB().getCgObject(cgConcept.cgkey[0]);
							    	   elements.addElement(o);
								   Cg localCg                 = (Cg)o;

							    	   result=s+"<br>"+getCgObj(localCg, elements);
							  }
							  else
								  result=result+"<br>"+((CgObj)obj22).toHTML();
						}
						else
							result=result+"<br>"+((CgObj)obj22).toHTML();
				    }

				}
		  }

		  result= result+ "<br>"+cg.toHTML();

	       return result;
  	}

  	/**
  	 * Flattens the hierarchy into parent&child& pairs; for example the pairs (univ,A) and (A,B)
  	 * give "univ&A&A&B&", with a trailing separator.
  	 */
  	public String getIsa()
  	{
  		 Vector isa=typeparser.getIsa();
  		 String result="";
  		 
		 for (int i=0;i<isa.size();i++)
		 {
		 		Isa type=(Isa)isa.elementAt(i);
		 		result=result+type.parent+"&"+type.child+"&";
		 } 
		 return result; 
  	}


   public String getIsaHTML()
   {

  	 String result = "<CENTER><TABLE CELLSPACING=0 BORDER=0 CELLPADDING=9 WIDTH=738><TR><TD VALIGN=\"TOP\">";

	 Vector isa=typeparser.getIsa();

	 // The tree always starts from the fixed root name "univ".
	 result=result+getTree(isa,"univ");

 	 result= result + "</TD></TR></TABLE></CENTER>";

   	 return result;
   }

   static String questionIcon   = "<IMG SRC=\"question.gif\" WIDTH=38 HEIGHT=32>&nbsp;";
   static String leafIcon       = "<IMG SRC=\"leaf.gif\" WIDTH=49 HEIGHT=46>&nbsp;";

   /**
    * Renders the subtree under parent. The first pair with that parent emits the parent with the
    * question icon and opens a dir list, and each matching pair appends its child's subtree. With
    * no matches the node is a leaf. For example, pairs (univ,A) and (univ,B) give univ, then leaf
    * A and leaf B, then the closing dir tag. A child listed under two parents is drawn under each.
    * Recursion follows the pairs with no visited check.
    */
   public String getTree(Vector isa, String parent)
   {
		 String result="";

		 boolean isfind=false;

		  for (int i=0;i<isa.size();i++)
		  {
			Isa type=(Isa)isa.elementAt(i);

		 		if (type.parent.equals(parent))
		 		{
		 			if (!isfind)
		 			{
		 				result=result+"<P>"+questionIcon+parent+"</P>"+"<dir>"+getTree(isa,type.child);
		 				isfind=true;
		 			}
		 			else
		 			{
		 				result=result+getTree(isa,type.child);
		 				isfind=true;
		 			}
		 		}
		  }

		  if (!isfind)
		  {
		  	   return "<P>"+leafIcon+parent+"</P>";
		  }
		  else
		  	   return result+"</dir>";
   }

	 public String getInfo(int cgId)
  	 {
		 // The returned text becomes the applet's Graph parameter in getApplet.
		 CgObj cgObj=(CgObj)kbparser.getKB().getCgObject(cgId);

		 return KnowledgeManipulator.getInfo(kbparser.getKB(),cgObj);
	 }

  	/**
  	 * Computes applet dimensions from the layout comment stored for cgId. The text is split on "&"
  	 * and its first token is skipped. A 'C' record holds an object id, x, y and two more tokens:
  	 * width x*5 + name length/2 + 40, height y*5 + 40. An 'R' record holds x, y and two more
  	 * tokens: x*5 + 15 and y*5 + 14. The largest values win. For example, C at x=20, y=10 named
  	 * "Cat" gives 141 by 90.
  	 */
  	public String getSize(int cgId)
  	{
		 int width=10;        // Initial Width
		 int height=10;       // Initial Height

		 int scale=5;          // Initial scale

		 String cgComment=null;

		 try
		 {
			 cgComment=kbparser.getKB().getCgComment(cgId).toString();

			 StringTokenizer line=new StringTokenizer(cgComment,"&");

			 line.nextToken();

			 while ( line.hasMoreTokens() )
			 {
			 	   char type=line.nextToken().charAt(0);

			 	   // Any other type character is ignored, and the next token is then read as a
			 	   // type.
			 	   switch (type)
			 	   {
			 	   	case 'C': String name=kbparser.getKB().getCgObject(Integer.parseInt(line.nextToken())).toString();

			 	   						int x=Integer.parseInt(line.nextToken())*scale;
					                    int y=Integer.parseInt(line.nextToken())*scale+40;

					                    x=x+(name.length()/2)+40;

			 	   					    if (width<x)   width=x;
			 	   					    if (height<y)  height=y;

					               line.nextToken();
					               line.nextToken();
					               break;
			 	   case 'R':

			 	   						x=Integer.parseInt(line.nextToken())*scale;
					                    y=Integer.parseInt(line.nextToken())*scale+14;

			 	   					    x=x+15;

			 	   					    if (width<x)   width=x;
			 	   					    if (height<y)  height=y;

					               line.nextToken();
					               line.nextToken();
					               break;
			 	   }
			 	}
		 }
		 catch (Exception ex)
		 {
		 	  // A missing or malformed comment ends here, and only this path raises the size to at
		 	  // least 500 by 300; a normal parse can return sizes as small as 10 by 10.
		 	  if (width<500)   width=500;
			  if (height<300)   height=300;
    	 }

		 // This text is spliced directly into the APPLET tag as its WIDTH and HEIGHT attributes.
		 String result="WIDTH    = "+width+"   HEIGHT   ="+height;

		 return result;
  	}


  	public String getApplet(int id)
  	{
  		// Scale is fixed at 5, the same factor getSize multiplies coordinates by.
  		String result= "<CENTER><APPLET  CODEBASE = \".\"  CODE     = \"torrino.applet.ShowCG\""+
		               	"  NAME     = \"Show CG\"   "+getSize(id)+"  HSPACE   = 0"+
					"  VSPACE   = 0   ALIGN    = middle >"+
					"<param name=Graph value=\""+getInfo(id)+"\">" +
					"<param name=Scale value=\"5\"> "+
					"</APPLET></CENTER>";
  		return result;
  	}

  	public boolean isCg(int number)
  	{
  		boolean result=false;
  		try
  		{
  			// Any exception from CGOperation is swallowed, so a failure reads as "not a Cg".
  			result=CGOperation.isCg(number);
  		}
  		catch (Exception ex)
  		{
  		}
  		return result;
  	}
  	
	public boolean isCgc(int number)
  	{
  		boolean result=false;
  		try
  		{
  			// As in isCg, a failed query returns false.
  			result=CGOperation.isConcept(number);
  		}
  		catch (Exception ex)
  		{
  		}
  		return result;
  	}
  	
  	
  	/**
  	 * Number of CGOperation objects already mirrored into kbparser. init sets it and sinchronize
  	 * advances it.
  	 */
  	public int num;
  	
}
