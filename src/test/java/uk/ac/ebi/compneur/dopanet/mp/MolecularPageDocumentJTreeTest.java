/*
 * Builds a MolecularPageDocumentJTree over the sample page and checks which DOM nodes reach the
 * tree and how its renderer labels them. samplePage is also the fixture for the other page tests
 * in this package.
 */
package uk.ac.ebi.compneur.dopanet.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;
import org.w3c.dom.Attr;
import org.w3c.dom.Node;

import uk.ac.ebi.compneur.xml.JAXPFacade;

public class MolecularPageDocumentJTreeTest {

  /**
   * Validation is on, so JAXPFacade.create collects every DTD or schema problem in the resource
   * and throws IllegalArgumentException if there are any. Each call returns a new document.
   */
  static MolecularPageDocument samplePage() {
    return new MolecularPageDocument(JAXPFacade.getInstance().create(
        MolecularPageDocumentJTreeTest.class.getResourceAsStream("molecular-page.xml"), true));
  }

  @Test
  public void treeHidesUsernamesAndStateIdentifiersAndShowsStateNames() {
    MolecularPageDocumentJTree tree = new MolecularPageDocumentJTree(samplePage());
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
    assertEquals("DopaNetMP", ((Node)root.getUserObject()).getNodeName());

    List<String> attributes = new ArrayList<String>();
    DefaultMutableTreeNode state_molecule = null;
    // depthFirstEnumeration visits every tree node, so the checks below cover the whole tree.
    for (Object o : Collections.list(root.depthFirstEnumeration())) {
      DefaultMutableTreeNode tree_node = (DefaultMutableTreeNode)o;
      Node node = (Node)tree_node.getUserObject();
      // Whitespace-only text between elements is expected to be left out of the tree.
      assertFalse(node.getNodeType() == Node.TEXT_NODE && node.getNodeValue().trim().isEmpty());
      if (node instanceof Attr) {
        // Attributes are recorded as element@attribute, because a name such as username is hidden
        // under maintainer and contributor but must be judged by its owner element.
        String name = ((Attr)node).getOwnerElement().getTagName() + "@" + node.getNodeName();
        attributes.add(name);
        if (name.equals("property@stateMolecule"))
          state_molecule = tree_node;
      }
    }
    assertFalse(attributes.contains("maintainer@username"));
    assertFalse(attributes.contains("contributor@username"));
    assertFalse(attributes.contains("state@identifier"));
    assertTrue(attributes.contains("state@name"));
    assertTrue(attributes.contains("maintainer@first"));

    // The renderer is expected to be a JLabel that sets itself up on each call, so reading its
    // text after a call shows what that node displays.
    JLabel renderer = (JLabel)tree.getCellRenderer();
    // The stateMolecule attribute is expected to render as the state name active, the same text
    // MolecularPageNodeValueProcessor gives for it in the document test.
    tree.getCellRenderer().getTreeCellRendererComponent(tree, state_molecule, false, false, true, 0, false);
    assertEquals("active", renderer.getText());
    // The root element renders as its tag name and gets an icon.
    tree.getCellRenderer().getTreeCellRendererComponent(tree, root, false, true, false, 0, false);
    assertEquals("DopaNetMP", renderer.getText());
    assertNotNull(renderer.getIcon());
  }
}
