/*
 * Checks the Graph parameter that KnowledgeManipulator.getInfo builds from a small parsed KB:
 * graph 4 has no layout comment and is laid out on the grid, while graph 3 takes its positions and
 * colours from its cgcomment.
 */
package torrino;

import static org.junit.Assert.*;

import org.junit.Test;

import torrino.cg.kb.KB;
import torrino.cg.kb.KBParser;
import torrino.cgeditor.KnowledgeManipulator;

public class KnowledgeManipulatorTest {

	/**
	 * Concept 5 is a situation concept whose referent is graph 3, and graph 4 links it to concept
	 * 1 by an identity line.
	 */
	public static final KB KB = new KBParser("cgc(1,simple,cat,[fs(name,'Tom')],_).\n"
			+ "cgc(2,simple,mat,[fs(num,sing)],_).\n"
			+ "cg(3,[cgr(on,[1,2],_)],[],[fs(kind,normal)]).\n"
			+ "cg(4,[cgr(on,[5,2],_)],[identity_line([1,5])],[fs(kind,normal)]).\n"
			+ "cgc(5,situation,situation,[3],_).\n"
			+ "cgcomment(3,'Graph 3&C&1&20&12&255&65280&C&2&80&30&0&16777215&R&50&12&0&16777215').\n").getKB();

	/** Without a layout the concepts and relations are laid out on a grid. */
	@Test
	public void graphWithoutLayout() {
		// Row 0 (y 10) places concept 5 at (15,10), the relation at (50,10) and concept 2 at
		// (85,10); row 1 (y 22) places the new concept 1 at (15,22), while 5 keeps (15,10). Boxes
		// follow first appearance: 5, 2, 1.
		assertEquals("Graph 4&L&15&10&50&10&L&50&10&85&10&F&15&22&15&10"
				+ "&X&'situation'&15&10&10&4&0&16777215&C&'mat'&85&10&0&16777215&C&'cat: Tom'&15&22&0&16777215"
				+ "&R&'on'&50&10&0&16777215", KnowledgeManipulator.getInfo(KB, KB.getCg(4)));
	}

	/** With a layout comment its positions and colours are used. */
	@Test
	public void graphWithLayout() {
		assertEquals("Graph 3&L&20&12&50&12&L&50&12&80&30"
				+ "&C&'cat: Tom'&20&12&255&65280&C&'mat'&80&30&0&16777215&R&'on'&50&12&0&16777215",
				KnowledgeManipulator.getInfo(KB, KB.getCg(3)));
	}
}
