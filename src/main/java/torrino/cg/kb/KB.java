package torrino.cg.kb;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The Java copy of the knowledge base: graphs, concepts and type definitions by id, and the
 * layout comments by graph id.
 */
public class KB {
	private Vector objects = new Vector();
	private Hashtable comments = new Hashtable();
	private int nextId = 0;

	/** The highest id + 1. */
	public int getSize() {
		return objects.size();
	}

	/** The object with this id, or null for a free id. */
	public Object getCgObject(int id) {
		if (id < 0 || id >= objects.size()) return null;
		return objects.elementAt(id);
	}

	private void add(CgObj obj) {
		if (obj.key >= objects.size()) objects.setSize(obj.key + 1);
		objects.setElementAt(obj, obj.key);
	}

	private void remove(int id) {
		objects.setElementAt(null, id);
		while (!objects.isEmpty() && objects.lastElement() == null) objects.removeElementAt(objects.size() - 1);
	}

	public void addCg(Cg cg) {
		add(cg);
	}

	public void removeCg(Cg cg) {
		removeCg(cg.key);
	}

	public void removeCg(int id) {
		if (getCg(id) != null) remove(id);
	}

	public Cg getCg(int id) {
		Object obj = getCgObject(id);
		return obj instanceof Cg ? (Cg) obj : null;
	}

	public void addCgc(Cgc cgc) {
		add(cgc);
	}

	public void removeCgc(Cgc cgc) {
		removeCgc(cgc.key);
	}

	public void removeCgc(int id) {
		if (getCgc(id) != null) remove(id);
	}

	public Cgc getCgc(int id) {
		Object obj = getCgObject(id);
		return obj instanceof Cgc ? (Cgc) obj : null;
	}

	public void addTypeDef(TypeDef typeDef) {
		add(typeDef);
	}

	public void removeTypeDef(TypeDef typeDef) {
		removeTypeDef(typeDef.key);
	}

	public void removeTypeDef(int id) {
		if (getTypedef(id) != null) remove(id);
	}

	public TypeDef getTypedef(int id) {
		Object obj = getCgObject(id);
		return obj instanceof TypeDef ? (TypeDef) obj : null;
	}

	public void addCgComment(CgComment comment) {
		comments.put(new Integer(comment.key), comment);
	}

	public void removeCgComment(CgComment comment) {
		removeCgComment(comment.key);
	}

	public void removeCgComment(int id) {
		comments.remove(new Integer(id));
	}

	public CgComment getCgComment(int id) {
		return (CgComment) comments.get(new Integer(id));
	}

	/** Each call hands out an id that no object holds and that no earlier call handed out. */
	private synchronized int newId() {
		nextId = Math.max(nextId, getSize());
		return nextId++;
	}

	public int getCgcSimpleId() {
		return newId();
	}

	public int getCgcSituationId() {
		return newId();
	}

	public int getCgId() {
		return newId();
	}
}
