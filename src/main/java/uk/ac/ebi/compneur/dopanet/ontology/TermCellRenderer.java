package uk.ac.ebi.compneur.dopanet.ontology;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import uk.ac.ebi.compneur.util.ImageIconMap;

/*============================================================*/
/* Class TermCellRenderer                                   */
/*============================================================*/
public class TermCellRenderer extends DefaultTreeCellRenderer
  {
    // fields
    private ImageIconMap icon_map = ImageIconMap.newInstance(new String[]
      { "root.png","isa.png","part-of.png" },
      TermCellRenderer.class);

    // constructor
    public TermCellRenderer()
      { super(); }

    // get tree cell renderer component
    public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
      {
        // The superclass applies selection colours and defaults first; icon, foreground and text
        // are then overridden below.
        super.getTreeCellRendererComponent(tree,value,selected,
          expanded,leaf,row,hasFocus);

        // set it empty
        setIcon(null);

        // get tree node
        DefaultMutableTreeNode tree_node = (DefaultMutableTreeNode) value;
        
        // get user object
        Object user_object = tree_node.getUserObject();

        // if it is a term
        if(user_object instanceof Term)
          {
            // cast it
            Term term = (Term) user_object;

            // if it is root it has an icon
            if(term.isRoot())
              { setIcon(icon_map.getImageIcon("root.png")); }

            // if it is a isa or part of child it has an icon
            else
              { setIcon(getIcon(tree_node,term)); }

            // obsolete term in red

            if(term.getName().indexOf("obsolete") == -1)
              { setForeground(Color.black); }
            else
              { setForeground(Color.red); }

            // set name
            setText(term.getName());   
          }
        
        // return this
        return this;
      }

    // get icon
    private ImageIcon getIcon(DefaultMutableTreeNode treeNode, Term term)
      {
        // The icon reflects the parent's relation. Isa is tested before part-of, so a child linked
        // both ways shows the isa icon.
        DefaultMutableTreeNode parent_node = (DefaultMutableTreeNode) treeNode.getParent();
        Object user_object = parent_node.getUserObject();
        Term parent_term = null;
        if(user_object instanceof Term)
          {
            parent_term = (Term) user_object;
            if(parent_term.isIsaChild(term))
              { return icon_map.getImageIcon("isa.png"); }
            if(parent_term.isPartOfChild(term))
              { return icon_map.getImageIcon("part-of.png"); }
          }
        // No icon is shown when the parent node holds something other than a Term, or when the
        // term is not among the parent's recorded children.
        return null;
      }
  }
