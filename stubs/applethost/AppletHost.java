/*
 * Stand-in for a web browser's applet host, which cannot be had here (no browser plug-in, and the
 * JDK no longer has an applet viewer). It plays the page that embeds the ontology browser applet,
 * handing it a serialized object as Base64 text split over the parameters ontology_0 to
 * ontology_10 beside the name=value parameters it is given, and the browser's applet host, whose
 * context prints on standard output the documents it is asked to show.
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import uk.ac.ebi.compneur.dopanet.ontology.Browser;
import uk.ac.ebi.compneur.dopanet.ontology.Ontology;

public class AppletHost implements AppletStub, AppletContext
{
  private Map<String, String> parameters_ = new HashMap<String, String>();
  private Browser             browser_;

  /**
   * Arguments: the path of an ontology XML file, then name=value applet parameters such as
   * context=molecular action=export csid=1.
   */
  public static void main(String[] args) throws Exception
  {
    AppletHost host = new AppletHost(Ontology.newInstance(new File(args[0])), Arrays.copyOfRange(args, 1, args.length));
    final Browser browser = host.startApplet();

    SwingUtilities.invokeLater
    (
      new Runnable()
      {
        public void run()
        {
          JFrame frame = new JFrame("DopaNet Neuronal Ontology Browser (applet host stand-in)");
          frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
          frame.getContentPane().add(browser);
          frame.pack();
          frame.setVisible(true);
        }
      }
    );
  }

  public AppletHost(Object serialized, String... parameters) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(bytes);
    oos.writeObject(serialized);
    oos.close();

    // At most eleven chunks, the most Browser.init reads.
    String text = Base64.getEncoder().encodeToString(bytes.toByteArray());
    int chunk = Math.max(1, (text.length() + 10) / 11);
    for(int i = 0; i * chunk < text.length(); i++)
      parameters_.put("ontology_" + i, text.substring(i * chunk, Math.min(text.length(), (i + 1) * chunk)));

    for(String parameter : parameters)
    {
      int index = parameter.indexOf('=');
      parameters_.put(parameter.substring(0, index), parameter.substring(index + 1));
    }
  }

  /**
   * Does what the host does with an applet tag: stubs, initializes and starts the applet. Called
   * off the event thread, since init waits for it.
   */
  public Browser startApplet()
  {
    browser_ = new Browser();
    browser_.setStub(this);
    browser_.init();
    browser_.start();
    return browser_;
  }

  // AppletStub

  public boolean isActive()
  {
    return browser_ != null;
  }

  public URL getDocumentBase()
  {
    return null;
  }

  public URL getCodeBase()
  {
    return null;
  }

  public String getParameter(String name)
  {
    return parameters_.get(name);
  }

  public AppletContext getAppletContext()
  {
    return this;
  }

  public void appletResize(int width, int height)
  {
  }

  // AppletContext

  public void showDocument(URL url)
  {
    System.out.println(url);
  }

  public void showDocument(URL url, String target)
  {
    System.out.println(url + " " + target);
  }

  public void showStatus(String status)
  {
  }

  public Applet getApplet(String name)
  {
    return null;
  }

  public Enumeration<Applet> getApplets()
  {
    return Collections.enumeration(Collections.<Applet>singletonList(browser_));
  }

  public AudioClip getAudioClip(URL url)
  {
    return null;
  }

  public Image getImage(URL url)
  {
    return null;
  }

  public void setStream(String key, InputStream stream)
  {
  }

  public InputStream getStream(String key)
  {
    return null;
  }

  public Iterator<String> getStreamKeys()
  {
    return Collections.<String>emptyIterator();
  }
}
