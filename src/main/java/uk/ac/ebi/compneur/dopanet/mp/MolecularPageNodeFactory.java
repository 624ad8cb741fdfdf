package uk.ac.ebi.compneur.dopanet.mp;

import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import uk.ac.ebi.compneur.dopanet.ontology.Term;
import uk.ac.ebi.compneur.xml.ElementUtilities;
import uk.ac.ebi.compneur.xml.NodeFactory;

/**
 * <p>Cette classe implante l'interface <b>NodeFactory</b> afin de creer
 * des noeuds pour le document d'une page de type MolecularPage.</p>
 */

public class MolecularPageNodeFactory implements NodeFactory
{


	/**
	 * Each factory is a single shared instance bound to one tag name. These fields call
	 * newInstance during class initialisation, so a null tag name here would fail when the class
	 * loads.
	 */
	private static final MolecularPageNodeFactory MAINTAINER_FACTORY = newInstance("maintainer");



	private static final MolecularPageNodeFactory CONTRIBUTOR_FACTORY = newInstance("contributor");



	private static final MolecularPageNodeFactory COMPONENT_FACTORY = newInstance("component");



	private static final MolecularPageNodeFactory STATE_FACTORY = newInstance("state");



	private static final MolecularPageNodeFactory RESOURCE_FACTORY = newInstance("resource");



	private static final MolecularPageNodeFactory GENERIC_PROPERTY_FACTORY = newInstance("property");



	private static final MolecularPageNodeFactory CELL_FACTORY = newInstance("cell");



	private static final MolecularPageNodeFactory COMPARTMENT_FACTORY = newInstance("compartment");



	private static final MolecularPageNodeFactory TRANSCRIPT_FACTORY = newInstance("transcript");



	private static final MolecularPageNodeFactory MOLECULE_FACTORY = newInstance("molecule");



	private static final MolecularPageNodeFactory LIGAND_FACTORY = newInstance("ligand");



	private static final MolecularPageNodeFactory SUBSTRATE_FACTORY = newInstance("substrate");



	private static final MolecularPageNodeFactory TRANSLOCATOR_FACTORY = newInstance("translocator");



	private static final MolecularPageNodeFactory MODULATED_FACTORY = newInstance("modulated");



	private static final MolecularPageNodeFactory TRANSITION_FACTORY = newInstance("transition");



	/**
	 * This is the same object as GENERIC_PROPERTY_FACTORY, so both produce elements named
	 * "property".
	 */
	private static final MolecularPageNodeFactory PROPERTY_FACTORY = GENERIC_PROPERTY_FACTORY;



	private static final MolecularPageNodeFactory VALUE_FACTORY = newInstance("value");



	private static final MolecularPageNodeFactory BIBITEM_FACTORY = newInstance("bibitem");



