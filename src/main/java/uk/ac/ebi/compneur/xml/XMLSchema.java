package uk.ac.ebi.compneur.xml;

import java.util.ArrayList;
import java.util.Calendar;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLSchema {

  public static final String getXsdDate() {
    return getXsdDate(Calendar.getInstance());
  }

  // format: YYYY-MM-DD (E.g.: 2001-10-26)
  public static final String getXsdDate(Calendar time) {
    StringBuffer xsd_date = new StringBuffer();
    xsd_date.append(time.get(Calendar.YEAR));
    xsd_date.append('-');

    int month = time.get(Calendar.MONTH) + 1; // java months are 0-11
    if (month < 10)
      xsd_date.append('0');
    xsd_date.append(month);
    xsd_date.append('-');

    int day = time.get(Calendar.DAY_OF_MONTH);
    if (day < 10)
      xsd_date.append('0');
    xsd_date.append(day);

    return xsd_date.toString();
  }

  public static final String getXsdDateTime() {
    return getXsdDateTime(Calendar.getInstance());
  }

  // format: YYYY-MM-DDThh:mm:ss (E.g.: 2001-10-26T21:32:52)
  public static final String getXsdDateTime(Calendar time) {
    StringBuffer xsd_datetime = new StringBuffer(getXsdDate(time));
    xsd_datetime.append('T');

    int hour = time.get(Calendar.HOUR_OF_DAY);
    if (hour < 10)
      xsd_datetime.append('0');
    xsd_datetime.append(hour);
    xsd_datetime.append(':');

    int minute = time.get(Calendar.MINUTE);
    if (minute < 10)
      xsd_datetime.append('0');
    xsd_datetime.append(minute);
    xsd_datetime.append(':');

    int second = time.get(Calendar.SECOND);
    if (second < 10)
      xsd_datetime.append('0');
    xsd_datetime.append(second);

    return xsd_datetime.toString();
  }

  public XMLSchema() {
  }

  public XMLSchema(Document doc) {
    setDocument(doc);
  }

  public Document getDocument() {
    return document_;
  }

  /**
   * A root with no namespace is accepted if its name is "schema". On rejection the current
   * document is kept.
   */
  public void setDocument(Document doc) {
    if (doc == null)
      throw new NullPointerException();

    // verify whether the Document is an XML Schema document or not
    Element element = doc.getDocumentElement();

    String namespace_URI = element.getNamespaceURI();
    // intern() makes the != comparison against the literal a comparison of string content.
    if ((namespace_URI != null) && (namespace_URI.intern() != "http://www.w3.org/2001/XMLSchema"))
      throw new IllegalArgumentException("Invalid Document root element namespace URI (not 'http://www.w3.org/2001/XMLSchema').");

    if (getLocalName(element).intern() != "schema")
      throw new IllegalArgumentException("Invalid Document root element local name (not 'schema').");

    document_ = doc;
  }

  /**
   * Searches the whole document depth-first, and the first simpleType with this name wins. If none
   * exists, this throws NOT_FOUND_ERR.
   */
  public String[] getEnumerationValues(String type_name) {
    String[] values = getEnumerationValues(document_.getDocumentElement(), type_name);

    if (values == null)
      throw new DOMException(DOMException.NOT_FOUND_ERR, "'xsd:simpleType' with name '" + type_name + "' not found.");
    else
      return values;
  }

  /**
   * Returns null when this subtree holds no matching type.
   */
  private String[] getEnumerationValues(Element element, String type_name) {
    if (getLocalName(element).intern() == "enumeration") {
      // find the parent simpleType of this enumeration
      Node parent = element.getParentNode();
      // Climbs past intermediate elements to the nearest simpleType ancestor, or to null when
      // there is none.
      while ((parent != null) && (getLocalName(parent).intern() != "simpleType"))
        parent = parent.getParentNode();

      // make sure the simpleType has the requested name, then return its enumeration values
      if ((parent != null) && ((Element)parent).getAttribute("name").equals(type_name)) {
        // Pre-order traversal reaches the first enumeration first, so this plus every later
        // enumeration sibling gives the full list. A missing value attribute yields an empty string.
        ArrayList helper = new ArrayList();

        helper.add(element.getAttribute("value"));

        Node sibling = element.getNextSibling();
        while (sibling != null) {
          if ((sibling.getNodeType() == Node.ELEMENT_NODE) && (getLocalName(sibling).intern() == "enumeration"))
            helper.add(((Element)sibling).getAttribute("value"));

          sibling = sibling.getNextSibling();
        }

        String[] response = new String[helper.size()];
        helper.toArray(response);
        return response;
      }
    }

    NodeList node_list = element.getChildNodes();
    for (int i = 0, node_list_length = node_list.getLength(); i < node_list_length; ++i) {
      Node node = node_list.item(i);

      if (node.getNodeType() == Node.ELEMENT_NODE) {
        String[] values = getEnumerationValues((Element)node, type_name);

        if (values != null)
          return values;
      }
    }

    return null;
  }

  /**
   * A DOM built without namespace support has no local names, so the full name, prefix included,
   * stands in.
   */
  private static String getLocalName(Node node) {
    return (node.getLocalName() != null) ? node.getLocalName() : node.getNodeName();
  }

  private Document document_;
}
