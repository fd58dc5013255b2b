/*
 * A stand-in for a browser's applet viewer, which these machines lack: it plays the host's part
 * (AppletStub and AppletContext) so that the real ixveRo.ListCtrlApp runs in a window.
 * Each argument name=value is one applet parameter; the name may be empty ("=0").
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletHost implements AppletStub, AppletContext {

    private final Hashtable params = new Hashtable();
    private final Applet applet;
    private final URL base;

    AppletHost(Applet applet, String[] args) throws MalformedURLException {
        this.applet = applet;
        // The document and code base is the working directory rather than the page a browser would
        // load the applet from.
        base = new File(".").getAbsoluteFile().toURI().toURL();
        for (int i = 0; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq >= 0) {
                params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
        }
        applet.setStub(this);
    }

    public static void main(String[] args) throws MalformedURLException {
        AppletHost host = new AppletHost(new ixveRo.ListCtrlApp(), args);
        Frame frame = new Frame("AppletHost");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.add(host.applet);
        frame.setSize(320, 400);
        frame.setVisible(true);
        host.applet.init();
        frame.validate();
        host.applet.start();
    }

    // AppletStub
    public boolean isActive() {return true;}
    public URL getDocumentBase() {return base;}
    public URL getCodeBase() {return base;}
    public String getParameter(String name) {return (String) params.get(name);}
    public AppletContext getAppletContext() {return this;}
    public void appletResize(int width, int height) {applet.setSize(width, height);}

    // AppletContext
    public Image getImage(URL url) {return Toolkit.getDefaultToolkit().getImage(url);}
    public void showDocument(URL url) {showDocument(url, null);}
    /**
     * Prints the URL and target to standard output instead of opening the page as a browser would.
     */
    public void showDocument(URL url, String target) {System.out.println("showDocument " + url + " " + target);}
    public void showStatus(String status) {System.out.println("showStatus " + status);}
    public Applet getApplet(String name) {return name.equals(applet.getName()) ? applet : null;}

    public Enumeration getApplets() {
        Vector all = new Vector();
        all.addElement(applet);
        return all.elements();
    }

    public AudioClip getAudioClip(URL url) {return null;}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) {return null;}
    public Iterator getStreamKeys() {return null;}
}
