/*
 * Remote view of the knowledge base: add, remove and fetch conceptual graphs, typedefs, comments
 * and Cgc objects, by object or by int id, plus size, update and id queries. Every method can
 * throw RemoteException, so callers must handle a network failure on each call.
 */
package torrino.rmiserver;

import java.rmi.Remote;
import java.rmi.RemoteException;

import torrino.cg.kb.Cg;
import torrino.cg.kb.CgComment;
import torrino.cg.kb.Cgc;
import torrino.cg.kb.TypeDef;

public interface KBServer extends Remote {
	public void addCgc(Cgc cgc) throws RemoteException;
	public void removeCgc(Cgc cgc) throws RemoteException;
	public void removeCgc(int id) throws RemoteException;
	public Cgc getCgc(int id) throws RemoteException;
	public void addTypeDef(TypeDef typeDef) throws RemoteException;
	public void removeTypeDef(TypeDef typeDef) throws RemoteException;
	public void removeTypeDef(int id) throws RemoteException;
	public TypeDef getTypedef(int id) throws RemoteException;
	/**
	 * Returns Object, so checking what kind of item is stored under the id is left to the caller.
	 */
	public Object getCgObject(int id) throws RemoteException;
	public int getSize() throws RemoteException;
	public void addCg(Cg cg) throws RemoteException;
	public void removeCg(Cg cg) throws RemoteException;
	public void removeCg(int id) throws RemoteException;
	public Cg getCg(int id) throws RemoteException;	  
	/**
	 * Takes no arguments; the implementation asks the parser to update rather than changing the
	 * knowledge base directly.
	 */
	public void updateKb() throws RemoteException;

	public void addCgComment(CgComment comment) throws RemoteException;
	public void removeCgComment(CgComment comment) throws RemoteException;
	public void removeCgComment(int id) throws RemoteException;
	public CgComment getCgComment(int id) throws RemoteException;	 
	
 	public int getCgcSimpleId() throws RemoteException;
  	public int getCgcSituationId() throws RemoteException;
  	public int getCgId() throws RemoteException;
}
