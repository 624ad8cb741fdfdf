package uk.ac.ebi.compneur.dopanet.ontology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class BrowserTest {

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
    Browser.main(new String[] { "stubs/dant-ontology.xml" });

    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = null;
      for (Frame f : Frame.getFrames())
        if (f.isVisible() && "DopaNet Neuronal Ontology Browser".equals(f.getTitle()))
          frame = (JFrame)f;
      assertNotNull(frame);

      TreeView tree = find(frame.getContentPane(), TreeView.class).get(0);
      TermView pane = find(frame.getContentPane(), TermView.class).get(0);
      Term root = (Term)((DefaultMutableTreeNode)tree.getModel().getRoot()).getUserObject();
      assertEquals("DA:0000001", root.getIdentifier());
      assertEquals("DA:0000001", pane.getTerm().getIdentifier());

      // The second press of the search button steps to the second match.
      JPanel controller = tree.getController(null, null);
      ((JTextField)controller.getComponent(0)).setText("dopamine");
      JButton search = (JButton)controller.getComponent(1);
      search.doClick(0);
      assertEquals("DA:0000004", pane.getTerm().getIdentifier());
      search.doClick(0);
      assertEquals("DA:0000005", selectedTerm(tree).getIdentifier());
      assertEquals("DA:0000005", pane.getTerm().getIdentifier());

      // A row of the isa list selects that term in the tree, and the pane stays where it was.
      JList isa = find(pane, JList.class).get(0);
      isa.setSelectedIndex(0);
      assertEquals("DA:0000003", selectedTerm(tree).getIdentifier());
      assertEquals("DA:0000005", pane.getTerm().getIdentifier());

      frame.dispose();
    });
  }
}
