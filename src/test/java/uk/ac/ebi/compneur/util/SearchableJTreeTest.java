/*
 * Builds a small tree in which "alpha" and its grandchild "alphabet" both contain "alph", and
 * checks that SearchableJTree.search steps through matches in tree order, selecting each and
 * wrapping after the last. No match and empty text both give null. It then checks replacing,
 * appending, collapsing, expanding and removing nodes through the tree.
 */
package uk.ac.ebi.compneur.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class SearchableJTreeTest {

  @Test
  public void searchStepsThroughMatchesAndWraps() {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
    DefaultMutableTreeNode alpha = new DefaultMutableTreeNode("alpha");
    DefaultMutableTreeNode beta = new DefaultMutableTreeNode("beta");
    DefaultMutableTreeNode alphabet = new DefaultMutableTreeNode("alphabet");
    root.add(alpha);
    root.add(beta);
    beta.add(alphabet);
    SearchableJTree tree = new SearchableJTree(new DefaultTreeModel(root));

    // Matches come in tree order: alpha, then alphabet under beta, then back to alpha.
    assertSame(alpha, tree.search("alph"));
    assertSame(alphabet, tree.search("alph"));
    assertSame(alphabet, tree.getSelectedNode());
    assertSame(alpha, tree.search("alph"));
    assertNull(tree.search("^z"));
    assertNull(tree.search(""));

    // A change to the model starts the search again from its first match.
    tree.search("alph");
    DefaultMutableTreeNode gamma = new DefaultMutableTreeNode("alpha gamma");
    // The replacement takes beta's place at index 1 and becomes the selected node; the next search
    // starts over, giving alpha then "alpha gamma".
    tree.replaceMutableNode(beta, gamma, true);
    assertSame(gamma, tree.getSelectedNode());
    assertEquals(1, root.getIndex(gamma));
    assertSame(alpha, tree.search("alph"));
    assertSame(gamma, tree.search("alph"));

    // The detached beta is appended under gamma so that gamma has a child and its path can be
    // expanded and collapsed.
    tree.appendMutableNodeTo(beta, gamma, false);
    TreePath gamma_path = new TreePath(tree.getPathForNode(gamma));
    tree.collapseAllNodes();
    assertFalse(tree.isExpanded(gamma_path));
    tree.expandAllNodes();
    assertTrue(tree.isExpanded(gamma_path));
    tree.removeMutableNodeChildren(gamma);
    assertEquals(0, gamma.getChildCount());

    // With nothing selected, removing the selected node removes nothing.
    tree.clearSelection();
    // Root keeps alpha and gamma, so nothing was removed.
    tree.removeMutableSelectedNode();
    assertEquals(2, root.getChildCount());
  }
}
