/*
 * Validates and fills DOM elements of a DopaNetMP molecular-page document, with one static helper
 * per element kind. Each helper first hands its element to a shared processor instance. That
 * instance's process method only checks that the document root is DopaNetMP and that the element
 * carries the expected tag. The helper then writes attributes and child-element text from its
 * string arguments and returns the same element. Ontology terms yield a name and a DopaNetontology
 * attribute through Term, and state references are stored as what a MolecularPageDocument over the
 * owner document returns from getStateIdentifier; MolecularPageNodeValueProcessor reads those back
 * through getStateName.
 */
package uk.ac.ebi.compneur.dopanet.mp;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import uk.ac.ebi.compneur.dopanet.ontology.Term;
import uk.ac.ebi.compneur.xml.ElementUtilities;
import uk.ac.ebi.compneur.xml.NodeProcessor;

public class MolecularPageNodeProcessor implements NodeProcessor
{
    /**
     * One processor per element tag, created when the class loads and shared by every call;
     * process only reads the node and the interned tag, so the instances carry no per-call state.
     */
    private static final MolecularPageNodeProcessor MAINTAINER_PROCESSOR = newInstance( "maintainer" );
    private static final MolecularPageNodeProcessor CONTRIBUTOR_PROCESSOR = newInstance( "contributor" );
    private static final MolecularPageNodeProcessor COMPONENT_PROCESSOR = newInstance( "component" );
    private static final MolecularPageNodeProcessor STATE_PROCESSOR = newInstance( "state" );
    private static final MolecularPageNodeProcessor RESOURCE_PROCESSOR = newInstance( "resource" );
    private static final MolecularPageNodeProcessor GENERIC_PROPERTY_PROCESSOR = newInstance( "property" );
    private static final MolecularPageNodeProcessor CELL_PROCESSOR = newInstance( "cell" );
    private static final MolecularPageNodeProcessor COMPARTMENT_PROCESSOR = newInstance( "compartment" );
    private static final MolecularPageNodeProcessor TRANSCRIPT_PROCESSOR = newInstance( "transcript" );
    private static final MolecularPageNodeProcessor MOLECULE_PROCESSOR = newInstance( "molecule" );
    private static final MolecularPageNodeProcessor LIGAND_PROCESSOR = newInstance( "ligand" );
    private static final MolecularPageNodeProcessor SUBSTRATE_PROCESSOR = newInstance( "substrate" );
    private static final MolecularPageNodeProcessor TRANSLOCATOR_PROCESSOR = newInstance( "translocator" );
    private static final MolecularPageNodeProcessor MODULATED_PROCESSOR = newInstance( "modulated" );
    private static final MolecularPageNodeProcessor TRANSITION_PROCESSOR = newInstance( "transition" );
    /**
     * Alias of GENERIC_PROPERTY_PROCESSOR, so both names check for the same "property" tag.
     */
    private static final MolecularPageNodeProcessor PROPERTY_PROCESSOR = GENERIC_PROPERTY_PROCESSOR;
    private static final MolecularPageNodeProcessor VALUE_PROCESSOR = newInstance( "value" );
    private static final MolecularPageNodeProcessor BIBITEM_PROCESSOR = newInstance( "bibitem" );

