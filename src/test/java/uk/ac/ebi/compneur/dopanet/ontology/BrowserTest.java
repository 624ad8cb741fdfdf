/*
 * Drives the ontology browser's Swing views through their components: the standalone window that
 * main opens, search, isa rows, definition links and mouse clicks on TreeView rows. find and click
 * are shared helpers, and BrowserAppletTest uses find as well. Every piece of component work runs
 * on the event thread through invokeAndWait.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class BrowserTest {

  /**
   * Searches depth first and returns matches in the order getComponents gives them, each parent
   * before its children. A match that is itself a container is still searched, so nested matches
   * are included. Callers rely on this order when they take the first or second match.
   */
  public static <T> List<T> find(Container container, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component component : container.getComponents()) {
      if (type.isInstance(component))
        found.add(type.cast(component));
      if (component instanceof Container)
        found.addAll(find((Container)component, type));
    }
    return found;
  }

  static Term selectedTerm(TreeView tree) {
    return tree.getTerm(tree.getSelectionPath());
  }

  @Test
  public void standaloneBrowserSearchesAndFollowsSelections() throws Exception {
    // The frame is found afterwards among the visible frames by its title, since main returns
    // nothing that points to it.
    Browser.main(new String[] { "stubs/dant-ontology.xml" });

    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = null;
      for (Frame f : Frame.getFrames())
        if (f.isVisible() && "DopaNet Neuronal Ontology Browser".equals(f.getTitle()))
          frame = (JFrame)f;
      assertNotNull(frame);

      // The first TreeView and TermView in the content pane are used, and the pane is expected to
      // start on the root term.
      TreeView tree = find(frame.getContentPane(), TreeView.class).get(0);
      TermView pane = find(frame.getContentPane(), TermView.class).get(0);
      Term root = (Term)((DefaultMutableTreeNode)tree.getModel().getRoot()).getUserObject();
      assertEquals("DA:0000001", root.getIdentifier());
      assertEquals("DA:0000001", pane.getTerm().getIdentifier());

      // The second press of the search button steps to the second match.
      JPanel controller = tree.getController(null, null);
      ((JTextField)controller.getComponent(0)).setText("dopamine");
      // The controller's children are addressed by position: index 0 is the query field and index
      // 1 the search button.
      JButton search = (JButton)controller.getComponent(1);
      search.doClick(0);
      // The first press is expected to select DA:0000004 and show it in the pane; the second moves
      // on to DA:0000005 in both the tree and the pane.
      assertEquals("DA:0000004", pane.getTerm().getIdentifier());
      search.doClick(0);
      assertEquals("DA:0000005", selectedTerm(tree).getIdentifier());
      assertEquals("DA:0000005", pane.getTerm().getIdentifier());

      // A row of the isa list selects that term in the tree and makes it current, and the pane
      // stays where it was.
      JList isa = find(pane, JList.class).get(0);
      // Selecting the first isa row moves the tree selection to DA:0000003 but leaves the pane on
      // DA:0000005.
      isa.setSelectedIndex(0);
      assertEquals("DA:0000003", selectedTerm(tree).getIdentifier());
      // The frame's second text field is expected to show the identifier of the term now selected
      // in the tree.
      assertEquals("DA:0000003", find(frame.getContentPane(), JTextField.class).get(1).getText());
      assertEquals("DA:0000005", pane.getTerm().getIdentifier());

      // A link in the definition goes to the desktop, as there is no applet host.
      JEditorPane definition = find(pane, JEditorPane.class).get(0);
      try {
        // A local file URL is used, and the test passes as long as handing it on throws nothing.
        definition.fireHyperlinkUpdate(new HyperlinkEvent(definition, HyperlinkEvent.EventType.ACTIVATED,
                                                          new File("stubs/dant-ontology.xml").toURI().toURL()));
      }
      catch (MalformedURLException e) {
        throw new AssertionError(e);
      }

      // The frame is disposed so that it does not stay open after the test.
      frame.dispose();
    });
  }

  /**
   * Sends a press, a release and a click at a point two pixels inside the row, with the button
   * mask set only on the press as in a real click, so listeners on any of the three events see it.
   */
  static void click(TreeView tree, int row) {
    Rectangle bounds = tree.getRowBounds(row);
    for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
      tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                                        bounds.x + 2, bounds.y + 2, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  public void aClickOnATreeRowNotifiesOnce() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // The tree is given a size but is never shown in a window; getRowBounds supplies the point
      // that click aims at.
      TreeView tree = new TreeView(Ontology.newInstance("/dant-ontology.xml", BrowserTest.class));
      tree.setSize(400, 400);
      List<String> selected = new ArrayList<String>();
      tree.addTermSelectionListener(event -> selected.add(event.getTerm().getIdentifier()));

      // Row 1, just under the root row, is expected to hold DA:0000003, and one click, made of
      // three mouse events, is expected to notify exactly once.
      click(tree, 1);
      assertEquals(List.of("DA:0000003"), selected);
      // A click on the row already selected notifies again.
      click(tree, 1);
      assertEquals(List.of("DA:0000003", "DA:0000003"), selected);
    });
  }
}
