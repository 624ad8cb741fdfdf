/*
 * Takes a DOM node and returns a node as the result.
 */
package uk.ac.ebi.compneur.xml;

import org.w3c.dom.Node;

public interface NodeProcessor {

  public Node process(Node node);
}
