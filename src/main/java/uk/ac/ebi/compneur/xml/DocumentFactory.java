/*
 * Declares how a DOM Document is built from a byte stream or a character reader, set up either by
 * a validate flag or by a feature array plus a SAX error handler.
 */
package uk.ac.ebi.compneur.xml;

import java.io.InputStream;
import java.io.Reader;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;

public interface DocumentFactory {

  public Document create(InputStream doc,
                         boolean validate);

  public Document create(InputStream doc,
                         Object[] features,
                         ErrorHandler error_handler);

  public Document create(Reader doc,
                         boolean validate);

  public Document create(Reader doc,
                         Object[] features,
                         ErrorHandler error_handler);
}
