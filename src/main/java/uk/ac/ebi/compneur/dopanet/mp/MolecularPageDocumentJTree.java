/*
 * Swing tree view of a molecular page's DOM built on DocumentJTree. It installs
 * MolecularPageNodeFilter to choose the nodes shown, an icon map tying "element" to element.gif
 * resolved relative to this class, and MolecularPageNodeValueProcessor on the cell renderer. The
 * second constructor runs that setup and then loads the wrapped Document.
 */
package uk.ac.ebi.compneur.dopanet.mp;

import uk.ac.ebi.compneur.util.ImageIconMap;
import uk.ac.ebi.compneur.xml.ui.DocumentJTree;
import uk.ac.ebi.compneur.xml.ui.NodeTreeCellRenderer;

/**
 * Tree implementation for XML Elements
 */
public class MolecularPageDocumentJTree extends DocumentJTree
	{

	private ImageIconMap icon_map;
	
	/***************************************************************************
	 * Constructors
	 **************************************************************************/
	
	public MolecularPageDocumentJTree()
		{
	    setNodeFilter(new MolecularPageNodeFilter());
	    // The cast assumes DocumentJTree's default renderer is a NodeTreeCellRenderer. Any other
	    // renderer throws ClassCastException.
	    NodeTreeCellRenderer cell_renderer = 
	    	(NodeTreeCellRenderer)getCellRenderer();
	    cell_renderer.setElementIconMap(
	    	ImageIconMap.newInstance(
	    		new String[] {"element.gif"},
	    		new String[] {"element"},
	    		MolecularPageDocumentJTree.class
	    		)
	    	);
	    
	    cell_renderer.setNodeValueProcessor(
	    		new MolecularPageNodeValueProcessor()
	    	);
		}
	
	public MolecularPageDocumentJTree(MolecularPageDocument molecularPageDocument)
		{
		// this() runs first so the filter and renderer are in place before the document is loaded.
		this();
		setDocument(molecularPageDocument.getDocument());
		}
	
	}// MolecularPageDocumentJTree
