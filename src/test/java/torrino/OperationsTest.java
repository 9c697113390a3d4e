/*
 * Drives each operation bean through reflection in the way a JSP page does: setKb with the shared
 * knowledge base, one string setter per "Name=value" field, then the action method. The tests then
 * check the bean's result message and the result graph ids found in the applet HTML. Each result
 * must be a new graph that is present both in the Java KB and, as a whole line, in the KB text,
 * and its CGIF is compared in normalised form. Further tests cover error messages, repeated
 * operations, graph details, predicate form and the CGOperation queries. Results added by one test
 * stay in the shared knowledge base.
 */
package torrino;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import torrino.beans.*;
import torrino.cg.kb.Cg;
import torrino.cg.kb.KB;
import torrino.cg.kb.KBParser;
import torrino.sicstus.CGOperation;

public class OperationsTest extends SharedKnowledgeBase {

	/** Fills the form fields as jsp:setProperty does (setName(value)), then runs the action. */
	static Object run(Object bean, String action, String... fields) throws Exception {
		// The bean gets the shared knowledge base before any field is set.
		bean.getClass().getMethod("setKb", KnowledgeBase.class).invoke(bean, kb);
		for (String field : fields) {
			// The limit -1 keeps a trailing empty string, so "CgId1=" gives an empty value instead
			// of an array with no second element.
			String[] nv = field.split("=", -1);
			// "CgId1=3" calls setCgId1("3").
			bean.getClass().getMethod("set" + nv[0], String.class).invoke(bean, nv[1]);
		}
		bean.getClass().getMethod(action).invoke(bean);
		return bean;
	}

	static String get(Object bean, String getter) throws Exception {
		return (String) bean.getClass().getMethod(getter).invoke(bean);
	}

	/** Ids of the graphs whose applets the text holds. */
	static Vector<Integer> graphs(String html) {
		Vector<Integer> ids = new Vector<Integer>();
		// Each applet parameter value starts with "Graph N", and N is taken as a result id.
		Matcher m = Pattern.compile("value=\"Graph (\\d+)").matcher(html);
		while (m.find()) ids.add(Integer.valueOf(m.group(1)));
		return ids;
	}

	/** The action succeeded; each result graph is new, in the Java copy and the KB text. */
	static void assertResults(Object bean, String... expected) throws Exception {
		// A null result message means the action reported no error.
		assertNull(get(bean, "getResult"));
		Vector<String> cgif = new Vector<String>();
		KB java = kb.kbparser.getKB();
		for (int id : graphs(get(bean, "getResultInfo"))) {
			// A result must get a fresh id above 54.
			assertTrue(id > 54);
			Cg cg = java.getCg(id);
			// The CRLF on both sides makes the fact match a whole line of the text.
			assertTrue(kb.getText().contains("\r\n" + cg + "\r\n"));
			// Normalising makes the expected strings independent of the ids the results get.
			cgif.add(ConvertTest.normal(cg.toCGIFF(java)));
		}
		// Both the content and the order of the results are compared.
		assertEquals(Arrays.asList(expected), cgif);
	}

	@Test
	public void join() throws Exception {
		// Join takes two graph ids and one concept of each to join on.
		assertResults(run(new Join(), "join", "CgId1=3", "CgId2=23", "CId1=1", "CId2=22"),
				"(on [cat *c0: 'Tom'] [mat *c1]) (owns [person *c2: 'John'] ?c0).");
	}

	@Test
	public void maximalJoin() throws Exception {
		assertResults(run(new Max_join(), "maximaljoin", "CgId1=3", "CgId2=19"),
				"(on [cat *c0: 'Tom'] [mat *c1]) (agnt [eat *c2] ?c0) (obj ?c2 [food *c3]).");
	}

	@Test
	public void generalization() throws Exception {
		assertResults(run(new Generalization(), "generalize", "CgId1=3", "CgId2=6"), "(on [animal *c0] [mat *c1]).");
		// the individual stays when both graphs name the same one
		assertResults(run(new Generalization(), "generalize", "CgId1=3", "CgId2=15"), "(on [cat *c0: 'Tom'] [mat *c1]).");
	}

