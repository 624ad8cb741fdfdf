/*
 * Routes every edit through a DefaultTreeModel, whose insertNodeInto, removeNodeFromParent and
 * setRoot change the nodes and notify the tree. setModel enforces that model type, so the casts to
 * DefaultTreeModel in the edit methods hold. Insertions and replacements can also select the new
 * node and scroll to it.
 */
package uk.ac.ebi.compneur.util;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class DefaultMutableJTree extends DefaultJTree
{
    public DefaultMutableJTree()
    {
        super();
    }

    public DefaultMutableJTree(Object[] value)
    {
        super(value);
    }

    public DefaultMutableJTree(Vector value)
    {
        super(value);
    }

    public DefaultMutableJTree(Hashtable value)
    {
        super(value);
    }

    public DefaultMutableJTree(TreeNode root)
    {
        super(root);
    }

    public DefaultMutableJTree(TreeNode root, boolean asksAllowsChildren)
    {
        super(root, asksAllowsChildren);
    }

    public DefaultMutableJTree(TreeModel newModel)
    {
        super(newModel);
    }

    /**
     * JTree's constructors set their model through this method, so a TreeModel of another type is
     * rejected here at construction as well.
     */
    public void setModel(TreeModel newModel)
    {
        if (newModel == null)
        {
            throw new NullPointerException();
        }
        else if (!(newModel instanceof DefaultTreeModel))
        {
            throw new IllegalArgumentException("The specified new TreeModel is not a DefaultTreeModel.");
        }

        super.setModel(newModel);
    }

    /**
     * Using the parent's child count as the index puts the node after all existing children.
     */
    public void appendMutableNodeTo(MutableTreeNode node, MutableTreeNode parent, boolean selectAndScrollTo)
    {
        insertMutableNodeInto(node, parent, parent.getChildCount(), selectAndScrollTo);
    }

    public void insertMutableNodeInto(MutableTreeNode node, MutableTreeNode parent, int index, boolean selectAndScrollTo)
    {
        ((DefaultTreeModel)getModel()).insertNodeInto(node, parent, index);

        if (selectAndScrollTo)
        {
            selectAndScrollToNode(node);
        }
    }

    public void removeMutableNode(MutableTreeNode node)
    {
        ((DefaultTreeModel)getModel()).removeNodeFromParent(node);
    }

    public void removeMutableNodeChildren(MutableTreeNode node)
    {
        boolean   exception = false;
        ArrayList helper    = null;

        // Removes from the last child down, so each removal leaves unchanged the indexes of the
        // children still to visit.
        for (int i = node.getChildCount() - 1; i >= 0; i--)
        {
            try
            {
                removeMutableNode((MutableTreeNode)node.getChildAt(i));
            }
            catch (ClassCastException e)
            {
                if (!exception)
                {
                    exception = true;
                }
                if (helper == null)
                {
                    helper = new ArrayList();
                }
                // A child that is not a MutableTreeNode is skipped and its index kept, while the
                // rest are still removed; one exception then lists all skipped indexes. For
                // example, children [M, T, M] with T not mutable end with T alone, and the
                // exception reports [1].
                helper.add(new Integer(i));
            }
        }

        if (exception)
        {
            throw new ClassCastException("Unable to remove children at position " + helper + ", children are not MutableTreeNode instances.");
        }
    }

    /**
     * With nothing selected, nothing is removed.
     */
    public void removeMutableSelectedNode()
    {
        TreeNode node = getSelectedNode();

        if (node != null)
        {
            removeMutableNode((MutableTreeNode)node);
        }
    }

    public void replaceMutableNode(MutableTreeNode oldNode, MutableTreeNode newNode, boolean selectAndScrollTo)
    {
        MutableTreeNode   parent = (MutableTreeNode)oldNode.getParent();
        DefaultTreeModel  model = (DefaultTreeModel)getModel();

        // When oldNode is the root, newNode becomes the new root and the selectAndScrollTo flag is
        // not applied.
        if (parent == null)
        {
            model.setRoot(newNode);
            return;
        }

        // The index is read before the removal so that newNode takes oldNode's place among its
        // siblings.
        int index = model.getIndexOfChild(parent, oldNode);

        model.removeNodeFromParent(oldNode);
        model.insertNodeInto(newNode, parent, index);

        if (selectAndScrollTo)
        {
            selectAndScrollToNode(newNode);
        }
    }

    ////////////////////------------------==================**************==================------------------////////////////////
}
