/*
 * Parses a document from a byte stream or a character reader and sends SAX events to the given
 * handler, set up either by a validate flag or by a feature array.
 */
package uk.ac.ebi.compneur.xml;

import java.io.InputStream;
import java.io.Reader;

import org.xml.sax.helpers.DefaultHandler;

public interface SAX2Parser {

  public void parse(InputStream doc,
                    DefaultHandler handler,
                    boolean validate);

  public void parse(InputStream doc,
                    DefaultHandler handler,
                    Object[] features);

  public void parse(Reader doc,
                    DefaultHandler handler,
                    boolean validate);

  public void parse(Reader doc,
                    DefaultHandler handler,
                    Object[] features);
}
