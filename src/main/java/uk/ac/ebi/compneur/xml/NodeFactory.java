/*
 * Builds a node from a specification document and a context node.
 */
package uk.ac.ebi.compneur.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface NodeFactory {

  public Node create(Document spec, Node context);
}
