package uk.ac.ebi.compneur.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DOM and SAX parsing over the JDK's JAXP, always namespace aware. Validation checks a document
 * against the DTD or XML Schema the document itself names; a document that names none is parsed
 * without complaint. Features are given as alternating names (String) and values (Boolean).
 */
public class JAXPFacade implements DocumentFactory, SAX2Parser {

  private static final JAXPFacade instance_ = new JAXPFacade();

  public static JAXPFacade getInstance() {
    return instance_;
  }

  private JAXPFacade() {
  }

  /**
   * Problems are collected in a ListErrorHandler; if there are any, an IllegalArgumentException
   * carrying them all is thrown.
   */
  public Document create(InputStream doc, boolean validate) {
    return create(new InputSource(doc), validate);
  }

  public Document create(InputStream doc, Object[] features, ErrorHandler error_handler) {
    return create(new InputSource(doc), features, error_handler);
  }

  public Document create(Reader doc, boolean validate) {
    return create(new InputSource(doc), validate);
  }

  public Document create(Reader doc, Object[] features, ErrorHandler error_handler) {
    return create(new InputSource(doc), features, error_handler);
  }

  /**
   * Problems go to the handler, as JAXP hands them.
   */
  public void parse(InputStream doc, DefaultHandler handler, boolean validate) {
    parse(new InputSource(doc), handler, getFeatures(validate));
  }

  public void parse(InputStream doc, DefaultHandler handler, Object[] features) {
    parse(new InputSource(doc), handler, features);
  }

  public void parse(Reader doc, DefaultHandler handler, boolean validate) {
    parse(new InputSource(doc), handler, getFeatures(validate));
  }

  public void parse(Reader doc, DefaultHandler handler, Object[] features) {
    parse(new InputSource(doc), handler, features);
  }

  private Document create(InputSource doc, boolean validate) {
    ListErrorHandler error_handler = new ListErrorHandler();
    Document document = null;

    try {
      document = create(doc, getFeatures(validate), error_handler);
    }
    catch (RuntimeException e) {
      // A fatal error is already in the list, and is reported with the others below.
      if (error_handler.isEmpty())
        throw e;
    }

    if (!error_handler.isEmpty())
      throw new IllegalArgumentException("Invalid XML document: " + error_handler.getAll());

    return document;
  }

  private Document create(InputSource doc, Object[] features, ErrorHandler error_handler) {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);

    try {
      for (int i = 0; i < features.length; i += 2)
        factory.setFeature((String)features[i], ((Boolean)features[i + 1]).booleanValue());

      DocumentBuilder builder = factory.newDocumentBuilder();
      builder.setErrorHandler(error_handler);
      return builder.parse(doc);
    }
    catch (ParserConfigurationException | SAXException | IOException e) {
      throw new RuntimeException(e);
    }
  }

  private void parse(InputSource doc, DefaultHandler handler, Object[] features) {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);

    try {
      for (int i = 0; i < features.length; i += 2)
        factory.setFeature((String)features[i], ((Boolean)features[i + 1]).booleanValue());

      factory.newSAXParser().parse(doc, handler);
    }
    catch (ParserConfigurationException | SAXException | IOException e) {
      throw new RuntimeException(e);
    }
  }

  private Object[] getFeatures(boolean validate) {
    Boolean value = Boolean.valueOf(validate);

    return new Object[] { "http://xml.org/sax/features/validation", value,
                          "http://apache.org/xml/features/validation/dynamic", value,
                          "http://apache.org/xml/features/validation/schema", value };
  }
}
