/*
 * Client-side proxy for CGServer: login writes both strings to a new remote call, invokes it
 * through the remote reference and reads back the KBServer it returns.
 */
package torrino.rmiserver;

public final class CGServerImpl_Stub extends java.rmi.server.RemoteStub implements CGServer, java.rmi.Remote {
	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("torrino.rmiserver.KBServer login(java.lang.String, java.lang.String)")
	};
	
	private static final long interfaceHash = 7716787852925285977L;
	
	public CGServerImpl_Stub() {
	}
	
	public CGServerImpl_Stub(java.rmi.server.RemoteRef ref) {
		super(ref);
	}
	
	// from remote object `torrino.rmiserver.CGServerImpl'
	public torrino.rmiserver.KBServer login(java.lang.String $param_String_1, java.lang.String $param_String_2)
		throws java.rmi.RemoteException
	{
		try {
			// Index 0 and the hash select login in the server's dispatcher, so both must match
			// CGServerImpl_Skel.
			java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
				out.writeObject($param_String_2);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			torrino.rmiserver.KBServer $result;
			try {
				java.io.ObjectInput in = call.getInputStream();
				$result = (torrino.rmiserver.KBServer) in.readObject();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				// done runs in finally, so the call is finished even when reading the result
				// fails.
				ref.done(call);
			}
			return $result;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
}
