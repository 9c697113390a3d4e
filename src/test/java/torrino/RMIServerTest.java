/*
 * Starts the RMI server in this JVM on a free port, with one account given by system properties.
 * It uses a one-concept KBParser whose save file is a temporary file. The test then works only
 * through the stub it looks up: it rejects bad logins, adds and reads objects, takes fresh ids,
 * removes a type definition and saves. Finally it checks that the saved text parses back.
 */
package torrino;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.AccessException;
import java.rmi.ServerException;
import java.rmi.registry.LocateRegistry;

import org.junit.Test;

import torrino.cg.kb.Cg;
import torrino.cg.kb.CgComment;
import torrino.cg.kb.Cgc;
import torrino.cg.kb.Cgr;
import torrino.cg.kb.Coreference;
import torrino.cg.kb.KBParser;
import torrino.cg.kb.TypeDef;
import torrino.rmiserver.CGServer;
import torrino.rmiserver.KBServer;
import torrino.rmiserver.RMIServerInit;

public class RMIServerTest {

	/** Only the configured account logs in; a remote editor logs in, adds objects, reads them back, takes new ids and saves. */
	@Test
	public void remoteEditorEditsTheKnowledgeBase() throws Exception {
		// Binding to port 0 lets the system pick a free port. Closing the socket leaves that port
		// for the registry that `cg.rmi.port` names.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		System.setProperty("cg.rmi.port", Integer.toString(port));
		System.setProperty("cg.rmi.user", "editor");
		System.setProperty("cg.rmi.password", "secret");
		KBParser parser = new KBParser("cgc(1,simple,cat,[fs(name,'Tom')],_).\r\n");
		// `updateKb` writes to `parser.file`, so saving goes to a temporary file and not to a
		// shipped one.
		parser.file = File.createTempFile("cgkb", ".kb").getPath();
		new RMIServerInit(parser);

		CGServer server = (CGServer) LocateRegistry.getRegistry("localhost", port).lookup("CGServer");
		// Clients receive an instance of CGServerImpl_Stub, not some other proxy class.
		assertEquals("CGServerImpl_Stub", server.getClass().getSimpleName());
		// A wrong password, an unknown user and a null password must each fail. RMI wraps the
		// AccessException thrown on the server in a ServerException.
		for (String[] wrong : new String[][] {{"editor", "guess"}, {"someone", "secret"}, {"editor", null}}) {
			try {
				server.login(wrong[0], wrong[1]);
				fail("login as " + wrong[0] + " with " + wrong[1]);
			} catch (ServerException e) {
				assertTrue(e.getCause() instanceof AccessException);
			}
		}
		KBServer kb = server.login("editor", "secret");
		kb.addCgc(new Cgc(2, "mat", new String[][] {{"num", "sing"}}, null));
		kb.addCg(new Cg(3, new Cgr[] {new Cgr("on", 1, 2, null)}, new Coreference[0], new String[][] {{"kind", "normal"}}));
		kb.addTypeDef(new TypeDef(4, "cat_on_mat", 3, new int[] {1}));
		kb.addCgComment(new CgComment(3, "Graph 3&C&1&15&10&0&16777215"));

		assertEquals("cg(3,[cgr(on,[1,2],_)],[],[fs(kind,normal)]).", kb.getCg(3).toString());
		assertEquals("cgc(2,simple,mat,[fs(num,sing)],_).", kb.getCgc(2).toString());
		assertEquals("typedef(4,cat_on_mat,3,[1]).", kb.getTypedef(4).toString());
		assertEquals("Graph 3&C&1&15&10&0&16777215", kb.getCgComment(3).toString());
		// `getCgObject` looks an object up by id whatever its kind; concept 1 came from the
		// parser's text.
		assertEquals("cgc(1,simple,cat,[fs(name,'Tom')],_).", kb.getCgObject(1).toString());
		// Id 2 is a concept, so asking for it as a graph gives null.
		assertNull(kb.getCg(2));

		// The three id calls must give distinct ids that no object holds yet.
		int a = kb.getCgcSimpleId(), b = kb.getCgcSituationId(), c = kb.getCgId();
		assertTrue(a != b && b != c && a != c);
		for (int id : new int[] {a, b, c}) assertNull(kb.getCgObject(id));

		kb.removeTypeDef(4);
		assertNull(kb.getTypedef(4));
		// Once the type definition is gone, four objects remain: concepts 1 and 2, graph 3 and its
		// comment.
		assertEquals(4, kb.getSize());

		kb.updateKb();
		String saved = new String(Files.readAllBytes(new File(parser.file).toPath()));
		assertTrue(saved.contains("cg(3,[cgr(on,[1,2],_)],[],[fs(kind,normal)])."));
		// The comment is saved as a `cgcomment` fact with its text quoted.
		assertTrue(saved.contains("cgcomment(3,'Graph 3&C&1&15&10&0&16777215')."));
		// Parsing the saved text again must yield graph 3.
		assertEquals(3, new KBParser(saved).getKB().getCg(3).key);
	}
}
