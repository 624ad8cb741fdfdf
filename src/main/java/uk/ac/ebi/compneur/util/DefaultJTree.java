/*
 * Adds tree-wide expand and collapse, lookup of the node under a point or in the selection, and
 * selection of a node by building its path from its parent links. Every method casts path
 * components to TreeNode, so the tree works only with models whose nodes are TreeNode objects.
 */
package uk.ac.ebi.compneur.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * @desc  Help for working with tree.
 */
public class DefaultJTree extends JTree
{
    public DefaultJTree()
    {
        super();
    }

    public DefaultJTree(Object[] value)
    {
        super(value);
    }

    public DefaultJTree(Vector value)
    {
        super(value);
    }

    public DefaultJTree(Hashtable value)
    {
        super(value);
    }

    public DefaultJTree(TreeNode root)
    {
        super(root);
    }

    public DefaultJTree(TreeNode root, boolean asksAllowsChildren)
    {
        super(root, asksAllowsChildren);
    }

    public DefaultJTree(TreeModel newModel)
    {
        super(newModel);
    }

    /**
     * Starts from the model root, read through JTree's protected treeModel field.
     */
    public void collapseAllNodes()
    {
        collapseAllNodes(new TreePath(treeModel.getRoot()));
    }

    /**
     * Recurses depth first and collapses each path after its children, so a whole subtree ends up
     * collapsed at every level, not only at its top.
     */
    public void collapseAllNodes(TreePath path)
    {
        TreeNode node = (TreeNode)path.getLastPathComponent();

        if (node.getChildCount() >= 0)
        {
            for (Enumeration enumeration = node.children(); enumeration.hasMoreElements();)
            {
                collapseAllNodes(path.pathByAddingChild(enumeration.nextElement()));
            }
        }
        collapsePath(path);
    }

    public void collapseAllNodesFromSelected()
    {
        TreePath path = getSelectionPath();

        if (path != null)
        {
            collapseAllNodes(path);
        }
    }

    public void expandAllNodes()
    {
        expandAllNodes(new TreePath(treeModel.getRoot()));
    }

    /**
     * Expands every descendant and then the path itself; a leaf has no children to visit, and
     * expandPath has no effect on it.
     */
    public void expandAllNodes(TreePath path)
    {
        TreeNode node = (TreeNode)path.getLastPathComponent();

        if (node.getChildCount() >= 0)
        {
            for (Enumeration enumeration = node.children(); enumeration.hasMoreElements();)
            {
                expandAllNodes(path.pathByAddingChild(enumeration.nextElement()));
            }
        }
        expandPath(path);
    }

    public void expandAllNodesFromSelected()
    {
        TreePath path = getSelectionPath();

        if (path != null)
        {
            expandAllNodes(path);
        }
    }

    /**
     * Returns null when no row lies at (x, y); the selection changes only when the flag is set and
     * the row is not already selected.
     */
    public TreeNode getNodeForLocation(int x, int y, boolean selectAndScrollTo)
    {
        TreePath path = getPathForLocation(x, y);

        if (path != null)
        {
            if (!isPathSelected(path) && selectAndScrollTo)
            {
                selectAndScrollTo(path);
            }
            return (TreeNode)path.getLastPathComponent();
        }
        return null;
    }

    /**
     * Pushes the node and each ancestor on a stack, then pops them so the array runs from root to
     * node: for root R with child A and grandchild B, B gives [R, A, B]; a null node gives an
     * empty array.
     */
    public TreeNode[] getPathForNode(TreeNode node)
    {
        Stack     helper = new Stack();
        TreeNode  current_node = node;

        while (current_node != null)
        {
            helper.push(current_node);
            current_node = current_node.getParent();
        }

        TreeNode[] nodes = new TreeNode[helper.size()];

        for (int i = 0; !helper.empty();)
        {
            nodes[i++] = (TreeNode)helper.pop();
        }

        return nodes;
    }

    public TreeNode getSelectedNode()
    {
        TreePath path = getSelectionPath();

        if (path != null)
        {
            return (TreeNode)path.getLastPathComponent();
        }

        return null;
    }

    /**
     * The root has no parent, so it never counts as an only child.
     */
    public boolean isNodeTheOnlyChild(TreeNode node)
    {
        TreeNode node_parent = node.getParent();

        return (node_parent != null && node_parent.getChildCount() == 1);
    }

    public void selectAndScrollToNode(TreeNode node)
    {
        selectAndScrollTo(new TreePath(getPathForNode(node)));
    }

    private void selectAndScrollTo(TreePath path)
    {
        setSelectionPath(path);
        scrollPathToVisible(path);
    }

    ////////////////////------------------==================**************==================------------------////////////////////
}
