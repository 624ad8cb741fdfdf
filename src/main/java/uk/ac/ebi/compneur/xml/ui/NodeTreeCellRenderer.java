/*
 * Renders DOM nodes, held as user objects of DefaultMutableTreeNode cells, in a JTree. Elements
 * show their tag name in blue, with an icon looked up in the icon map by tag-name prefix.
 * Attributes are drawn on a separate panel: a red name label, a black ": " label, and then the
 * renderer itself carrying the value. Text, CDATA, comment and processing-instruction nodes show
 * their node value, passed through the value processor when one is set. The icon map and processor
 * can be given at construction or later through the setters, and every render call reads them.
 */
package uk.ac.ebi.compneur.xml.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

import uk.ac.ebi.compneur.xml.NodeValueProcessor;

public class NodeTreeCellRenderer extends DefaultTreeCellRenderer {

  private JPanel attribute_panel;
  private JLabel attribute_name_label;

  private Map element_icon_map;
  private NodeValueProcessor node_value_processor;


  public NodeTreeCellRenderer() {

    attribute_panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    attribute_panel.setBackground(UIManager.getColor("Tree.textBackground"));
    attribute_panel.setOpaque(false);

    attribute_name_label = new JLabel();
    attribute_name_label.setFont(getFont());
    attribute_name_label.setForeground(Color.red);
    attribute_panel.add(attribute_name_label);

    JLabel separator_label = new JLabel(": ");
    separator_label.setFont(getFont());
    separator_label.setForeground(Color.black);
    attribute_panel.add(separator_label);
  }


  public NodeTreeCellRenderer(Map element_icon_map, NodeValueProcessor node_value_processor) {

    this();
    setElementIconMap(element_icon_map);
    setNodeValueProcessor(node_value_processor);
  }


  public void setElementIconMap(Map element_icon_map) {
    this.element_icon_map = element_icon_map;
  }


  public void setNodeValueProcessor(NodeValueProcessor node_value_processor) {
    this.node_value_processor = node_value_processor;
  }


  public Component getTreeCellRendererComponent(JTree tree, Object value,
						boolean sel, boolean expanded, boolean leaf,
						int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // Drops the leaf or folder icon the superclass chose, so only elements get an icon, and only
    // from the map.
    setIcon(null);
    // Every tree value must be a DefaultMutableTreeNode; any other value throws ClassCastException
    // here.
    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)value;
    Object userObject = dmtn.getUserObject();
    if (userObject instanceof Element) {
      Element element = (Element) userObject;
      String element_name = element.getTagName();
      setForeground(Color.blue);
      setElementIcon(element_name);
      setText(element_name);
      return this;
    }
    if (userObject instanceof Attr) {
      Attr attribute = (Attr) userObject;
      attribute_name_label.setText(attribute.getName());
      setText(node_value_processor == null ? attribute.getNodeValue() : node_value_processor.processValue(attribute));
      // Places the renderer after the two labels, so the cell reads as name: value.
      attribute_panel.add(this);
      return attribute_panel;
    }
    if ((userObject instanceof CDATASection) || (userObject instanceof Comment)
	|| (userObject instanceof ProcessingInstruction) || (userObject instanceof Text)) {
      Node node = (Node) userObject;
      setText(node_value_processor == null ? node.getNodeValue() : node_value_processor.processValue(node));
    }
    // Any other user object keeps the text the superclass derived from the tree node.
    return this;
  }


  private void setElementIcon(String element_name) {

    if (element_icon_map != null) {
      // first key that prefixes the tag name wins; "element" is the fallback icon
      Iterator i = element_icon_map.keySet().iterator();
      while (i.hasNext()) {
	String name = (String) i.next();
	// When several keys match, the map's iteration order decides; e.g. with keys react and
	// element, the tag reaction gets the react icon.
	if (element_name.startsWith(name)) {
	  setIcon((Icon) element_icon_map.get(name));
	  return;
	}
      }
      // This is null when the map has no element key, which leaves the cell without an icon.
      setIcon((Icon) element_icon_map.get("element"));
      return;
    }
    setIcon(null);
  }
}
