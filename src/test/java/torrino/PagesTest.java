/*
 * Checks the knowledge-base calls behind the browse, search, type hierarchy, knowledge base text
 * and applet pages, all run against the one shared `kb`. The browse test walks identifiers through
 * an HTMLView bean. The search test also has `searchCg` export every graph to CGKB.cgif in the
 * working directory, reads the file and deletes it.
 */
package torrino;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

import torrino.beans.HTMLView;
import torrino.tools.Utils;

/** The KnowledgeBase and bean calls behind the pages that are not graph operations. */
public class PagesTest extends SharedKnowledgeBase {

	@Test
	public void browse() {
		HTMLView view = new HTMLView();
		view.setKb(kb);
		// Before any identifier is set, the bean renders an empty string.
		assertEquals("", view.getHTML());
		view.setId(2);
		// From object 2, `next` shows the graph with id 3, and `prev` steps back to concept 2.
		view.next();
		assertEquals("cg(3,[cgr(on,[1,2],_)],[],[fs(kind,normal)]).", view.getHTML());
		view.prev();
		assertEquals("cgc(2,simple,mat,[fs(num,sing)],_).", view.getHTML());
		// An identifier with no object gives a message, not an exception.
		view.setId(999);
		assertEquals("There is no Conceptual Object with identifier= 999", view.getHTML());
	}

	@Test
	public void search() throws Exception {
		// An empty pattern matches every concept, and each hit ends with `<br>`.
		assertTrue(kb.searchCgObject("").contains("cgc(1,simple,cat,[fs(name,'Tom')],_).<br>"));
		String rex = kb.searchCgObject("Rex");
		assertTrue(rex.contains("cgc(4,simple,dog,[fs(name,'Rex')],_).<br>cgc(16,"));
		// The pattern Rex finds concepts 4 and 16 but not Tom's concept 1.
		assertFalse(rex.contains("cgc(1,simple"));

		String cats = kb.searchCg("cat", "cgif");
		assertTrue(cats.contains("(on [cat *x1: 'Tom'] [mat *x2]).<br>"));
		// Each CGIF hit also carries its applet parameter string `Graph N&...`; cat occurs in
		// graph 37, not in the dog graph 6.
		assertTrue(cats.contains("value=\"Graph 37&")); // found in the situation's graph
		assertFalse(cats.contains("Graph 6&"));
		assertTrue(kb.searchCg("dog", "cgpro").contains("<br>cg(6,[cgr(on,[4,5],_)],[],[fs(kind,normal)]).<br>"));

		File export = new File("CGKB.cgif");
		// An empty pattern with a null format writes every graph as CGIF, one per `\r\n` line, to
		// CGKB.cgif.
		kb.searchCg("", null);
		String all = new String(Files.readAllBytes(export.toPath()));
		export.delete();
		assertTrue(all.startsWith("(on [cat *x1: 'Tom'] [mat *x2]).\r\n(on [dog *x4: 'Rex'] [mat *x5]).\r\n"));
		assertTrue(all.contains("(on [pet_owner *x50: 'Bob'] [mat *x51]).\r\n"));

		// Relation search keeps graph 15, which holds a near relation, and drops graph 3, which
		// has only on.
		String near = kb.searchCgr("near", "cgpro");
		assertTrue(near.contains("cg(15,[cgr(on,[13,14],_),cgr(near,[16,14],_)]"));
		assertFalse(near.contains("cg(3,"));
	}

	@Test
	public void typeHierarchy() {
		// The text starts with the pairs univ&entity, entity&animal and entity&object.
		assertTrue(kb.getIsa().startsWith("univ&entity&entity&animal&entity&object&"));
		String html = kb.getIsaHTML();
		// The root univ gets question.gif and opens a `<dir>` list, and the leaf cat gets
		// leaf.gif.
		assertTrue(html.contains("<P><IMG SRC=\"question.gif\" WIDTH=38 HEIGHT=32>&nbsp;univ</P><dir>"));
		assertTrue(html.contains("<P><IMG SRC=\"leaf.gif\" WIDTH=49 HEIGHT=46>&nbsp;cat</P>"));
	}

	/** The text loads also when the classes lie in a folder whose path holds a space. */
	@Test
	public void knowledgeBaseText() throws Exception {
		assertTrue(kb.getText().contains("typedef(53,pet_owner,26,[24]).\r\n"));
		Path classes = Paths.get("target/classes").toAbsolutePath();
		// The symbolic link sits in a temporary folder whose name holds a space, so the class path
		// has a space in it.
		Path link = Files.createSymbolicLink(Files.createTempDirectory("cg classes").resolve("classes"), classes);
		// A null parent keeps the bean's class from loading through the test's own class path, so
		// it comes from the linked folder.
		ClassLoader loader = new URLClassLoader(new URL[] {link.toUri().toURL()}, null);
		Object bean = loader.loadClass(HTMLView.class.getName()).getDeclaredConstructor().newInstance();
		assertEquals(new String(Files.readAllBytes(classes.resolve("torrino/beans/CGKB.kb"))), Utils.loadAsString("CGKB.kb", bean));
	}

	/** The tag that the ShowCG applet is hosted from, sized by the graph's layout comment. */
	@Test
	public void appletTag() {
		String tag = kb.getApplet(3);
		assertTrue(tag.contains("CODE     = \"torrino.applet.ShowCG\""));
		// Graph 3's layout comment sizes its tag to 482 by 90, and graph 6 gets 500 by 300.
		assertTrue(tag.contains("WIDTH    = 482   HEIGHT   =90"));
		assertTrue(tag.contains("<param name=Graph value=\"Graph 3&L&15&10&50&10&"));
		assertTrue(kb.getApplet(6).contains("WIDTH    = 500   HEIGHT   =300"));
	}
}
