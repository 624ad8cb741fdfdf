/*
 * Writes a DOM node to a byte stream or a character writer, optionally indented.
 */
package uk.ac.ebi.compneur.xml;

import java.io.OutputStream;
import java.io.Writer;

import org.w3c.dom.Node;

public interface NodeWriter {

  public void write(Node node, OutputStream sink, boolean indent);

  public void write(Node node, Writer sink, boolean indent);
}
