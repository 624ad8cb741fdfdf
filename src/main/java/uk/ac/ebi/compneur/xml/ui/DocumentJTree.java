package uk.ac.ebi.compneur.xml.ui;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import uk.ac.ebi.compneur.util.DefaultMutableJTree;
import uk.ac.ebi.compneur.xml.NodeFilter;

/**
 * Tree of a DOM document: the document element is the root, and under each element come its
 * attributes, then its child nodes. Each tree node holds its DOM node as user object, rendered by
 * a NodeTreeCellRenderer. Nodes the filter refuses are left out with all below them.
 */
public class DocumentJTree extends DefaultMutableJTree {

  private NodeFilter node_filter;

  public DocumentJTree() {
    setCellRenderer(new NodeTreeCellRenderer());
  }

  /**
   * Applies to the next setDocument. Null leaves no node out.
   */
  public void setNodeFilter(NodeFilter node_filter) {
    this.node_filter = node_filter;
  }

  public void setDocument(Document document) {
    setModel(new DefaultTreeModel(createTreeNode(document.getDocumentElement())));
  }

  private DefaultMutableTreeNode createTreeNode(Node node) {
    DefaultMutableTreeNode tree_node = new DefaultMutableTreeNode(node);

    // An attribute holds its value as a child text node, so only elements are opened.
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      NamedNodeMap attributes = node.getAttributes();
      for (int i = 0; i < attributes.getLength(); ++i)
        add(tree_node, attributes.item(i));

      for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
        add(tree_node, child);
    }

    return tree_node;
  }

  private void add(DefaultMutableTreeNode parent, Node node) {
    if (node_filter == null || node_filter.accept(node))
      parent.add(createTreeNode(node));
  }
}
