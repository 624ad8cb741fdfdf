/*
 * Returns the displayed value of a node in a DopaNetMP document, turning stored state references
 * back into state names and passing every other node's DOM value through.
 */
package uk.ac.ebi.compneur.dopanet.mp;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import uk.ac.ebi.compneur.xml.NodeValueProcessor;

public class MolecularPageNodeValueProcessor implements NodeValueProcessor
{
    public final String processValue( Node node )
    {
        Document document = null;

        // A Document node has no owner document, so it stands for itself; any node outside a
        // DopaNetMP document is rejected.
        if ( node.getNodeType() == Node.DOCUMENT_NODE ) {
            document = ( Document ) node;
        }
        else {
            document = node.getOwnerDocument();
        }

        if ( document.getDocumentElement().getTagName().intern() != "DopaNetMP" ) {
            throw new IllegalArgumentException();
        }

        if ( node.getNodeType() == Node.ATTRIBUTE_NODE ) {
            Attr attr = ( Attr ) node;
            String name = attr.getName().intern();

            // Only stateMolecule on property elements and state1 or state2 on transition elements
            // are converted with getStateName; the same attribute names on other elements fall
            // through to the raw value.
            if ( name == "stateMolecule" ) {
                Element owner = attr.getOwnerElement();

                if ( owner.getTagName().intern() == "property" ) {
                    return new MolecularPageDocument( owner.getOwnerDocument() ).getStateName( attr.getValue() );
                }
            }
            else if ( name == "state1" || name == "state2" ) {
                Element owner = attr.getOwnerElement();

                if ( owner.getTagName().intern() == "transition" ) {
                    return new MolecularPageDocument( owner.getOwnerDocument() ).getStateName( attr.getValue() );
                }
            }
        }

        return node.getNodeValue();
    }
}
