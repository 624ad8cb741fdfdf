/*
 * Runs the ontology Browser as an applet inside AppletHost with the given parameters and checks
 * what it hands the host: the export address for the selected term, and activated hyperlinks,
 * which open in a new window. The test reads these host actions from standard output, which it
 * captures. The second test checks that an ontology carrying an object of a class outside the
 * allowed packages is refused when the applet reads it.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

import applethost.AppletHost;

public class BrowserAppletTest {

  @Test
  public void exportButtonFollowsTheContextAndSendsTheHostTheTerm() throws Exception {
    // The parameters set a molecular context and an export action, and the csid value is carried
    // into the export address.
    Browser browser = new AppletHost(Ontology.newInstance(new File("stubs/dant-ontology.xml")),
                                     "context=molecular", "action=export", "csid=7").startApplet();
    // BrowserTest.find walks the content pane recursively, and the export button is picked out by
    // its tool tip.
    TreeView tree = BrowserTest.find(browser.getContentPane(), TreeView.class).get(0);
    JButton export = null;
    for (JButton button : BrowserTest.find(browser.getContentPane(), JButton.class))
      if ("Click here to export the current term".equals(button.getToolTipText()))
        export = button;
    final JButton export_button = export;
    Ontology ontology = browser.getOntology();

    // System.out is swapped for a buffer around the Swing work and restored in finally, so a
    // failed assertion does not leave later tests printing into the buffer.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      // invokeAndWait runs the selections and the click on the event thread and blocks until they
      // finish, so the buffer is complete when read. An assertion error raised inside comes back
      // wrapped in InvocationTargetException and fails the test.
      SwingUtilities.invokeAndWait(() -> {
        tree.selectAndScrollToTerm(ontology.getTerm("DA:0000192"));
        // Export is expected to be enabled only for a molecular term. OntologyTest has DA:0000192
        // as a compartment term that is not molecular, and DA:0000261 as a molecular one.
        assertFalse(export_button.isEnabled());
        tree.selectAndScrollToTerm(ontology.getTerm("DA:0000261"));
        assertTrue(export_button.isEnabled());
        export_button.doClick(0);

        // A link activated in a definition opens in a new window of the host.
        JEditorPane definition = BrowserTest.find(browser.getContentPane(), JEditorPane.class).get(0);
        try {
          // Only the activated event is expected to reach the host, since the output holds two
          // lines: the export address and the link.
          definition.fireHyperlinkUpdate(new HyperlinkEvent(definition, HyperlinkEvent.EventType.ENTERED, new URL("http://link.example/")));
          definition.fireHyperlinkUpdate(new HyperlinkEvent(definition, HyperlinkEvent.EventType.ACTIVATED, new URL("http://link.example/")));
        }
        catch (MalformedURLException e) {
          throw new AssertionError(e);
        }
      });
    }
    finally {
      System.setOut(stdout);
    }
    // Parameters that were not given appear as null in the query, and the link line is the address
    // followed by the _blank target.
    assertEquals("http://www.institute.example/compneur-srv/dopanet/sdynamic/export?csid=7&mpo=null&exp=null&ofi=null&oti=DA:0000261\n"
                 + "http://link.example/ _blank", out.toString().trim());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void aStreamNamingAClassOutsideTheAllowedPackagesIsRefused() throws Exception {
    // An ontology that carries a java.io.File deep inside would deserialize and cast well.
    Ontology ontology = Ontology.newInstance(new File("stubs/dant-ontology.xml"));
    // The private map is reached by reflection to plant a java.io.File under an extra key.
    Field map = Ontology.class.getDeclaredField("map_");
    map.setAccessible(true);
    ((Map<Object, Object>)map.get(ontology)).put("DA:0009999", new File("stubs"));

    Browser browser = new AppletHost(ontology, "context=molecular").startApplet();
    // A null ontology shows that the applet refused the stream it was given.
    assertNull(browser.getOntology());
  }
}
