/*
 * Server-side dispatcher for the login call: it checks the interface hash, reads the two string
 * arguments off the call's input stream, invokes CGServerImpl.login and writes the returned
 * KBServer back as the result.
 */
package torrino.rmiserver;

public final class CGServerImpl_Skel implements java.rmi.server.Skeleton {
	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("torrino.rmiserver.KBServer login(java.lang.String, java.lang.String)")
	};
	
	/**
	 * Must equal the value in CGServerImpl_Stub; dispatch rejects any call whose hash differs.
	 */
	private static final long interfaceHash = 7716787852925285977L;
	
	public java.rmi.server.Operation[] getOperations() {
		return (java.rmi.server.Operation[]) operations.clone();
	}
	
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
		throws Exception
	{
		if (hash != interfaceHash)
			throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		
		torrino.rmiserver.CGServerImpl server = (torrino.rmiserver.CGServerImpl) obj;
		switch (opnum) {
		// Operation number 0 is the index of login in the operations array; any other number is
		// rejected below.
		case 0: // login(String, String)
		{
			// take arguments off of wire
			String $param_String_1;
			String $param_String_2;
			try {
				java.io.ObjectInput in = call.getInputStream();
				$param_String_1 = (String) in.readObject();
				$param_String_2 = (String) in.readObject();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// The input stream is released in finally, so it is freed whether reading
				// succeeded or threw.
				call.releaseInputStream();
			}
			torrino.rmiserver.KBServer $result = server.login($param_String_1, $param_String_2);
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}
		
		default:
			throw new java.rmi.UnmarshalException("invalid method number");
		}
	}
}
