/*
 * Accepts or rejects DOM nodes of a document whose root element is DopaNetMP, and throws
 * IllegalArgumentException for any other root. Rejected are username on maintainer or contributor,
 * identifier on state, each state…Identifier attribute on its matching ligand, substrate or
 * translocator element, and blank text nodes.
 */
package uk.ac.ebi.compneur.dopanet.mp;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import uk.ac.ebi.compneur.xml.NodeFilter;

/**
 * <p>Cette classe implante l'interface NodeFilter et supprime les noeuds inutiles aux MolecularPages.</p>
 */

public class MolecularPageNodeFilter implements NodeFilter
{


	/**
	 * <p>Filtre un noeud.</p>
	 *
	 * @return <b>true</b> si le noeud permet d'alimenter le document de consommation,
	 * <b>false</b> sinon.
	 * @throws java.lang.IllegalArgumentException si le document n'est pas approprie.
	 */
	@Override
	public final boolean accept( Node node )
	{
		Document document;
		String value;
		Attr attr;
		Element owner;

		// A Document node has no owner document in DOM, so it is used as the document itself.
		if ( node.getNodeType() == Node.DOCUMENT_NODE )
		{	document = (Document) node;
		}
		else
		{	document = node.getOwnerDocument();
		}
		if ( document.getDocumentElement().getTagName().intern() != "DopaNetMP" )
		{	throw new IllegalArgumentException();
		}

		if ( node.getNodeType() == Node.ATTRIBUTE_NODE )
		{	attr = (Attr) node;
			// Interning the name lets the == tests below match the interned string literals.
			value = attr.getName().intern();
			if ( value == "username" )
			{	owner = attr.getOwnerElement();
				if ( owner.getTagName().intern() == "maintainer" )
				{	return false;
				}
				if ( owner.getTagName().intern() == "contributor" )
				{	return false;
				}
			}
			else if ( value == "identifier" )
			{	if ( attr.getOwnerElement().getTagName().intern() == "state" )
				{	return false;
				}
			}
			else if ( value == "stateLigandIdentifier" )
			{	if ( attr.getOwnerElement().getTagName().intern() == "ligand" )
				{	return false;
				}
			}
			else if ( value == "stateSubstrateIdentifier" )
			{	if ( attr.getOwnerElement().getTagName().intern() == "substrate" )
				{	return false;
				}
			}
			else if ( value == "stateTranslocatorIdentifier" )
			{	if ( attr.getOwnerElement().getTagName().intern() == "translocator" )
				{	return false;
				}
			}
		}
		else if ( node.getNodeType() == Node.TEXT_NODE )
		{	value = node.getNodeValue();
			// Whitespace-only text, such as indentation between elements, is dropped.
			if ( value == null || value.trim().length() == 0 )
			{	return false;
			}
		}

		// Elements, other attributes and any remaining node types pass.
		return true;
	}



}