	@Test
	public void specialization() throws Exception {
		assertResults(run(new Specialization(), "specialize", "CgId1=9", "CgId2=3"), "(on [cat *c0: 'Tom'] [mat *c1]).");
		// concepts pair through the relations; a relation takes its more specific name
		assertResults(run(new Specialization(), "specialize", "CgId1=26", "CgId2=23"), "(owns [person *c0: 'John'] [cat *c1]).");
		assertResults(run(new Specialization(), "specialize", "CgId1=12", "CgId2=52"), "(on [pet_owner *c0: 'Bob'] [mat *c1]).");
	}

	@Test
	public void projection() throws Exception {
		// link projects on both on and near, its subtypes
		assertResults(run(new Projection(), "project", "CgId1=12", "CgId2=15"),
				"(on [cat *c0: 'Tom'] [mat *c1]).", "(near [dog *c0: 'Rex'] [mat *c1]).");
	}

	@Test
	public void extendedProjection() throws Exception {
		// Graph 9 projects on graph 15, and the result keeps the shared concept as ?c1.
		assertResults(run(new Ext_projection(), "ext_project", "CgId1=9", "CgId2=15"),
				"(on [cat *c0: 'Tom'] [mat *c1]) (near [dog *c2: 'Rex'] ?c1).");
	}

	@Test
	public void generalizeGraph() throws Exception {
		// One result comes for each concept that can be generalised, each with one type raised.
		assertResults(run(new Generalize_graph(), "generalize_gr", "CgId1=3"),
				"(on [animal *c0: 'Tom'] [mat *c1]).", "(on [cat *c0: 'Tom'] [object *c1]).");
	}

	@Test
	public void specializeGraph() throws Exception {
		// Each concept is specialised to each of its subtypes in turn, giving one result per
		// subtype.
		assertResults(run(new Specialize_graph(), "specialize_gr", "CgId1=9"),
				"(on [person *c0] [object *c1]).", "(on [cat *c0] [object *c1]).", "(on [dog *c0] [object *c1]).",
				"(on [animal *c0] [mat *c1]).", "(on [animal *c0] [food *c1]).", "(on [animal *c0] [ball *c1]).");
	}

	@Test
	public void generalizeByLabel() throws Exception {
		assertResults(run(new Generalize_cgraph(), "generalize_cgr", "CgId1=23", "CLb=cat"),
				"(owns [person *c0: 'John'] [animal *c1]).");
	}

	@Test
	public void specializeByLabel() throws Exception {
		// The labelled concept is replaced by each subtype of person in turn.
		assertResults(run(new Specialize_cgraph(), "specialize_cgr", "CgId1=26", "CLb=person"),
				"(owns [man *c0] [animal *c1]).", "(owns [woman *c0] [animal *c1]).", "(owns [pet_owner *c0] [animal *c1]).");
	}

	@Test
	public void typeExpansion() throws Exception {
		assertResults(run(new Expansion(), "expand", "CgId1=52", "CLb=pet_owner"),
				"(on [person *c0: 'Bob'] [mat *c1]) (owns ?c0 [animal *c2]).");
	}

	@Test
	public void typeContraction() throws Exception {
		assertResults(run(new Contraction(), "contract", "CgId1=29", "CLb=pet_owner"),
				"(agnt [play *c0] [pet_owner *c1: 'Ann']) (obj ?c0 [ball *c2: #1]).");
	}

