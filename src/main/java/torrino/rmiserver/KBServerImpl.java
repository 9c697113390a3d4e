/*
 * Serves the knowledge base remotely by delegating to the KB taken from the parser at
 * construction. Adds go to both the KB and the parser, removals and lookups only to the KB, and
 * updateKb only to the parser. Both objects are shared by every client that holds this server.
 */
package torrino.rmiserver;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import torrino.cg.kb.Cg;
import torrino.cg.kb.CgComment;
import torrino.cg.kb.Cgc;
import torrino.cg.kb.KB;
import torrino.cg.kb.KBParser;
import torrino.cg.kb.TypeDef;

public class KBServerImpl extends UnicastRemoteObject implements KBServer {
	KBParser aKBParser;
	KB kb;
	public KBServerImpl(KBParser aKBParser) throws RemoteException {
		this.aKBParser = aKBParser;
		// The field keeps the KB the parser returned at construction; getKB is not called again
		// later.
		kb = aKBParser.getKB();
	}
	public void addCgc(Cgc cgc) throws java.rmi.RemoteException{
		// The KB gets the object first and the parser second; if kb.addCgc throws, the parser is
		// not called.
		kb.addCgc(cgc);
		aKBParser.addCgc(cgc);
	}
	public void removeCgc(Cgc cgc) throws java.rmi.RemoteException{
		// Removal reaches only the KB; unlike adding, the parser gets no call here.
		kb.removeCgc(cgc);
	}
	public void removeCgc(int id) throws java.rmi.RemoteException{
		kb.removeCgc(id);
	}
	public Cgc getCgc(int id)  throws java.rmi.RemoteException{
		return kb.getCgc(id);
	}
	public void addTypeDef(TypeDef typeDef) throws java.rmi.RemoteException{
		kb.addTypeDef(typeDef);
		aKBParser.addTypeDef(typeDef);
	}
	public void removeTypeDef(TypeDef typeDef) throws java.rmi.RemoteException{
		kb.removeTypeDef(typeDef);
	}
	public void removeTypeDef(int id) throws java.rmi.RemoteException {
		kb.removeTypeDef(id);
	}
	public TypeDef getTypedef(int id)  throws java.rmi.RemoteException{
		return kb.getTypedef(id);
	}
	  /**
	   * Delegates unchanged; the kind of Object returned depends on what KB stores under that id.
	   */
	  public Object getCgObject(int id)  throws java.rmi.RemoteException{
	    return kb.getCgObject(id);
	  }
	public int getSize() throws java.rmi.RemoteException {
		return kb.getSize();
	}
	public void addCg(Cg cg) throws java.rmi.RemoteException {
		kb.addCg(cg);
		aKBParser.addCg(cg);
	}
	public void removeCg(Cg cg) throws java.rmi.RemoteException {
		kb.removeCg(cg);
	}
	public void removeCg(int id) throws java.rmi.RemoteException {
		kb.removeCg(id);
	}
	public Cg getCg(int id)  throws java.rmi.RemoteException{
		return kb.getCg(id);
	}
	  /**
	   * Only the parser is asked to update; kb is not reassigned, so it stays the object fetched
	   * in the constructor.
	   */
	  public void updateKb()  throws java.rmi.RemoteException{
	    aKBParser.update();
	  }
	  public void addCgComment(CgComment comment) throws java.rmi.RemoteException {
	    kb.addCgComment(comment);
	    aKBParser.addComment(comment);
	  }
	  public void removeCgComment(CgComment comment) throws java.rmi.RemoteException {
	    kb.removeCgComment(comment);
	  }
	  public void removeCgComment(int id) throws java.rmi.RemoteException {
	    kb.removeCgComment(id);
	  }
	  public CgComment getCgComment(int id)  throws java.rmi.RemoteException{
	    return kb.getCgComment(id);
	  }
	  /**
	   * The three id getters pass the KB's values straight through to the remote caller.
	   */
	  public int getCgcSimpleId() throws java.rmi.RemoteException {
	    return kb.getCgcSimpleId();
	  }
	  public int getCgcSituationId() throws java.rmi.RemoteException {
	    return kb.getCgcSituationId();
	  }
	  public int getCgId() throws java.rmi.RemoteException {
	    return kb.getCgId();
	  }
}
