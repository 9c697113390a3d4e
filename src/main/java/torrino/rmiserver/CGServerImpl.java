/*
 * Exports the login service over RMI. login checks the credentials against system properties and,
 * if they pass, returns the one KBServer given to the constructor, so every accepted client works
 * on the same knowledge base.
 */
package torrino.rmiserver;

import java.nio.charset.StandardCharsets;
import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.MessageDigest;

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
     // The editor's account is set by the system properties cg.rmi.user and cg.rmi.password;
     // while either is unset, every login is refused.
     String user = System.getProperty("cg.rmi.user");
     String pass = System.getProperty("cg.rmi.password");
     // A null password, a different name or a byte-wise password mismatch throws AccessException,
     // which login lets propagate so no KBServer is returned.
     if (user == null || pass == null || !user.equals(username) || password == null
         || !MessageDigest.isEqual(pass.getBytes(StandardCharsets.UTF_8), password.getBytes(StandardCharsets.UTF_8)))
       throw new AccessException("Login refused for " + username);
  }
}
