/*
 * Adds regex search to a tree. The panel from getController passes its text to search, which walks
 * every node depth first and collects the nodes whose user object text contains a match. Each call
 * to search then selects the next of those nodes in turn. Results are cached by pattern string,
 * and the cache and the current position are dropped whenever the model is replaced or reports any
 * change, so an old node list is never reused.
 */
package uk.ac.ebi.compneur.util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class SearchableJTree extends DefaultMutableJTree implements TreeModelListener {
        
    /**
     * Maps a pattern string to the array of nodes it matched, in preorder; an entry lasts only
     * until the next reset.
     */
    private Hashtable search_cache;
    /**
     * Position of the next match to return, shared by all cached patterns; it goes back to 0 only
     * on a reset or when a pattern is searched for the first time since a reset.
     */
    private int search_index;
    
    private JPanel controller_;
        
    public SearchableJTree() { resetSearchMembers(); }
        
    public SearchableJTree(Object[] value) {
        super(value);
        resetSearchMembers();
    }
        
    public SearchableJTree(Vector value) {
        super(value);
        resetSearchMembers();
    }
        
    public SearchableJTree(Hashtable value) {
        super(value);
        resetSearchMembers();
    }
        
    public SearchableJTree(TreeNode root) {
        super(root);
        resetSearchMembers();
    }
        
    public SearchableJTree(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
        resetSearchMembers();
    }
        
    public SearchableJTree(TreeModel newModel) {
        super(newModel);
        resetSearchMembers();
    }
        
    // Model Handling
        
    public void setModel(TreeModel newModel) {
        // The old model is captured before the superclass replaces it, so that its listener can
        // still be removed.
        TreeModel old_model = getModel();
        super.setModel(newModel);
        // The old model's edits no longer concern this tree, and the same model is not listened
        // to twice.
        if (old_model != null) old_model.removeTreeModelListener(this);
        getModel().addTreeModelListener(this);
        resetSearchMembers();
    }
        
    /**
     * Any change to the content or shape of nodes can change which nodes match, so all four
     * notifications drop the cache.
     */
    public void treeNodesChanged(TreeModelEvent e)   { resetSearchMembers(); }
    public void treeNodesInserted(TreeModelEvent e)  { resetSearchMembers(); }
    public void treeNodesRemoved(TreeModelEvent e)   { resetSearchMembers(); }
    public void treeStructureChanged(TreeModelEvent e) { resetSearchMembers(); }
        
    public JPanel getController (String searchButtonText, Icon searchButtonIcon) {

        // The panel is built only once; later calls return the same panel and ignore their
        // arguments.
        if (controller_ == null) {
            controller_ = new JPanel();
            GridBagLayout    gbl = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            controller_.setLayout(gbl);
            final JTextField textfield = new JTextField(20);
            textfield.setBorder(new BevelBorder(BevelBorder.LOWERED));
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            gbl.setConstraints(textfield, gbc);
            controller_.add(textfield);
            // The button label is the text and icon when both are given, either one alone
            // otherwise, or the text "Search" when both are null.
            BevelJButton button = null;
            if (searchButtonText != null)
                if (searchButtonIcon != null)
                    button = new BevelJButton(searchButtonText, searchButtonIcon, BevelBorder.RAISED);
                else
                    button = new BevelJButton(searchButtonText, BevelBorder.RAISED);
            else if (searchButtonIcon != null)
                button = new BevelJButton(searchButtonIcon, BevelBorder.RAISED);
            else
                button = new BevelJButton("Search", BevelBorder.RAISED);
            button.setBorder(new CompoundBorder(new EmptyBorder(0, 2, 0, 0),
                                                button.getBorder()));
            button.addActionListener(new ActionListener() {
                    public void actionPerformed (ActionEvent e) {
                        // Each click asks for the next match of the current text, so repeated
                        // clicks step through the matches.
                        search(textfield.getText());
                    }
            });
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0;
            gbl.setConstraints(button, gbc);
            controller_.add(button);
        }
        return controller_;
    } // END: getController method.
        
    // Conveniences

    public DefaultMutableTreeNode search(String regex) {
                
        if (regex == null || regex.length() == 0) { return null; }
        DefaultMutableTreeNode[] matches = (DefaultMutableTreeNode[] )search_cache.get(regex);
        if (matches == null) {
            // A malformed pattern makes Pattern.compile throw; the matcher is created once and
            // then reset for each node.
            Matcher matcher = Pattern.compile(regex).matcher("");
            ArrayList helper = new ArrayList();
            findMatches((DefaultMutableTreeNode) ((DefaultTreeModel) getModel()).getRoot(), matcher, helper);
            matches = new DefaultMutableTreeNode[helper.size()];
            helper.toArray(matches);
            search_cache.put(regex, matches);
            search_index = 0;
        }
        // Example: with three cached matches, successive calls use indices 0, 1 and 2; the fourth
        // call beeps, resets the index to 0 and returns the first match again.
        if (matches.length == 0) {
            return null;
        } else if (search_index >= matches.length) {
            // wrap around; the index may stem from a search with more matches
            search_index = 0;
            Toolkit.getDefaultToolkit().beep();
        }
        DefaultMutableTreeNode match = matches[search_index++]; 
        selectAndScrollToNode(match);
        return match;
    }
        
    /**
     * Uses find, so a node matches when any part of its user object's text fits the pattern;
     * subclasses may override this test.
     */
    protected boolean matches(Object userObject, Matcher matcher) {
        matcher.reset(userObject.toString());
        return matcher.find();
    }
        
    private void findMatches(DefaultMutableTreeNode node, Matcher matcher, ArrayList matches) {
                
        // Each node is tested before its children, which puts the list in preorder and sets the
        // order in which search steps through matches.
        if (matches(node.getUserObject(), matcher)) {
            matches.add(node);
        }
        if (node.getChildCount() >= 0) {
            for (Enumeration e = node.children(); e.hasMoreElements(); ) {
                findMatches((DefaultMutableTreeNode) e.nextElement(), matcher, matches);
            }
        }
    }
        
    private void resetSearchMembers() {
                
        search_cache = new Hashtable();
        search_index = 0;
    }
}
