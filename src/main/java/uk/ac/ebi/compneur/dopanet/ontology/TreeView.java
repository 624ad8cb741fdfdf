package uk.ac.ebi.compneur.dopanet.ontology;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;

import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import uk.ac.ebi.compneur.util.SearchableJTree;

/**
 * Swing tree of an ontology's terms. Selecting a term, or clicking the term that is already
 * selected, expands it and notifies every TermSelectionListener.
 */
public class TreeView
	extends SearchableJTree
	implements View
{
	private ArrayList listeners_;
	private Ontology ontology_;
	private TermFilter term_filter;
	private boolean pressed_on_selected;

	public TreeView() {
		init();
		// Until setOntology is called, the root is a placeholder with no Term, so getTerm returns
		// null for it and matches never succeeds on it.
		setModel(new DefaultTreeModel(new DefaultMutableTreeNode("")));
	}

	/**
	 * @see #createTreeNode(Term)
	 */
	public TreeView(Ontology ontology) {
		init();
		setOntology(ontology);
	}
	//----------------------------------------------------------------------------------------------------
	public Ontology getOntology() { return ontology_; }
	//----------------------------------------------------------------------------------------------------
	public void setOntology(Ontology ontology) {
		// Every call rebuilds the whole model from the root term, so the term filter in force at
		// this moment decides which nodes appear.
		if(ontology == null) throw new NullPointerException();

		this.ontology_ = ontology;
		DefaultMutableTreeNode tree_node = createTreeNode(ontology_.getRoot());
		this.setModel(new DefaultTreeModel(tree_node));
		selectAndScrollToNode(tree_node);
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * Overriding the implementation from the base class.
	 *
	 * <p>
	 * @precondition userObject != null
	 * @precondition matcher != null
	 * @see SearchableJTree#matches
	 */
	protected boolean matches(Object userObject, Matcher matcher) {
		boolean response = false;
		// Only Term user objects can match. The identifier is tried first, and the name only when
		// the identifier does not match.
		if(userObject instanceof Term) {
			Term term = (Term) userObject;
			matcher.reset((term.getIdentifier()));
			response = matcher.find();

			if(response == false) {
				matcher.reset((term.getName()));
				response = matcher.find();
			}
		}

		return response;
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * Creates a tree node from the given term (recursively).
	 * <p>
	 * @param  term  the root term
	 * @return A recursively generated tree node.
	 * @precondition term != null
	 */
	public DefaultMutableTreeNode createTreeNode(Term term) {
		// The filter is applied to children only, so the root term always gets a node. A rejected
		// child drops its whole subtree. A term reached through several parents gets a separate
		// node under each one.
		if(term == null) throw new NullPointerException();

		DefaultMutableTreeNode tree_node = new DefaultMutableTreeNode(term);
		Term[] children = term.getChildren();
		for(int i = 0; i < children.length; ++i) {
			if(term_filter == null || term_filter.accept(children[i])) {
				tree_node.add(createTreeNode(children[i]));
			}
		}

		return tree_node;
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * @return The data object associated with the node, or "null" if the node has no data object.
	 * @precondition treeNode != null
	 */
	public Term getTerm(DefaultMutableTreeNode treeNode) {
		Object user_object = treeNode.getUserObject();
		// Any non-Term user object, such as the placeholder root, gives null.
		if(user_object instanceof Term) return (Term) user_object;
		else return null;
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * @return The data object associated with the node, or "null" if the node has no data object.
	 * @precondition treePath != null
	 */
	public Term getTerm(TreePath treePath)
	{
		// The cast holds for every model built by this class, because all of its nodes are
		// DefaultMutableTreeNode.
		return getTerm((DefaultMutableTreeNode) treePath.getLastPathComponent());
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * @return The treenode enclosing the given term, or <code>null</code> if no such node can be found.
	 * @param  term  must be in the same ontology as the one represented by this TreeView object
	 * @precondition term != null
	 */
	public DefaultMutableTreeNode getTreeNode(Term term) {
		// Depth-first search from the model root. When a term appears under several parents, the
		// first node found wins.
		return getTreeNode(term, (DefaultMutableTreeNode) getModel().getRoot());
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * @precondition term != null
	 */
	public TreePath getTreePath(Term term) {
		DefaultMutableTreeNode tree_node = getTreeNode(term);
		if(tree_node != null) return new TreePath(tree_node.getPath());
		else return null;
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * @precondition term != null
	 */
	public void selectAndScrollToTerm(Term term) {
		DefaultMutableTreeNode tree_node = getTreeNode(term, (DefaultMutableTreeNode) getModel().getRoot());
		if(tree_node != null) selectAndScrollToNode(tree_node);
	}
	//----------------------------------------------------------------------------------------------------
	public void addTermSelectionListener(TermSelectionListener l) {
		if(l == null) throw new NullPointerException();

		// A listener that is already registered is not added again, so it is notified once per
		// selection.
		if(listeners_.contains(l) == false) listeners_.add(l);
	}
	//----------------------------------------------------------------------------------------------------
	public void removeTermSelectionListener(TermSelectionListener listener) {
		if(listener == null) throw new NullPointerException();

		// Removing a listener that was never registered does nothing.
		if(listeners_.contains(listener)) listeners_.remove(listener);
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * If the TermFilter changes, it is necessary to call 'setOntology' to update the view.
	 */
	public void setTermFilter(TermFilter termFilter) {
		// A null filter accepts every term. Setting a filter replaces the model, so the previous
		// selection and expansion are lost.
		term_filter = termFilter;
		if(ontology_ != null) setOntology(ontology_);
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * Notes whether a pressed row was selected before the tree UI, which selects on the press,
	 * handles the event.
	 */
	protected void processMouseEvent(MouseEvent e) {
		if(e.getID() == MouseEvent.MOUSE_PRESSED) {
			TreePath tree_path = getPathForLocation(e.getX(), e.getY());
			pressed_on_selected = tree_path != null && isPathSelected(tree_path);
		}
		super.processMouseEvent(e);
	}
	//----------------------------------------------------------------------------------------------------
	private void init() {
		listeners_ = new ArrayList();

		// A selection listener fires only when the selection changes. This handler re-processes a
		// click on the already selected row, which would otherwise do nothing. A press on another
		// row has already selected and processed it.
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TreePath tree_path = getPathForLocation(e.getX(), e.getY());
				if(tree_path != null) {
					if(isPathSelected(tree_path)) {
						if(pressed_on_selected) process(tree_path);
					}
					else
						setSelectionPath(tree_path);
				}
			}
		});

		addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// The lead path is null when the selection is cleared, and that case is ignored.
				TreePath tree_path = e.getNewLeadSelectionPath();
				if(tree_path != null) process(tree_path);
			}
		});

		setBorder(new EmptyBorder(5,5,5,5));
		setCellRenderer(new TermCellRenderer());
		setEditable(false);
		// With single selection, the lead path is the only selected path, so process sees exactly
		// one term.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Tooltips supplied by the cell renderer are shown only for components registered with the
		// ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(this);
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * @return The treenode enclosing the given term, or <code>null</code> if no such node can be found.
	 * @param  term  the term to find (must be in the same ontology as the one represented by this TreeView object)
	 * @param  start  the start node
	 * @precondition term != null
	 * @precondition start != null
	 */
	private DefaultMutableTreeNode getTreeNode(Term term, DefaultMutableTreeNode start) {
		if(term == null) throw new NullPointerException();

		Object user_object = start.getUserObject();
		// Matching uses Term.equals, and only on Term user objects.
		if(user_object instanceof Term && user_object.equals(term)) {
			return start;
		}

		if(start.getChildCount() >= 0) {
			for(Enumeration e = start.children(); e.hasMoreElements(); ) {
				DefaultMutableTreeNode match = getTreeNode(term, (DefaultMutableTreeNode) e.nextElement());
				if(match != null) return match;
			}
		}

		return null;
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * @param treePath  must be a segment of the tree view's tree
	 * @precondition treePath != null
	 */
	private void process(TreePath treePath)
	{
		// go down one level in tree if it has a (subtree) node
		DefaultMutableTreeNode tree_node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
		// getFirstChild throws NoSuchElementException on a leaf. The empty catch lets a leaf skip
		// expansion and still notify the listeners.
		try {
			treePath = new TreePath((((DefaultMutableTreeNode) tree_node.getFirstChild()).getPath()));
			expandPath(treePath);
			scrollPathToVisible(treePath);
		} catch(NoSuchElementException e) {
		}

		// process the node
		Object user_object = tree_node.getUserObject();
		if(user_object instanceof Term) {
			TermSelectionEvent event = new TermSelectionEvent(this, (Term) user_object);
			// Listeners are called from the last registered to the first. Indexing backwards keeps
			// the loop valid if a listener removes itself.
			for(int i = listeners_.size() - 1; i >= 0; --i) {
				((TermSelectionListener) listeners_.get(i)).termSelected(event);
			}
		}
	}
}