	/** An unknown graph, a pair without result, and an empty field that keeps the earlier id. */
	@Test
	public void errorPaths() throws Exception {
		// Each case gives the bean, its action, the expected end of the "no possibility" message
		// (or null when none is checked) and then the fields.
		Object[][] cases = {
			{new Join(), "join", "join between these graphs.", "CgId1=3", "CgId2=6", "CId1=1", "CId2=4"},
			{new Max_join(), "maximaljoin", "maximal join between these graphs.", "CgId1=6", "CgId2=37"},
			{new Generalization(), "generalize", "generalization between these graphs.", "CgId1=3", "CgId2=23"},
			{new Specialization(), "specialize", "specialization between these graphs.", "CgId1=3", "CgId2=9"},
			{new Projection(), "project", "projection between these graphs.", "CgId1=3", "CgId2=9"},
			{new Ext_projection(), "ext_project", "extended projection between these graphs.", "CgId1=3", "CgId2=9"},
			{new Generalize_graph(), "generalize_gr", null, "CgId1=3"},
			{new Specialize_graph(), "specialize_gr", null, "CgId1=3"},
			{new Generalize_cgraph(), "generalize_cgr", "generalization.", "CgId1=23", "CLb=zebra"},
			{new Specialize_cgraph(), "specialize_cgr", "specialization.", "CgId1=23", "CLb=zebra"},
			{new Expansion(), "expand", "type expansion operation.", "CgId1=3", "CLb=pet_owner"},
			{new Contraction(), "contract", "type contraction operation.", "CgId1=3", "CLb=pet_owner"},
		};
		for (Object[] c : cases) {
			// The remaining Object elements are copied into a String[] so that they can be passed
			// as the varargs of run.
			String[] fields = Arrays.copyOfRange(c, 3, c.length, String[].class);
			Object bean = run(c[0], (String) c[1], fields);
			if (c[2] != null) {
				// " +" accepts any number of spaces before "to"; the check after the loop pins
				// join's message to exactly two spaces.
				assertTrue(get(bean, "getResult"), get(bean, "getResult").matches("There is no possibility +to perform " + Pattern.quote((String) c[2])));
				assertEquals("", get(bean, "getResultInfo"));
			}
			// The same bean is reused with only CgId1 changed to 999, an id that no graph holds,
			// so the error must appear in both getResult and getFirstInfo.
			run(bean, (String) c[1], "CgId1=999");
			assertEquals("999 is not a valid Id of Conceptual Graph", get(bean, "getResult"));
			assertEquals("999 is not a valid Id of Conceptual Graph", get(bean, "getFirstInfo"));
			// An empty field must leave the earlier value, so getCgId1 still returns "999".
			run(bean, (String) c[1], "CgId1=");
			assertEquals("999", get(bean, "getCgId1"));
		}
		assertEquals("There is no possibility  to perform join between these graphs.",
				get(run(new Join(), "join", "CgId1=3", "CgId2=6", "CId1=1", "CId2=4"), "getResult"));
	}

	/** After two operations in a row the KB text holds the first result once. */
	@Test
	public void operationsInARowWriteEachResultOnce() throws Exception {
		Object join = run(new Join(), "join", "CgId1=3", "CgId2=23", "CId1=1", "CId2=22");
		String first = kb.kbparser.getKB().getCg(graphs(get(join, "getResultInfo")).get(0)).toString();
		run(new Generalization(), "generalize", "CgId1=3", "CgId2=6");
		String text = kb.getText();
		// The first result appears exactly once in the text after a second operation, and the text
		// equals the file at kbparser.file.
		assertEquals(text.indexOf(first), text.lastIndexOf(first));
		assertEquals(text, new String(Files.readAllBytes(new File(kb.kbparser.file).toPath())));
		// the facts read back from the engine are written so that they load again unchanged,
		// names quoted again (the engine gives them without quotes)
		assertFalse(text.matches("(?s).*fs\\(name,[A-Z].*"));
		KB java = kb.kbparser.getKB(), reloaded = new KBParser(text).getKB();
		// Every slot is compared, empty ones included; String.valueOf turns null into "null" on
		// both sides.
		for (int i = 0; i < java.getSize(); i++)
			assertEquals(String.valueOf(java.getCgObject(i)), String.valueOf(reloaded.getCgObject(i)));
	}