    /**
     * Fills a maintainer element: first and last are set with setAttribute, middle goes through
     * setOptionalAttribute, and address, phone, fax and email become text of child elements of
     * those names. Throws IllegalArgumentException from process if the element is not a maintainer
     * in a DopaNetMP document.
     */
    public static Element processMaintainer( Element maintainer,
                                             String first,
                                             String middle,
                                             String last,
                                             String address,
                                             String phone,
                                             String fax,
                                             String email )
    {
        // Validation runs before any write, so a rejected element is left untouched; the cast
        // holds because process returns its Element argument unchanged.
        Element result = ( Element ) MAINTAINER_PROCESSOR.process( maintainer );
        result.setAttribute( "first", first );
        ElementUtilities.setOptionalAttribute( result, "middle", middle );
        result.setAttribute( "last", last );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "address" ), address );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "phone" ), phone );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "fax" ), fax );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "email" ), email );

        return result;
    }

    /**
     * Same fields and layout as processMaintainer, but the element must carry the contributor tag.
     */
    public static Element processContributor( Element contributor,
                                              String first,
                                              String middle,
                                              String last,
                                              String address,
                                              String phone,
                                              String fax,
                                              String email )
    {
        Element result = ( Element ) CONTRIBUTOR_PROCESSOR.process( contributor );
        result.setAttribute( "first", first );
        ElementUtilities.setOptionalAttribute( result, "middle", middle );
        result.setAttribute( "last", last );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "address" ), address );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "phone" ), phone );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "fax" ), fax );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "email" ), email );

        return result;
    }

    /**
     * Fills a component element; stoichiometry is written with setAttribute, references goes
     * through setOptionalAttribute, and the comment is written as child text.
     */
    public static Element processComponent( Element component,
                                            String molecularOntologyTerm,
                                            String stoichiometry,
                                            String references,
                                            String comment )
    {
        Element result = ( Element ) COMPONENT_PROCESSOR.process( component );
        // Name and DopaNetontology are both derived from the single molecularOntologyTerm string
        // via Term, so the two attributes always come from the same term.
        result.setAttribute( "name", Term.getName( molecularOntologyTerm ) );
        result.setAttribute( "DopaNetontology", Term.getIdentifier( molecularOntologyTerm ) );
        result.setAttribute( "stoichiometry", stoichiometry );
        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Fills a state element; the name is an attribute while the description, like the comment, is
     * text of a child element.
     */
    public static Element processState( Element state,
                                        String name,
                                        String description,
                                        String references,
                                        String comment )
    {
        Element result = ( Element ) STATE_PROCESSOR.process( state );
        result.setAttribute( "name", name );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "description" ), description );
        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Fills a resource element: name and url through setAttribute, identifier and references
     * through setOptionalAttribute, taxon and comment as child text.
     */
    public static Element processResource( Element resource,
                                           String name,
                                           String url,
                                           String identifier,
                                           String taxon,
                                           String references,
                                           String comment )
    {
        Element result = ( Element ) RESOURCE_PROCESSOR.process( resource );
        result.setAttribute( "name", name );
        result.setAttribute( "url", url );
        ElementUtilities.setOptionalAttribute( result, "identifier", identifier );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "taxon" ), taxon );
        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Fills a property element; stateMolecule is not written as given but as what
     * getStateIdentifier returns for it, from a MolecularPageDocument wrapper built afresh over
     * the owner document on each call.
     */
    public static Element processGenericProperty( Element genericProperty,
                                                  String name,
                                                  String stateMolecule,
                                                  String taxon,
                                                  String references,
                                                  String comment )
    {
        Element result = ( Element ) GENERIC_PROPERTY_PROCESSOR.process( genericProperty );
        result.setAttribute( "name", name );
        // The stored value is what MolecularPageNodeValueProcessor converts back with getStateName
        // when the stateMolecule attribute sits on a property element.
        ElementUtilities.setOptionalAttribute( result,
                                               "stateMolecule",
                                               new MolecularPageDocument( result.getOwnerDocument() ).getStateIdentifier( stateMolecule ) );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "taxon" ), taxon );
        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Fills a cell element from one ontology term, giving name and DopaNetontology, plus
     * references through setOptionalAttribute and a comment child.
     */
    public static Element processCell( Element cell,
                                       String cellOntologyTerm,
                                       String references,
                                       String comment )
    {
        Element result = ( Element ) CELL_PROCESSOR.process( cell );
        result.setAttribute( "name", Term.getName( cellOntologyTerm ) );
        result.setAttribute( "DopaNetontology", Term.getIdentifier( cellOntologyTerm ) );
        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Same layout as processCell, checked against the compartment tag.
     */
    public static Element processCompartment( Element compartment,
                                              String compartmentOntologyTerm,
                                              String references,
                                              String comment )
    {
        Element result = ( Element ) COMPARTMENT_PROCESSOR.process( compartment );
        result.setAttribute( "name", Term.getName( compartmentOntologyTerm ) );
        result.setAttribute( "DopaNetontology", Term.getIdentifier( compartmentOntologyTerm ) );
        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Fills a transcript element: method attribute, taxon and description as child text,
     * references through setOptionalAttribute and a comment child.
     */
    public static Element processTranscript( Element transcript,
                                             String method,
                                             String taxon,
                                             String description,
                                             String references,
                                             String comment )
    {
        Element result = ( Element ) TRANSCRIPT_PROCESSOR.process( transcript );
        result.setAttribute( "method", method );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "taxon" ), taxon );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "description" ), description );
        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Identical to processTranscript except for the molecule tag it validates.
     */
    public static Element processMolecule( Element molecule,
                                           String method,
                                           String taxon,
                                           String description,
                                           String references,
                                           String comment )
    {
        Element result = ( Element ) MOLECULE_PROCESSOR.process( molecule );
        result.setAttribute( "method", method );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "taxon" ), taxon );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "description" ), description );
        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Fills a ligand element in one of two ways chosen by origin. For "endogenous", name and
     * DopaNetontology come from molecularOntologyTerm and stateLigand is written. For any other
     * origin string the free-text name is used, the identifier is a fixed constant and null is
     * passed instead of stateLigand.
     */
    public static Element processLigand( Element ligand,
                                         String origin,
                                         String name,
                                         String molecularOntologyTerm,
                                         String stateLigand,
                                         String references,
                                         String comment )
    {
        Element result = ( Element ) LIGAND_PROCESSOR.process( ligand );
        result.setAttribute( "origin", origin );

        // intern() makes the == test against the literal valid, since string literals are
        // interned; a null origin fails with NullPointerException no later than this call.
        if ( origin.intern() == "endogenous" ) {
            result.setAttribute( "name", Term.getName( molecularOntologyTerm ) );
            result.setAttribute( "DopaNetontology", Term.getIdentifier( molecularOntologyTerm ) );
            ElementUtilities.setOptionalAttribute( result, "stateLigand", stateLigand );
        }
        else {
            // Non-endogenous branch: molecularOntologyTerm and stateLigand are never read, and
            // every such ligand gets the same DopaNetontology constant.
            result.setAttribute( "name", name );
            result.setAttribute( "DopaNetontology", "DA:0000730" );
            ElementUtilities.setOptionalAttribute( result, "stateLigand", null );
        }

        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Same two-branch logic as processLigand, keyed on origin, writing stateSubstrate instead of
     * stateLigand.
     */
    public static Element processSubstrate( Element substrate,
                                            String origin,
                                            String name,
                                            String molecularOntologyTerm,
                                            String stateSubstrate,
                                            String references,
                                            String comment )
    {
        Element result = ( Element ) SUBSTRATE_PROCESSOR.process( substrate );
        result.setAttribute( "origin", origin );

        if ( origin.intern() == "endogenous" ) {
            result.setAttribute( "name", Term.getName( molecularOntologyTerm ) );
            result.setAttribute( "DopaNetontology", Term.getIdentifier( molecularOntologyTerm ) );
            ElementUtilities.setOptionalAttribute( result, "stateSubstrate", stateSubstrate );
        }
        else {
            result.setAttribute( "name", name );
            result.setAttribute( "DopaNetontology", "DA:0000730" );
            ElementUtilities.setOptionalAttribute( result, "stateSubstrate", null );
        }

        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Same two-branch logic as processLigand, writing stateTranslocator; the element must carry
     * the translocator tag.
     */
    public static Element processTranslocator( Element translocator,
                                               String origin,
                                               String name,
                                               String molecularOntologyTerm,
                                               String stateTranslocator,
                                               String references,
                                               String comment )
    {
        Element result = ( Element ) TRANSLOCATOR_PROCESSOR.process( translocator );
        result.setAttribute( "origin", origin );

        if ( origin.intern() == "endogenous" ) {
            result.setAttribute( "name", Term.getName( molecularOntologyTerm ) );
            result.setAttribute( "DopaNetontology", Term.getIdentifier( molecularOntologyTerm ) );
            ElementUtilities.setOptionalAttribute( result, "stateTranslocator", stateTranslocator );
        }
        else {
            result.setAttribute( "name", name );
            result.setAttribute( "DopaNetontology", "DA:0000730" );
            ElementUtilities.setOptionalAttribute( result, "stateTranslocator", null );
        }

        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Dispatches on the element's own tag, so one call fills any of the three effector kinds; for
     * example, a substrate element goes to processSubstrate with stateEffector passed as
     * stateSubstrate.
     */
    public static Element processEffector( Element effector,
                                           String origin,
                                           String name,
                                           String molecularOntologyTerm,
                                           String stateEffector,
                                           String references,
                                           String comment )
    {
        // Interned so the == tests below compare with the interned literals by identity.
        String tag_name = effector.getTagName().intern();

        if ( tag_name == "ligand" ) {
            return processLigand( effector, origin, name, molecularOntologyTerm, stateEffector, references, comment );
        }
        else if ( tag_name == "substrate" ) {
            return processSubstrate( effector,
                                     origin,
                                     name,
                                     molecularOntologyTerm,
                                     stateEffector,
                                     references,
                                     comment );
        }
        else if ( tag_name == "translocator" ) {
            return processTranslocator( effector,
                                        origin,
                                        name,
                                        molecularOntologyTerm,
                                        stateEffector,
                                        references,
                                        comment );
        }
        else {
            // Any other tag is rejected before any processor sees the element, so nothing is
            // written.
            throw new IllegalArgumentException( "Invalid effector element tag name." );
        }
    }

    /**
     * Fills a modulated element from one ontology term, plus references through
     * setOptionalAttribute and a comment child.
     */
    public static Element processModulated( Element modulated,
                                            String molecularOntologyTerm,
                                            String references,
                                            String comment )
    {
        Element result = ( Element ) MODULATED_PROCESSOR.process( modulated );
        result.setAttribute( "name", Term.getName( molecularOntologyTerm ) );
        result.setAttribute( "DopaNetontology", Term.getIdentifier( molecularOntologyTerm ) );
        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Fills a transition element; both state arguments pass through getStateIdentifier and are
     * written with setAttribute as state1 and state2.
     */
    public static Element processTransition( Element transition,
                                             String state1,
                                             String state2,
                                             String references,
                                             String comment )
    {
        Element result = ( Element ) TRANSITION_PROCESSOR.process( transition );
        // One wrapper serves both lookups; it is built only after validation, so its document is
        // known to have a DopaNetMP root.
        MolecularPageDocument document = new MolecularPageDocument( result.getOwnerDocument() );
        result.setAttribute( "state1", document.getStateIdentifier( state1 ) );
        result.setAttribute( "state2", document.getStateIdentifier( state2 ) );
        ElementUtilities.setOptionalAttribute( result, "references", references );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Delegates unchanged to processGenericProperty, so both names write the same property
     * element.
     */
    public static Element processProperty( Element property,
                                           String name,
                                           String stateMolecule,
                                           String taxon,
                                           String references,
                                           String comment )
    {
        return processGenericProperty( property, name, stateMolecule, taxon, references, comment );
    }

    /**
     * Fills a value element: mean and unit through setAttribute, sd through setOptionalAttribute,
     * and the comment as child text; the strings are written as given, with no numeric parsing.
     */
    public static Element processValue( Element value,
                                        String mean,
                                        String sd,
                                        String unit,
                                        String comment )
    {
        Element result = ( Element ) VALUE_PROCESSOR.process( value );
        result.setAttribute( "mean", mean );
        ElementUtilities.setOptionalAttribute( result, "sd", sd );
        result.setAttribute( "unit", unit );
        ElementUtilities.setText( ElementUtilities.setChildElement( result, "comment" ), comment );

        return result;
    }

    /**
     * Fills a bibitem element with pmid through setOptionalAttribute; the citation text is set on
     * the bibitem itself rather than on a child.
     */
    public static Element processBibitem( Element bibitem,
                                          String pmid,
                                          String text )
    {
        Element result = ( Element ) BIBITEM_PROCESSOR.process( bibitem );
        ElementUtilities.setOptionalAttribute( result, "pmid", pmid );
        ElementUtilities.setText( result, text );

        return result;
    }

    /**
     * Rejects null explicitly; without this check the constructor's intern call would throw
     * instead.
     */
    public static MolecularPageNodeProcessor newInstance( String tagName )
    {
        if ( tagName == null ) {
            throw new NullPointerException();
        }

        return new MolecularPageNodeProcessor( tagName );
    }

    /**
     * Only checks, then returns its argument unchanged: the owner document's root must be
     * DopaNetMP, and the node's tag must equal this processor's tag. For example, the maintainer
     * processor accepts a maintainer element and throws IllegalArgumentException for a contributor
     * element. An attribute or text node in a DopaNetMP document fails the cast with
     * ClassCastException.
     */
    public Node process( Node node )
    {
        if ( node.getOwnerDocument().getDocumentElement().getTagName().intern() != "DopaNetMP" ) {
            throw new IllegalArgumentException();
        }

        // The identity comparison works because both sides are interned: tag_name in the
        // constructor and the element's tag just here.
        if ( ( ( Element ) node ).getTagName().intern() != tag_name ) {
            throw new IllegalArgumentException( "Invalid " + tag_name + " element tag name." );
        }

        return node;
    }

    /**
     * Interned once at construction so process can compare tags with ==.
     */
    private String tag_name;

    private MolecularPageNodeProcessor( String tagName )
    {
        tag_name = tagName.intern();
    }
}
