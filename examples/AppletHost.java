/*
 * Fetches a web page, finds its first APPLET element with regular expressions and runs the named
 * applet class in an AWT frame, with this object acting as both the applet's stub and its context.
 * main fills page, codeBase and params before it creates the applet, because the stub methods read
 * those fields. setStub runs before init, so getParameter and getCodeBase already work during
 * init. Closing the frame exits the JVM. Most context services do nothing or return null, but
 * getImage uses the default toolkit and showDocument prints the URL.
 */
import java.applet.*;
import java.awt.*;
import java.awt.event.*;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.regex.*;

/**
 * Plays a browser's part for the first APPLET tag of a page, loading its CODE class from the
 * tag's code base: java AppletHost PAGE_URL
 */
public class AppletHost implements AppletStub, AppletContext {
    /**
     * Matches the rest of an opening tag up to its '>' and captures the attributes. Quoted values
     * are taken whole, so in <applet alt="a>b" code=A> the '>' inside the quotes does not end the
     * tag.
     */
    static final String ATTRS = "((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>";
    /**
     * Flag i makes the match case-insensitive and flag s lets '.' cross line breaks. Group 1 holds
     * the attributes, and group 2 holds the body up to the first closing tag, where PARAM tags are
     * then looked for.
     */
    static final Pattern APPLET = Pattern.compile("(?is)<applet\\b" + ATTRS + "(.*?)</applet>");
    static final Pattern PARAM = Pattern.compile("(?is)<param\\b" + ATTRS);
    /**
     * Exactly one of groups 2, 3 and 4 takes part in a match: a double-quoted, a single-quoted or
     * a bare value.
     */
    static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    URL page, codeBase;
    Map<String, String> params = new HashMap<>();
    Applet applet;

    /**
     * Keys are lowercased, so CODEBASE and codebase both match the lookups in main; a repeated
     * attribute keeps its last value, and an attribute without '=' is skipped.
     */
    static Map<String, String> attributes(String text) {
        Map<String, String> map = new HashMap<>();
        Matcher m = ATTR.matcher(text);
        while (m.find()) {
            String v = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            map.put(m.group(1).toLowerCase(), v);
        }
        return map;
    }

    public static void main(String[] args) throws Exception {
        AppletHost host = new AppletHost();
        host.page = new URL(args[0]);
        String html;
        try (InputStream in = host.page.openStream()) {
            html = new String(in.readAllBytes());
        }
        Matcher m = APPLET.matcher(html);
        if (!m.find()) throw new IllegalArgumentException("No APPLET tag in " + args[0]);
        Map<String, String> tag = attributes(m.group(1));
        // The default "." resolves to the page's own directory.
        String base = tag.getOrDefault("codebase", ".");
        host.codeBase = new URL(host.page, base.endsWith("/") ? base : base + "/");
        Matcher p = PARAM.matcher(m.group(2));
        while (p.find()) {
            Map<String, String> param = attributes(p.group(1));
            // Names are lowercased here because getParameter lowercases its argument, which makes
            // parameter lookup case-insensitive.
            host.params.put(param.get("name").toLowerCase(), param.get("value"));
        }
        String code = tag.get("code");
        ClassLoader loader = new URLClassLoader(new URL[] {host.codeBase});
        host.applet = (Applet) loader.loadClass(code).getDeclaredConstructor().newInstance();
        host.applet.setStub(host);
        // pack uses this preferred size, so WIDTH and HEIGHT decide the frame's first size.
        host.applet.setPreferredSize(new Dimension(Integer.parseInt(tag.get("width")), Integer.parseInt(tag.get("height"))));
        Frame frame = new Frame(code);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { System.exit(0); }
        });
        frame.add(host.applet);
        frame.pack();
        frame.setVisible(true);
        // init and start run after the frame is shown; validate then lays out any components that
        // init added.
        host.applet.init();
        host.applet.start();
        frame.validate();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return page; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return params.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    /**
     * Only the applet is resized, not the frame that holds it.
     */
    public void appletResize(int width, int height) { applet.setSize(width, height); }

    public void showDocument(URL url) { System.out.println(url); }
    public void showDocument(URL url, String target) { showDocument(url); }
    public void showStatus(String status) { }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
