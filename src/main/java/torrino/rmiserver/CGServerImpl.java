package torrino.rmiserver;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class CGServerImpl extends UnicastRemoteObject implements CGServer 
{
  KBServer kbs = null;
  public CGServerImpl(KBServer kbs) throws RemoteException 
  {
    this.kbs = kbs;
  }

  public KBServer login(String username, String password) throws RemoteException 
  {
    validate(username, password);
    return kbs;
  }

  public void validate(String username, String password) throws RemoteException 
  {
     // No credentials are checked here.
  }
}
