/*
 * Wraps a DOM Document whose root element is DopaNetMP and reads or edits the molecular page it
 * holds. The constructor caches the first molecularPage element; most lookups scan its descendants
 * by tag name and take the first match in document order. setMaintainer writes into the first
 * listOfMaintainers and listOfContributors found anywhere in the document. Two static tables map
 * an item tag to its listOf container tag and back. getElement resolves slash-separated paths with
 * optional zero-based [n] indexes, and removeBibitemReferences walks the whole tree to strip a
 * label from references attributes.
 */
package uk.ac.ebi.compneur.dopanet.mp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import uk.ac.ebi.compneur.xml.ElementUtilities;
import uk.ac.ebi.compneur.xml.XMLSchema;

public class MolecularPageDocument 
	{	
	/**
	 * Maps an item tag to its container tag. getListOfTagName returns null for any tag not listed
	 * here.
	 */
	private static HashMap name_to_listof_map = new HashMap();
	static
		{
		name_to_listof_map.put("maintainer", "listOfMaintainers");
		name_to_listof_map.put("contributor", "listOfContributors");
		name_to_listof_map.put("component", "listOfComponents");
		name_to_listof_map.put("state", "listOfStates");
		name_to_listof_map.put("resource", "listOfResources");
		name_to_listof_map.put("cell", "listOfCells");
		name_to_listof_map.put("compartment", "listOfCompartments");
		name_to_listof_map.put("transcript", "listOfTranscripts");
		name_to_listof_map.put("molecule", "listOfMolecules");
		name_to_listof_map.put("ligand", "listOfLigands");
		name_to_listof_map.put("substrate", "listOfSubstrates");
		name_to_listof_map.put("translocator", "listOfTranslocators");	
		name_to_listof_map.put("modulated", "listOfModulated");
		name_to_listof_map.put("transition", "listOfTransitions");
		name_to_listof_map.put("property", "listOfProperties");
		name_to_listof_map.put("value", "listOfValues");			
		name_to_listof_map.put("bibitem", "listOfBibitems");
		}
	
	/**
	 * Not an exact inverse of the map above: both listOfGenericProperties and listOfProperties map
	 * to property, but property maps forward only to listOfProperties.
	 */
	private static HashMap listof_to_name_map;
	static
		{
		listof_to_name_map = new HashMap();
		listof_to_name_map.put("listOfMaintainers", "maintainer");
		listof_to_name_map.put("listOfContributors", "contributor");
		listof_to_name_map.put("listOfComponents", "component");
		listof_to_name_map.put("listOfStates", "state");
		listof_to_name_map.put("listOfResources", "resource");
		listof_to_name_map.put("listOfGenericProperties", "property");
		listof_to_name_map.put("listOfCells", "cell");
		listof_to_name_map.put("listOfCompartments", "compartment");
		listof_to_name_map.put("listOfTranscripts", "transcript");
		listof_to_name_map.put("listOfMolecules", "molecule");
		listof_to_name_map.put("listOfLigands", "ligand");
		listof_to_name_map.put("listOfSubstrates", "substrate");
		listof_to_name_map.put("listOfTranslocators", "translocator");	
		listof_to_name_map.put("listOfModulated", "modulated");
		listof_to_name_map.put("listOfTransitions", "transition");
		listof_to_name_map.put("listOfProperties", "property");
		listof_to_name_map.put("listOfValues", "value");			
		listof_to_name_map.put("listOfBibitems", "bibitem");
		}
	
	/**
	 * Removes the character at index 2 and appends .xml, so "ab;cd" becomes "abcd.xml".
	 */
	public static final String getFileName(String ontologyCode)
		{
		return MolecularPageDocument.removeSemiColon(ontologyCode) + ".xml";
		}
	
	/**
	 * Deletes whatever character is at index 2, without checking that it is a semicolon. Inputs
	 * shorter than three characters make deleteCharAt throw StringIndexOutOfBoundsException.
	 */
	public static final String removeSemiColon(String ontologyCode)
		{
		if (ontologyCode == null)
			{
			throw new NullPointerException();
			}		
		StringBuffer sb = new StringBuffer(ontologyCode);
		sb.deleteCharAt(2);
		return sb.toString();
		}

	/**
	 * An empty tag throws IllegalArgumentException. An unmapped tag returns null.
	 */
	public static final String getListOfTagName(String tagName)
		{
		if (tagName.length() == 0)
			{
			throw new IllegalArgumentException();
			}
		return (String)name_to_listof_map.get(tagName);
		}
		
	/**
	 * A name without the listOf prefix throws. An unknown listOf name returns null.
	 */
	public static final String getListOfChildrenTagName(String listOfTagName)
		{
		if (!listOfTagName.startsWith("listOf")) 
			{
			throw new IllegalArgumentException();
			}
		return (String)listof_to_name_map.get(listOfTagName);	
		}
	
	/***************************************************************************
	 * Fields
	 **************************************************************************/
		
	private Document document_;
	/**
	 * Null if the document has no molecularPage element; every accessor that reads it would then
	 * throw NullPointerException.
	 */
	private Element molecular_page_element;
	
	/***************************************************************************
	 * Object Methods
	 **************************************************************************/
	
	public MolecularPageDocument(Document document)
		{
		if (document == null)
			{
			throw new NullPointerException();
			}
		
		// intern() gives the tag the same reference as the interned literal, so == compares
		// contents here.
		if (document.getDocumentElement().getTagName().intern() != "DopaNetMP")
			{
			// Use intern() to do reference comparison
			// make sure the document is a DopaNetMP document.
			throw new IllegalArgumentException();
			}
		
		document_ = document;
		
		// item(0) is the first molecularPage in document order, or null when there is none.
		molecular_page_element = 
    		(Element)document_.getElementsByTagName("molecularPage").item(0);
		}
		
	final public Document getDocument()
		{
		return document_;
		}
	
	final public Element getDopaNetMPElement()
		{
		// Document.getElementsByTagName lists nodes in document order, and the constructor checked
		// that the root is DopaNetMP, so this returns the root element.
		return (Element)document_.getElementsByTagName("DopaNetMP").item(0);
		}
	
	final public Element getMolecularPageElement()
		{
		return molecular_page_element;
		}
	
	final public String getName()
		{
		// DOM getAttribute returns an empty string, not null, for a missing attribute. The same
		// holds for every attribute getter below.
		return molecular_page_element.getAttribute("name");
		}
		
	final public String getOntologyCode()
		{
		return molecular_page_element.getAttribute(
				"DopaNetontology"
				);
		}
					
	final public boolean hasOntologyCode(String ontologyCode)
		{
		// False for a null argument, because getOntologyCode is never null.
		return getOntologyCode().equals(ontologyCode);
		}
					
	final public String getAbbreviation()
		{
		return molecular_page_element.getAttribute("abbreviation");
		}
		
	final public String getCreation()
		{
		return molecular_page_element.getAttribute("creation");
		}
	
	/**
	 * Overwrites any existing creation value and returns the same string that was stored.
	 */
	final public String setCreation()
		{
		String date = XMLSchema.getXsdDateTime();
		molecular_page_element.setAttribute("creation", date);
		return date;
		}
	
	final public String getModification()
		{
		return molecular_page_element.getAttribute("modification");
		}
		
	final public String setModification()
		{
		String date = XMLSchema.getXsdDateTime();
		molecular_page_element.setAttribute("modification", date);
		return date;
		}
		
	final public String getStatus()
		{
		return molecular_page_element.getAttribute("status");
		}
		
	final public String getComment()
		{
		return getComment(molecular_page_element);
		}
		
	/**
	 * Returns "" when the element has no comment child. Throws DOMException when it has more than
	 * one.
	 */
	final public String getComment(Element element)
		{
		return getChildElementText(element, "comment");
		}
		
	/**
	 * Sets the text of the comment child that ElementUtilities.setChildElement returns for index
	 * 0.
	 */
	final public void setComment(Element element, String comment)
		{
		ElementUtilities.setText(
			ElementUtilities.setChildElement(
					element, 
					"comment",
					0
					), 
			comment
			);
		}
	
	/**
	 * Return the <maintainer> element associated with the given <code> username</code>.
	 * 
	 * @return the <code>Element</code> associated with the given information
	 *          or null if not found 
	 */	
	final public Element getMaintainer(String username)
	    {
		// Scans every maintainer under molecularPage at any depth. With duplicate usernames, the
		// first in document order wins.
		if (username.length() == 0)
			{
			throw new IllegalArgumentException();
			}
		
		NodeList node_list = 
			molecular_page_element.getElementsByTagName("maintainer");
		for (int i=0; i<node_list.getLength(); i++)
		    {
		    Element element = (Element)node_list.item(i);
		    if (element.getAttribute("username").equals(username))
		        {
		        return element;
		        }
		    }
		return null;
	    }
	
	/**
	 * Get maintainer usernames.
	 * 
	 * @return list of usernames of the maintainers
	 */	
	final public String[] getMaintainerUsernames()
	    {
		// Usernames come in document order, with "" for a maintainer that has no username
		// attribute. The array is empty when there are no maintainers.
		NodeList node_list = 
			molecular_page_element.getElementsByTagName("maintainer");
		int node_list_length = node_list.getLength();
	    
		String[] usernames = new String[node_list_length];
	    for (int i=0; i<node_list_length; i++)
	        {
	        Element element = (Element)node_list.item(i);
	        usernames[i] = element.getAttribute("username");
	        }
	    
	    return usernames;
	    }
	
	final public boolean isMaintainer(String username)
	    {
		if (username.length() == 0)
			{
			throw new IllegalArgumentException();
			}
		
		NodeList node_list = 
			molecular_page_element.getElementsByTagName("maintainer");
		for (int i=0; i<node_list.getLength(); i++)
		    {
		    Element element = (Element)node_list.item(i);
		    if (element.getAttribute("username").equals(username))
		        {
		        return true;
		        }
		    }
	    return false;
	    }
	
	final public void setMaintainer(
		String username,
		String first,
		String middle,
		String last,
		String address,
		String phone,
		String fax,
		String email
		)
		{
		// middle, address, phone and fax are not checked here, but a null username, first, last or
		// email throws NullPointerException from length().
		if (
			username.length() == 0 ||
			first.length() == 0 ||
			last.length() == 0 ||
			email.length() == 0
			)
			{
			throw new IllegalArgumentException();
			}
		
		// A new element is always built, then either joins the list or replaces the existing entry
		// below, so the new values fully supersede old ones.
		Element element = 
			MolecularPageNodeFactory.createMaintainer(this,	username);
			
		MolecularPageNodeProcessor.processMaintainer(element, first, middle, last,
				address, phone, fax, email);
			
		if (!isMaintainer(username))
		    {
			// Appends to the first listOfMaintainers in the whole document. This throws
			// NullPointerException if the document has none.
			document_.getElementsByTagName("listOfMaintainers").
				item(0).appendChild(element);
		    }
		else
		    {
			// DOM replaceChild throws NOT_FOUND_ERR if the existing maintainer is not a direct
			// child of the first listOfMaintainers.
			document_.getElementsByTagName("listOfMaintainers").
				item(0).replaceChild(element, getMaintainer(username));
		    }
		
		// An existing contributor with this username is left untouched, so its details are not
		// refreshed when maintainer details change.
		if (!isContributor(username))
			{
			element = MolecularPageNodeFactory.createContributor(this);
			// Unlike createMaintainer, the contributor factory takes no username, so the attribute
			// is set here before processing.
			element.setAttribute("username", username);
			
			MolecularPageNodeProcessor.processContributor(element, first, middle, last,
					address, phone, fax, email);
			
			document_.getElementsByTagName("listOfContributors").
			item(0).appendChild(element);
			}
    	}
		
	
	/**
	 * A maintainer without a username attribute yields "", which makes the overload throw
	 * IllegalArgumentException.
	 */
	final public boolean isContributor(Element maintainer)
		{
		return isContributor(maintainer.getAttribute("username"));
		}
	
	final public boolean isContributor(String username)
	    {
		if (username.length() == 0)
			{
			throw new IllegalArgumentException();
			}
		
		NodeList node_list = 
				molecular_page_element.getElementsByTagName("contributor");
			for (int i=0; i<node_list.getLength(); i++)
			    {
			    Element element = (Element)node_list.item(i);
			    if (element.getAttribute("username").equals(username))
			        {
			        return true;
			        }
			    }
		    return false;
	    }
	
	final public int getStateCount()
		{
		// Counts state elements at any depth under molecularPage, not just those in a
		// listOfStates.
		return molecular_page_element.getElementsByTagName("state").getLength();
		}
		
	/**
	 * Returns the identifier of the first state whose name matches, or null. A null stateName
	 * never matches.
	 */
	final public String getStateIdentifier(String stateName)
		{
		NodeList node_list = 
				molecular_page_element.getElementsByTagName("state");
			
			int node_list_length = node_list.getLength();
			for (int i=0; i<node_list_length; i++)
			    {
			    Element element = (Element)node_list.item(i);
			    if (element.getAttribute("name").equals(stateName))
			        {
			        return element.getAttribute("identifier");
			        }
			    }
			return null;
		}
	
	final public String[] getStateIdentifiers()
		{
		NodeList node_list = 
				molecular_page_element.getElementsByTagName("state");
		int node_list_length = node_list.getLength();
			
		String[] state_names = new String[node_list_length];
			    
		for (int i=0; i<node_list_length; i++)
			{
			Element element = (Element)node_list.item(i);
			// A state without an identifier contributes "" at its position.
			state_names[i] = element.getAttribute("identifier");
			}
		
		return state_names;
		}
	
	/**
	 * Reverse of getStateIdentifier: first state with a matching identifier, or null.
	 */
	final public String getStateName(String stateIdentifier)
		{
		NodeList node_list = 
				molecular_page_element.getElementsByTagName("state");
			
			int node_list_length = node_list.getLength();
			for (int i=0; i<node_list_length; i++)
			    {
			    Element element = (Element)node_list.item(i);
			    if (element.getAttribute("identifier").equals(stateIdentifier))
			        {
			        return element.getAttribute("name");
			        }
			    }
			return null;
		}
	
	final public String[] getStateNames()
		{
		NodeList node_list = 
				molecular_page_element.getElementsByTagName("state");
		int node_list_length = node_list.getLength();
			
		String[] state_names = new String[node_list_length];
			    
		for (int i=0; i<node_list_length; i++)
			{
			Element element = (Element)node_list.item(i);
			state_names[i] = element.getAttribute("name");
			}
		
		return state_names;
		}
		
	final public boolean hasState(String stateName)
		{
		NodeList node_list = molecular_page_element.getElementsByTagName("state");
		int node_list_length = node_list.getLength();
			    
		for (int i=0; i<node_list_length; i++)
			{
			Element element = (Element)node_list.item(i);
			if (element.getAttribute("name").equals(stateName))
			    {
				return true;
			    }
			}
		return false;
		}

	/**
	 * A state is referenced when its identifier equals a property's stateMolecule attribute, or a
	 * transition's state1 or state2 attribute. Only whole-string equality counts. Any element not
	 * tagged state throws IllegalArgumentException.
	 */
	final public boolean isStateReferred(Element state)
		{
		if (!state.getTagName().equals("state"))
			{
			throw new IllegalArgumentException();
			}
		
		String identifier = state.getAttribute("identifier");
		// getAttribute gives "" for a missing identifier. Such a state is reported as unreferenced
		// rather than matching properties that also lack stateMolecule.
		if (identifier == null || identifier.length() == 0)
			{
			return false;
			}
		
		NodeList node_list = molecular_page_element.getElementsByTagName("property");
		for (int i=0; i<node_list.getLength(); i++)
		    {
		    Element p = (Element)node_list.item(i);
		    if (p.getAttribute("stateMolecule").equals(identifier))
		        {
		        return true;
		        }
		    }
		
		node_list = molecular_page_element.getElementsByTagName("transition");
		for (int i=0; i<node_list.getLength(); i++)
		    {
		    Element t = (Element)node_list.item(i);
		    if (
		    	t.getAttribute("state1").equals(identifier) ||
		    	t.getAttribute("state2").equals(identifier)
		    	)
		        {
		        return true;
		        }
		    }			
		return false;
		}
	
	final public String getDescription(Element element)
		{
		return getChildElementText(element, "description");
		}
		
	final public String getTaxon(Element element)
		{
		return getChildElementText(element, "taxon");
		}
		
	/**
	 * Each entry is "label - text". For example, label 7 with text "Some title" gives "7 - Some
	 * title".
	 */
	final public String[] getBibitems()
		{
		ArrayList helper = new ArrayList();
		NodeList node_list = 
			molecular_page_element.getElementsByTagName("bibitem");
		int node_list_length = node_list.getLength();
		for (int i=0; i<node_list_length; i++)
			{
			Element bibitem_element = (Element)node_list.item(i);
			helper.add(
				bibitem_element.getAttribute("label") + " - " + 
				ElementUtilities.getText(bibitem_element)
				);
			}
		   
		String[] response = new String[helper.size()];
		helper.toArray(response);
		return response;
		}
	
	/**
	 * Validates the label, then walks every element under molecularPage, including molecularPage
	 * itself.
	 */
	final public void removeBibitemReferences(String label)
		{
		if (label.length() == 0)
			{
			throw new IllegalArgumentException();
			}
		removeBibitemReferences(molecular_page_element, label);
		}
	
	public Element getElement(String xPath)
		{
		return getElement(xPath, document_.getDocumentElement());
		}
	
	/**
	 * StringTokenizer drops empty tokens, so a leading or doubled slash is ignored. Each step
	 * searches all descendants of the current element, not just its children, and never matches
	 * the element itself. A path from the root must therefore omit DopaNetMP. For example,
	 * listOfStates/state[1] picks the second state under the first listOfStates.
	 */
	public Element getElement(String xPath, Element root)
		{
		StringTokenizer st = new StringTokenizer(xPath, "/");
		Element element = root;
		
		while (st.hasMoreTokens())
			{
			String token = st.nextToken();
			int index = token.indexOf("[");
			
			// A step that matches nothing leaves element null. The next step then throws
			// NullPointerException, while a missing last step makes the method return null.
			if (index == -1)
				{
				// no '[index]' part, take the first match
				element = (Element)element.getElementsByTagName(token).item(0);
				}
			else
				{
				String element_name = token.substring(0, index);
				// A non-numeric index throws NumberFormatException, and a token with "[" but no
				// "]" throws StringIndexOutOfBoundsException.
				int element_index = 
					Integer.parseInt(
						token.substring(index + 1, token.indexOf("]"))
						);
				
				element = 
					(Element)element.getElementsByTagName(element_name).
						item(element_index);
				}
			
			
			}
		
		return element;
		}
	
	/**
	 * Zero matching children give "". One gives its text, or "" if that text is null. More than
	 * one throws DOMException INVALID_ACCESS_ERR, so callers cannot read an ambiguous value by
	 * mistake.
	 */
	final public String getChildElementText(
		Element parent,
		String tagName
		)
		{
		if (parent == null)
			{
			throw new NullPointerException();
			}
		
		List list = 
			ElementUtilities.getChildElementsByName(
				parent, tagName
				);
		
		if (list.isEmpty())
			{
			return "";
			}
		else if (list.size() == 1)
			{
			String text = 
				ElementUtilities.getText(
					(Element)list.get(0)
					);
			
			return text == null ? "" : text;
			}
		else
			{
			throw 
				new DOMException(
					DOMException.INVALID_ACCESS_ERR,
					"Unable to get child element text, parent has " +
					"more than one child element with tag name '" + 
					tagName + "'."
					);
			}
		}
		
	/***************************************************************************
	 * Private Methods
	 **************************************************************************/
	 
	final private void removeBibitemReferences(Element element, String label)
		{	
		NamedNodeMap attributes = element.getAttributes();
		for (int i=0; i<attributes.getLength(); i++)
			{
			Attr attribute = (Attr)attributes.item(i);
			if (attribute.getName().equals("references"))
				{
				String references = attribute.getValue();
				// Only the first occurrence of the whole label in each "references" value is
				// removed, so label "1" leaves "10" and "11" alone.
				int index = (" " + references + " ").indexOf(" " + label + " ");
				// Padding both sides with spaces makes the match offset equal to the label's start
				// in the unpadded string. For "3 7 9" and label 7, the match is at 2: before is "3
				// ", the skip moves to 4, after is "9", and the result is "3 9".
				if (index != -1)
					{
					String before = references.substring(0, index);
					// Skips the label and the single space after it. For a trailing label such as
					// 7 in "3 7", the index 4 passes the length 3, so after stays "" and trim
					// removes the leftover space.
					index += label.length() + 1;
					String after = "";
					if (index < references.length())
						{
						after = references.substring(index, references.length());
						}
					
					references = before + after;
					references = references.trim();
					
					ElementUtilities.
						setOptionalAttribute(element, "references", references);
					}
				}
			}
		
		NodeList children = element.getChildNodes();
		for (int i=0; i<children.getLength(); i++)
			{
			Node child = children.item(i);
			short child_type = child.getNodeType();
			// Only element children are visited, so text and comment nodes are skipped. The
			// recursion is depth-first over the whole subtree.
			if (child_type == Node.ELEMENT_NODE)
				{
				removeBibitemReferences((Element)child, label);
				}
			}
		}
	
	}// MolecularPageDocument
