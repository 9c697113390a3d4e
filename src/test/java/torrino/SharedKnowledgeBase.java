package torrino;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import torrino.beans.KnowledgeBase;

/**
 * The one KnowledgeBase of the tests, created as the pages create it: CGOperation keeps one
 * engine per JVM and consult adds clauses, so a second one would load every fact twice.
 */
public abstract class SharedKnowledgeBase {
	static KnowledgeBase kb;
	private static byte[] shipped;

	@BeforeClass
	public static synchronized void load() throws Exception {
		if (kb == null) {
			ServerSocket free = new ServerSocket(0);
			System.setProperty("cg.rmi.port", Integer.toString(free.getLocalPort()));
			free.close();
			kb = new KnowledgeBase();
			shipped = Files.readAllBytes(new File(kb.kbparser.file).toPath());
		}
	}

	/** Operations write CGKB.kb under target/classes: put the shipped one back for the next run. */
	@AfterClass
	public static synchronized void restore() throws Exception {
		Files.write(new File(kb.kbparser.file).toPath(), shipped);
	}
}
