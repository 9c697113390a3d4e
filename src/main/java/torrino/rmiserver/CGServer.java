/*
 * Remote login that hands a client the knowledge-base server.
 */
package torrino.rmiserver;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CGServer extends Remote 
{
  public KBServer login(String username, String password) throws RemoteException;
}
