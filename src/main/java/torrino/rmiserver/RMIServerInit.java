package torrino.rmiserver;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import torrino.cg.kb.KBParser;

/**
 * Serves the knowledge base to remote graph editors: binds CGServer in the RMI registry on port
 * 1099, or the port in the system property cg.rmi.port, creating the registry when none runs.
 */
public class RMIServerInit {
	public RMIServerInit(KBParser kbparser) {
		try {
			int port = Integer.getInteger("cg.rmi.port", 1099).intValue();
			Registry registry;
			try {
				registry = LocateRegistry.createRegistry(port);
			} catch (Exception e) {
				registry = LocateRegistry.getRegistry(port);
			}
			registry.rebind("CGServer", new CGServerImpl(new KBServerImpl(kbparser)));
			System.out.println("CGServer bound on port " + port);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
