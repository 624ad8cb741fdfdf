/*
 * Decides whether a given DOM node is accepted, returning a boolean.
 */
package uk.ac.ebi.compneur.xml;

import org.w3c.dom.Node;

public interface NodeFilter {

  public boolean accept(Node node);
}