	@Test
	public void graphDetails() {
		// getCgInfo takes the id as a string and returns the facts joined by <br>, the applet
		// parameter, the CGIF and the predicate form.
		String info = kb.getCgInfo("37");
		assertTrue(info.contains("cgc(32,simple,woman,[fs(name,'Mary')],_).<br>cgc(33,situation,situation,[36],_)."));
		assertTrue(info.contains("<param name=Graph value=\"Graph 37&"));
		assertTrue(info.contains("(expr [woman *x32: 'Mary'] [situation *x33: (on [cat *x34: 'Tom'] [mat *x35])])."));
		assertTrue(info.contains("exists x33 (woman(Mary) & situation(x33) & description(x33, "
				+ "exists x35 (cat(Tom) & mat(x35) & on(Tom,x35))) & expr(Mary,x33))"));
		assertTrue(kb.getCgInfo("abc").contains("You must enter a number! \"abc\" is not a number."));
		// For an unknown id, the existing identifiers are listed, separated by three spaces.
		assertTrue(kb.getCgInfo("999").contains("There is no Conceptual Graph with identifier \"999\".<br>Existing Identifiers:<br>3   6   "));
	}

	/** Individuals by name, generic concepts as variables, negation as ~(...). */
	@Test
	public void predicateForm() {
		// A generic concept becomes x followed by its concept id, bound by exists, while an
		// individual appears by its name.
		assertEquals("exists x2 (cat(Tom) & mat(x2) & on(Tom,x2))", CGOperation.getPredicate(3));
		assertEquals("exists x39 (man(John) & proposition(x39) & description(x39, ~(exists x40 x41 "
				+ "(dog(x40) & ball(x41) & on(x40,x41)))) & believe(John,x39))", CGOperation.getPredicate(44));
	}

	@Test
	public void classification() throws Exception {
		assertTrue(CGOperation.isUsedId(53) && !CGOperation.isUsedId(999));
		assertTrue(CGOperation.isConcept(1) && !CGOperation.isConcept(3));
		assertTrue(CGOperation.isCg(3) && !CGOperation.isCg(1));
		assertTrue(CGOperation.isRelation(54) && !CGOperation.isRelation(53));
		assertTrue(CGOperation.isSimpleConcept(1) && !CGOperation.isSimpleConcept(33));
		assertTrue(CGOperation.isSituationConcept(33) && !CGOperation.isSituationConcept(1));
		assertTrue(CGOperation.isSimpleGraph(3) && !CGOperation.isSimpleGraph(37));
		assertTrue(CGOperation.isContextGraph(37) && !CGOperation.isContextGraph(3));
		assertTrue(CGOperation.isBofContextGraph(36) && !CGOperation.isBofContextGraph(37));
		assertTrue(CGOperation.isBCTDefGraph(26) && !CGOperation.isBCTDefGraph(48));
		assertTrue(CGOperation.isBRTDefGraph(48) && !CGOperation.isBRTDefGraph(26));
		assertTrue(CGOperation.isCLabel("cat") && CGOperation.isCLabel("entity") && !CGOperation.isCLabel("zebra"));
		assertTrue(CGOperation.isTLabel("pet_owner") && !CGOperation.isTLabel("cat"));
		// getSize is the highest id plus one, so number() must return the highest id in the Java
		// KB.
		assertEquals(kb.kbparser.getKB().getSize() - 1, CGOperation.number());
	}

	/** CGOperation.main runs its example on the four files at the paths it names. */
	@Test
	public void example() throws Exception {
		File dir = Files.createTempDirectory("example").toFile();
		// CGOperation.main reads its four files at this fixed relative path, so the resources are
		// copied under the temporary directory that the process runs in.
		String at = "C:\\Apache\\jakarta-tomcat\\webapps\\CGWorld\\WEB-INF\\classes\\larflast\\beans\\";
		for (String name : new String[] {"CGKB.kb", "Type_Hierarchy.kb", "operations.pl", "translator.pl"})
			Files.copy(new File("src/main/resources/torrino/beans/" + name).toPath(), new File(dir, at + name).toPath());
		Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "torrino.sicstus.CGOperation")
				.directory(dir).redirectErrorStream(true).start();
		// The output is read fully before waitFor, so the child cannot block on a full pipe.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		assertTrue(out.contains("cgc(1,simple,cat,[fs(name,'Tom')],_).\n"));
		assertTrue(out.contains("cgc(51,simple,mat,[fs(num,sing)],_).\nNO!\n"));
		assertTrue(out.contains("cg(52,[cgr(on,[50,51],_)],[],[fs(kind,normal)])."));
	}
}