	/**
	 * <p>Cette methode cree un element <b>maintainer</b>.</p>
	 *
	 * @param document le document.
	 * @param username le nom d'utilisateur du proprietaire.
	 * @return L'element cree.
	 */
	public static Element createMaintainer( MolecularPageDocument document , String username )
	{
		Document document_ = document.getDocument();
		// The new element is only created, not attached. The caller decides where it goes in the
		// tree.
		Element element = (Element) MAINTAINER_FACTORY.create(document_);
		element.setAttribute("username",username);
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>contributor</b>.</p>
	 *
	 * @param document le document.
	 * @return L'element cree.
	 */
	public static Element createContributor( MolecularPageDocument document )
	{
		Document document_ = document.getDocument();
		Element element = (Element) CONTRIBUTOR_FACTORY.create(document_);
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>component</b>.</p>
	 *
	 * @param document le document.
	 * @param molecularOntologyTerm le nom de classe de la molecule. Ce nom doit
	 * etre un terme de l'ontologie en biologie moleculaire.
	 * @return L'element cree.
	 */
	public static Element createComponent( MolecularPageDocument document , String molecularOntologyTerm )
	{
		Document document_ = document.getDocument();
		Element element = (Element) COMPONENT_FACTORY.create(document_);
		// Both the name and the DopaNetontology attribute are derived from the same ontology term
		// string.
		element.setAttribute("name",Term.getName(molecularOntologyTerm));
		element.setAttribute("DopaNetontology",Term.getIdentifier(molecularOntologyTerm));
		// A component always starts with an empty listOfResources child.
		element.appendChild(document_.createElement("listOfResources"));
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>state</b>.</p>
	 *
	 * @param document le document.
	 * @return L'element cree.
	 */
	public static Element createState( MolecularPageDocument document )
	{
		Document document_ = document.getDocument();
		Element element = (Element) STATE_FACTORY.create(document_);
		NodeList node_list;
		int node_list_length;
		// This searches the whole document. The new element is not attached yet, so it is never
		// counted.
		node_list = document_.getElementsByTagName("state");
		node_list_length = node_list.getLength();
		// With no existing state, the first identifier is always "state01".
		if ( node_list_length == 0 )
		{	element.setAttribute("identifier","state01");
		}
		else
		{	
			// This collects every identifier already in use. A state without the attribute
			// contributes the empty string.
			TreeSet helper = new TreeSet();
			String identifier;
			for ( int i = 0 ; i < node_list_length ; i++ )
			{	identifier = ((Element)node_list.item(i)).getAttribute("identifier");
				helper.add(identifier);
			}
			// The first candidate is one past the number of existing states. For example, two
			// states give "state03".
			identifier = "state"+(++node_list_length<10 ? "0" : "")+node_list_length;
			// Gaps left by removed states can make the count-based candidate collide with an
			// existing one. For example, with state01 and state03 present, "state03" is taken and
			// "state04" is used.
			while ( helper.contains(identifier) )
			{	identifier = "state"+(++node_list_length<10 ? "0" : "")+node_list_length;
			}
			element.setAttribute("identifier",identifier);
		}
		element.appendChild(document_.createElement("listOfResources"));
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>resource</b>.</p>
	 *
	 * @param document le document.
	 * @param name le nom de la ressource.
	 * @param url l'url de la ressource.
	 * @param taxon le terme de taxonomie.
	 * @return L'element cree.
	 */
	public static Element createResource( MolecularPageDocument document , String name , String url , String taxon )
	{
		Document document_ = document.getDocument();
		Element element = (Element) RESOURCE_FACTORY.create(document_);
		element.setAttribute("name",name);
		element.setAttribute("url",url);
		// The taxon is stored as the text of a taxon child element, not as an attribute.
		ElementUtilities.setText(ElementUtilities.setChildElement(element,"taxon"),taxon);
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>property</b>.</p>
	 *
	 * @param document le document.
	 * @param taxon le terme de taxonomie.
	 * @return L'element cree.
	 */
	public static Element createGenericProperty( MolecularPageDocument document , String taxon )
	{
		Document document_ = document.getDocument();
		Element element = (Element) GENERIC_PROPERTY_FACTORY.create(document_);
		ElementUtilities.setText(ElementUtilities.setChildElement(element,"taxon"),taxon);
		// A property starts with an empty listOfValues child.
		element.appendChild(document_.createElement("listOfValues"));
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>cell</b>.</p>
	 *
	 * @param document le document.
	 * @param cellOntologyTerm le nom de la cellule. Ce nom doit
	 * etre un terme de l'ontologie en biologie cellulaire.
	 * @return L'element cree.
	 */
	public static Element createCell( MolecularPageDocument document , String cellOntologyTerm )
	{
		Document document_ = document.getDocument();
		Element element = (Element) CELL_FACTORY.create(document_);
		element.setAttribute("name",Term.getName(cellOntologyTerm));
		element.setAttribute("DopaNetontology",Term.getIdentifier(cellOntologyTerm));
		// A cell starts with an empty listOfCompartments child.
		element.appendChild(document_.createElement("listOfCompartments"));
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>compartment</b>.</p>
	 *
	 * @param document le document.
	 * @param compartmentOntologyTerm le nom du compartment. Ce nom doit
	 * etre un terme de l'ontologie en biologie cellulaire.
	 * @return L'element cree.
	 */
	public static Element createCompartment( MolecularPageDocument document , String compartmentOntologyTerm )
	{
		Document document_ = document.getDocument();
		Element element = (Element) COMPARTMENT_FACTORY.create(document_);
		element.setAttribute("name",Term.getName(compartmentOntologyTerm));
		element.setAttribute("DopaNetontology",Term.getIdentifier(compartmentOntologyTerm));
		// A compartment starts with two empty containers, transcripts first and then molecules.
		element.appendChild(document_.createElement("listOfTranscripts"));
		element.appendChild(document_.createElement("listOfMolecules"));
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>transcript</b>.</p>
	 *
	 * @param document le document.
	 * @param method la methode de dosage.
	 * @param taxon le terme de taxonomie.
	 * @return L'element cree.
	 */
	public static Element createTranscript( MolecularPageDocument document , String method , String taxon )
	{
		Document document_ = document.getDocument();
		Element element = (Element) TRANSCRIPT_FACTORY.create(document_);
		element.setAttribute("method",method);
		ElementUtilities.setText(ElementUtilities.setChildElement(element,"taxon"),taxon);
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>molecule</b>.</p>
	 *
	 * @param document le document.
	 * @param method la methode de dosage.
	 * @param taxon le terme de taxonomie.
	 * @return L'element cree.
	 */
	public static Element createMolecule( MolecularPageDocument document , String method , String taxon )
	{
		Document document_ = document.getDocument();
		Element element = (Element) MOLECULE_FACTORY.create(document_);
		element.setAttribute("method",method);
		ElementUtilities.setText(ElementUtilities.setChildElement(element,"taxon"),taxon);
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>ligand</b>.</p>
	 *
	 * @param document le document.
	 * @param molecularOntologyTerm le nom du ligand. Ce nom doit
	 * etre un terme de l'ontologie en biologie moleculaire.
	 * @return L'element cree.
	 */
	public static Element createLigand( MolecularPageDocument document , String molecularOntologyTerm )
	{
		Document document_ = document.getDocument();
		Element element = (Element) LIGAND_FACTORY.create(document_);
		// Ligand, substrate and translocator elements default to an endogenous origin.
		element.setAttribute("origin","endogenous");
		element.setAttribute("name",Term.getName(molecularOntologyTerm));
		element.setAttribute("DopaNetontology",Term.getIdentifier(molecularOntologyTerm));
		element.appendChild(document_.createElement("listOfProperties"));
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>substrate</b>.</p>
	 *
	 * @param document le document.
	 * @param molecularOntologyTerm le nom du substrate. Ce nom doit
	 * etre un terme de l'ontologie en biologie moleculaire.
	 * @return L'element cree.
	 */
	public static Element createSubstrate( MolecularPageDocument document , String molecularOntologyTerm )
	{
		Document document_ = document.getDocument();
		Element element = (Element) SUBSTRATE_FACTORY.create(document_);
		element.setAttribute("origin","endogenous");
		element.setAttribute("name",Term.getName(molecularOntologyTerm));
		element.setAttribute("DopaNetontology",Term.getIdentifier(molecularOntologyTerm));
		element.appendChild(document_.createElement("listOfProperties"));
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>translocator</b>.</p>
	 *
	 * @param document le document.
	 * @param molecularOntologyTerm le nom du translocator. Ce nom doit
	 * etre un terme de l'ontologie en biologie moleculaire.
	 * @return L'element cree.
	 */
	public static Element createTranslocator( MolecularPageDocument document , String molecularOntologyTerm )
	{
		Document document_ = document.getDocument();
		Element element = (Element) TRANSLOCATOR_FACTORY.create(document_);
		element.setAttribute("origin","endogenous");
		element.setAttribute("name",Term.getName(molecularOntologyTerm));
		element.setAttribute("DopaNetontology",Term.getIdentifier(molecularOntologyTerm));
		element.appendChild(document_.createElement("listOfProperties"));
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>modulated</b>.</p>
	 *
	 * @param document le document.
	 * @param molecularOntologyTerm le nom du modulated. Ce nom doit
	 * etre un terme de l'ontologie en biologie moleculaire.
	 * @return L'element cree.
	 */
	public static Element createModulated( MolecularPageDocument document , String molecularOntologyTerm )
	{
		Document document_ = document.getDocument();
		Element element = (Element) MODULATED_FACTORY.create(document_);
		element.setAttribute("name",Term.getName(molecularOntologyTerm));
		element.setAttribute("DopaNetontology",Term.getIdentifier(molecularOntologyTerm));
		element.appendChild(document_.createElement("listOfProperties"));
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>transition</b>.</p>
	 *
	 * @param document le document.
	 * @param state1 l'identifier du premier etat.
	 * @param state2 l'identifier du second etat.
	 * @return L'element cree.
	 */
	public static Element createTransition( MolecularPageDocument document , String state1 , String state2 )
	{
		Document document_ = document.getDocument();
		Element element = (Element) TRANSITION_FACTORY.create(document_);
		element.setAttribute("state1",state1);
		element.setAttribute("state2",state2);
		element.appendChild(document_.createElement("listOfProperties"));
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>property</b>.</p>
	 *
	 * @param document le document.
	 * @param taxon le terme de taxonomie.
	 * @return L'element cree.
	 */
	public static Element createProperty( MolecularPageDocument document , String taxon )
	{
		// This delegates entirely, so a property made here is identical to a generic property.
		return createGenericProperty(document,taxon);
	}



	/**
	 * <p>Cette methode cree un element <b>value</b>.</p>
	 *
	 * @param document le document.
	 * @param unit l'unite.
	 * @return L'element cree.
	 */
	public static Element createValue( MolecularPageDocument document , String unit )
	{
		Document document_ = document.getDocument();
		Element element = (Element) VALUE_FACTORY.create(document_);
		// Every new value starts with mean "0.0". Only the unit comes from the caller.
		element.setAttribute("mean","0.0");
		element.setAttribute("unit",unit);
		return element;
	}



	/**
	 * <p>Cette methode cree un element <b>bibitem</b>.</p>
	 *
	 * @param document le document.
	 * @return L'element cree.
	 */
	public static Element createBibitem( MolecularPageDocument document )
	{
		Document document_ = document.getDocument();
		Element element = (Element) BIBITEM_FACTORY.create(document_);
		NodeList node_list;
		TreeSet helper;
		Element bibitem;
		String label;
		int label_as_int;

		node_list = document_.getElementsByTagName("bibitem");
		helper = new TreeSet();
		for ( int i = 0 ; i < node_list.getLength() ; i++ )
		{	bibitem = (Element) node_list.item(i);
			// Every existing bibitem must carry an integer label. A missing or non-numeric label
			// throws NumberFormatException.
			label_as_int = Integer.parseInt(bibitem.getAttribute("label"));
			// Labels are kept as numbers, so the order of the TreeSet is numeric order. For
			// example, 2, 9, 12 and 100 sort as such.
			helper.add(Integer.valueOf(label_as_int));
		}

		// With no existing bibitem, numbering starts at "1", without padding.
		if ( helper.isEmpty() )
		{	element.setAttribute("label","1");
		}
		else
		{	// The new label is the highest existing label plus one. For example, 2, 9 and 12 give
			// "13".
			label = ""+(((Integer) helper.last()).intValue()+1);
			element.setAttribute("label",label);
		}
		return element;
	}



	/**
	 * <p>Cette methode cree une instance de cette classe.</p>
	 *
	 * @param tagName le nom de type d'element que cette usine de noeuds va produire.
	 * @return L'instance.
	 */
	public static MolecularPageNodeFactory newInstance( String tagName )
	{
		// A null tag name is rejected here, before the constructor calls intern on it.
		if ( tagName == null )
		{	throw new NullPointerException();
		}
		return new MolecularPageNodeFactory(tagName);
	}



	/**
	 * <p>Cree un noeud.</p>
	 *
	 * @param document le document cible.
	 * @param parent le noeud autour duquel le noeud sera cree.
	 * @return le noeud cree ou <i>null</i>.
	 * @throws java.lang.IllegalArgumentException si le document n'est pas approprie.
	 */
	@Override
	public Node create( Document document , Node parent )
	{
		// Only documents whose root element is DopaNetMP are accepted. Interning the root tag lets
		// it be compared to the literal by identity.
		if ( document.getDocumentElement().getTagName().intern() != "DopaNetMP" )
		{	throw new IllegalArgumentException();
		}
		// The parent argument is ignored, and the element is returned unattached.
		return document.createElement(tag_name);
	}



	/**
	 * <p>Type de noeud pris en charge par cette usine.</p>
	 */
	private String tag_name;



	/**
	 * <p>Cette classe n'est instanciable que par cette methode.</p>
	 *
	 * @param tag_name le nom de type d'element que cette usine de noeuds va produire.
	 */
	private MolecularPageNodeFactory( String tag_name )
	{
		// The tag name is interned so it shares identity with equal string literals.
		this.tag_name = tag_name.intern();
	}



	/**
	 * <p>Cree un noeud.</p>
	 *
	 * @param document le document cible.
	 * @return le noeud cree ou <i>null</i>.
	 */
	private Node create( Document document )
	{
		// This passes no parent, which create ignores anyway.
		return create(document,null);
	}



}
