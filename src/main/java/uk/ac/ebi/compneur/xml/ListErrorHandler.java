/*
 * Collects SAX errors and fatal errors in one list in the order they are reported, while warnings
 * are dropped. A fatal error is recorded and then rethrown, which ends the parse; the other
 * methods only read the list.
 */
package uk.ac.ebi.compneur.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ListErrorHandler extends DefaultHandler {

  public void warning(SAXParseException exception) throws SAXException {
    // skip warnings
  }

  public void error(SAXParseException exception) throws SAXException {
    list_.add(exception);
  }

  public void fatalError(SAXParseException exception) throws SAXException {
    list_.add(exception);

    throw exception;
  }

  public SAXParseException get(int index) {
    return (SAXParseException)list_.get(index);
  }

  public List getAll() {
    // Hands out the internal list itself, so a caller's changes alter what this handler holds.
    return list_;
  }

  public boolean isEmpty() {
    return list_.isEmpty();
  }

  public Iterator iterator() {
    return list_.iterator();
  }

  public int size() {
    return list_.size();
  }

  public SAXParseException[] toArray() {
    SAXParseException[] array = new SAXParseException[list_.size()];
    list_.toArray(array);
    return array;
  }

  private ArrayList list_ = new ArrayList();
}
