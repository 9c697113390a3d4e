package torrino.applet;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.TreeNode;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import torrino.KnowledgeManipulatorTest;
import torrino.cgeditor.KnowledgeManipulator;

/** The applets as a browser hosts them; they need a display (CI runs Xvfb). */
public class AppletsTest {

	@Before
	public void display() {
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
	}

	/** Hands the applet its code base and the PARAM values (name, value, ...), then starts it. */
	static void host(Applet applet, URL codeBase, String... params) {
		List<String> values = Arrays.asList(params);
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String name) { return values.get(values.indexOf(name) + 1); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		applet.init();
	}

	/** ShowCG draws the graph that KnowledgeManipulator describes, at scale 5 and at scale 1. */
	@Test(timeout = 20000)
	public void showCGDrawsTheGraph() throws Exception {
		String graph = KnowledgeManipulator.getInfo(KnowledgeManipulatorTest.KB, KnowledgeManipulatorTest.KB.getCg(3));
		for (String scale : new String[] {"5", "1"}) {
			ShowCG applet = new ShowCG();
			host(applet, new URL("http://localhost/"), "Graph", graph, "Scale", scale);
			BufferedImage image = new BufferedImage(500, 200, BufferedImage.TYPE_INT_RGB);
			applet.paint(image.getGraphics());
			assertEquals(3, applet.key);
			// the box of cat: Tom, at (20, 12) and 4 units high, is filled with its layout's colour
			int s = Integer.parseInt(scale);
			assertEquals(0x00ff00, image.getRGB(20 * s, 12 * s - 4 * s + s / 2) & 0xffffff);
		}
	}

	/** TypeHierarchy builds its tree from isahierarchy.jsp, also when the text is long. */
	@Test
	public void typeHierarchyReadsTheWholeHierarchy() throws Exception {
		String isa = "univ&entity&";
		for (int i = 0; i < 700; i++) isa += "entity&type_" + i + "&";
		byte[] text = isa.getBytes();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/isahierarchy.jsp", exchange -> {
			exchange.sendResponseHeaders(200, text.length);
			exchange.getResponseBody().write(text);
			exchange.close();
		});
		server.start();
		try {
			TypeHierarchy applet = new TypeHierarchy();
			host(applet, new URL("http://localhost:" + server.getAddress().getPort() + "/"));
			TreeNode root = (TreeNode) applet.jTree1.getModel().getRoot();
			assertEquals("univ", root.toString());
			assertEquals(700, root.getChildAt(0).getChildCount());
			assertEquals("type_699", root.getChildAt(0).getChildAt(699).toString());
		} finally {
			server.stop(0);
		}
	}
}
