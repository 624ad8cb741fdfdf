/*
 * Removal callback that takes a DOM node and returns a node.
 */
package uk.ac.ebi.compneur.xml;

import org.w3c.dom.Node;

public interface NodeRemover {

  public Node remove(Node node);
}
