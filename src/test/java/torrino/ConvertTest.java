/*
 * Tests Convert, which turns CGIF into a KB fact file and a type-hierarchy file. The tests check
 * that every written fact reloads through KBParser into an object that prints the same line, and
 * that Convert run as a separate process converts a whole folder. They also check that CGIF
 * exported by toCGIFF converts back into equivalent graphs. convert writes into a temporary
 * directory and parses the KB file it produced; normal renumbers concept labels so that graphs
 * with different ids can be compared.
 */
package torrino;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

import torrino.cg.kb.Cg;
import torrino.cg.kb.KB;
import torrino.cg.kb.KBParser;
import torrino.cg.kb.TypeHierarhiParser;
import torrino.tools.Convert;

public class ConvertTest {

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	static KBParser convert(String cgif, File dir) throws Throwable {
		File kb = new File(dir, "CGKB.kb"), th = new File(dir, "Type_Hierarchy.kb");
		Convert.convert(cgif, kb, th);
		return new KBParser(read(kb));
	}

	/** Every fact that Convert writes loads back into an object that writes the same line. */
	@Test
	public void convertedFactsLoadBackUnchanged() throws Throwable {
		File dir = Files.createTempDirectory("convert").toFile();
		String sample = read(new File("kb/cgif/sample.cgf"));
		// Two statements are added to the sample: one with the unbound coreference ?nowhere, which
		// Convert marks as not recognised, and a relation Near, which is expected to come out
		// lowercased as near.
		KBParser parser = convert(sample + "\n[Cat: 'Tom' (On [Mat] ?nowhere)].\n(Near [Dog] [Mat]).", dir);
		String text = read(new File(dir, "CGKB.kb"));
		// The not-recognised comment repeats the statement with its white space removed.
		assertTrue(text.contains("% NOT RECOGNISED   [Cat:'Tom'(On[Mat]?nowhere)]"));
		assertTrue(text.contains("cgr(near,["));
		int facts = 0;
		for (String line : text.split("\r\n")) {
			if (line.startsWith("%")) continue;
			// The first argument of each fact is its key, so the line "cgc(2,simple,...)" gives 2.
			int key = Integer.parseInt(line.replaceAll("^\\w+\\((\\d+),.*", "$1"));
			assertEquals(line, parser.getKB().getCgObject(key).toString());
			facts++;
		}
		assertTrue(facts > 40);

		String hierarchy = read(new File(dir, "Type_Hierarchy.kb"));
		Vector isa = new TypeHierarhiParser(hierarchy).getIsa();
		String lines = "";
		for (Object link : isa) lines += link + "\r\n";
		// With comment and isa_rel lines removed, the hierarchy file must equal the isa facts
		// reprinted in order; this shows that each isa line is read and that Isa.toString
		// reproduces it.
		assertEquals(hierarchy.replaceAll("(?m)^(%|isa_rel).*\r\n", ""), lines);
		assertTrue(hierarchy.contains("\r\nisa_rel(on,link).\r\n"));
	}

	/** Without arguments each file of kb/cgif is converted into kb/converted. */
	@Test
	public void convertsTheFolder() throws Exception {
		File dir = Files.createTempDirectory("folder").toFile();
		new File(dir, "kb/cgif").mkdirs();
		new File(dir, "kb/converted").mkdirs();
		// a statement that fails without an exception message leaves the next ones converted
		Files.write(new File(dir, "kb/cgif/pets.cgf").toPath(), "(On [Cat] ?nowhere).\n(On [Cat: 'Tom'] [Mat]).".getBytes());
		// This JVM flag turns off detailed NullPointerException messages, so the failing statement
		// throws an exception whose message is null. The process runs in dir, so the relative
		// kb/cgif and kb/converted paths resolve there.
		Process p = new ProcessBuilder("java", "-XX:-ShowCodeDetailsInExceptionMessages", "-cp", System.getProperty("java.class.path"), "torrino.tools.Convert")
				.directory(dir).redirectErrorStream(true).start();
		// Draining the output keeps the child from blocking on a full pipe before waitFor.
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		String kb = read(new File(dir, "kb/converted/pets.kb"));
		assertTrue(kb.contains("% NOT RECOGNISED   (On[Cat]?nowhere)"));
		assertTrue(kb.contains("cgc(2,simple,cat,[fs(name,'Tom')],_)."));
		assertTrue(kb.contains("cg(4,[cgr(on,[2,3],_)],[],[fs(kind,normal)])."));
	}

	/** CGIF written by toCGIFF converts back into the same relations, types and referents. */
	@Test
	public void cgifExportConvertsBack() throws Throwable {
		KB kb = new KBParser(read(new File("src/main/resources/torrino/beans/CGKB.kb"))).getKB();
		String cgif = "";
		Vector graphs = new Vector();
		for (int i = 0; i < kb.getSize(); i++) {
			Cg cg = kb.getCg(i);
			// Only graphs whose last feature value is normal and that have at least one relation
			// are exported.
			if (cg != null && cg.fs[cg.fs.length - 1][1].equals("normal") && cg.cgr.length > 0) {
				cgif += cg.toCGIFF(kb) + "\n";
				graphs.addElement(normal(cg.toCGIFF(kb)));
			}
		}
		// These show a situation concept with its nested graph, a negation as ~[...], and a
		// concept met a second time written as ?x14.
		assertTrue(cgif.contains("[situation *x33: (on [cat *x34: 'Tom'] [mat *x35])]"));
		assertTrue(cgif.contains("~[(on [dog *x40] [ball *x41: @every])]"));
		assertTrue(cgif.contains("(on [cat *x13: 'Tom'] [mat *x14]) (near [dog *x16: 'Rex'] ?x14)."));
		KB back = convert(cgif, Files.createTempDirectory("cgif").toFile()).getKB();
		Vector again = new Vector();
		for (int i = 0; i < back.getSize(); i++) {
			Cg cg = back.getCg(i);
			if (cg != null && cg.fs[cg.fs.length - 1][1].equals("normal")) again.addElement(normal(cg.toCGIFF(back)));
		}
		// the negated graph is marked normal by Convert, so it comes back twice: compare as sets
		assertEquals(new java.util.LinkedHashSet(graphs), new java.util.LinkedHashSet(again));
	}

	/** Concept labels numbered in order of appearance, so that graphs with other ids compare. */
	static String normal(String cgif) {
		Vector seen = new Vector();
		// Both defining (*) and referring (?) labels are renumbered by first appearance: "*x13
		// *x14 *x16 ?x14" becomes "*c0 *c1 *c2 ?c1".
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("([*?])x(\\d+)").matcher(cgif);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			if (!seen.contains(m.group(2))) seen.addElement(m.group(2));
			m.appendReplacement(out, m.group(1) + "c" + seen.indexOf(m.group(2)));
		}
		return m.appendTail(out).toString();
	}
}
