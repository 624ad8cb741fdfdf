/*
 * Implements six node interfaces with neutral defaults: create gives null, accept takes any node,
 * process and remove return the node unchanged, processValue returns its value, and both writes do
 * nothing.
 */
package uk.ac.ebi.compneur.xml;

import java.io.OutputStream;
import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class NodeAdapter
  implements NodeFactory, NodeFilter, NodeProcessor, NodeRemover, NodeValueProcessor, NodeWriter {

  public Node create(Document spec, Node context) {
    return null;
  }

  public boolean accept(Node node) {
    return true;
  }

  public Node process(Node node) {
    return node;
  }

  public String processValue(Node node) {
    return node.getNodeValue();
  }

  public Node remove(Node node) {
    return node;
  }

  public void write(Node node, OutputStream sink, boolean indent) {
  }

  public void write(Node node, Writer sink, boolean indent) {
  }
}
