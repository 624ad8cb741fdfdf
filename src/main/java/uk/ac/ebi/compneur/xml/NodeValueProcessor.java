/*
 * Computes a string value for a given DOM node.
 */
package uk.ac.ebi.compneur.xml;

import org.w3c.dom.Node;

public interface NodeValueProcessor {

  public String processValue(Node element);
}
