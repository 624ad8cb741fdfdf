/*
 * Static helpers that find, add, insert, replace and remove an element's direct children and read
 * or write its text and attributes through the W3C DOM. Lookups come in pairs: the plain form
 * matches the node name with any prefix, and the NS form matches namespace URI plus local name and
 * skips children that have no namespace. New elements are created through the parent's owner
 * document. The set methods remove an existing match before inserting a fresh empty element, and
 * they refuse when two or more children match.
 */
package uk.ac.ebi.compneur.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElementUtilities {

  /**
   * Returns the appended empty element, or null with nothing changed when a direct child with this
   * exact node name already exists. A null parent or name throws NullPointerException from
   * hasChildElement.
   */
  public static Element appendChildElementIfNotExistent(Element parent,
                                                        String name) {
    if (hasChildElement(parent, name))
      return null;

    return (Element)parent.appendChild(parent.getOwnerDocument().createElement(name));
  }

  /**
   * Returns null when a matching child exists. The check matches the namespace URI and the local
   * part of qualified_name.
   */
  public static Element appendChildElementIfNotExistentNS(Element parent,
                                                          String namespace_URI,
                                                          String qualified_name) {
    if (hasChildElementNS(parent, namespace_URI, getLocalPart(qualified_name)))
      return null;

    return (Element)parent.appendChild(parent.getOwnerDocument().createElementNS(namespace_URI, qualified_name));
  }

  /**
   * The clone copies the whole subtree. It is returned detached when keep is false or the element
   * has no parent; with keep it becomes the last child of the original's parent, not the sibling
   * right after the original.
   */
  public static Element deepClone(Element element,
                                  boolean keep) {
    Element clone = (Element)element.cloneNode(true);

    if (keep) {
      Node parent = element.getParentNode();
      if (parent != null)
        parent.appendChild(clone);
    }

    return clone;
  }

  /**
   * Collects direct element children, in document order, whose node name equals name with the
   * prefix included, so "b" does not match "x:b". Returns an empty list when none match;
   * grandchildren are never searched.
   */
  public static List getChildElementsByName(Element element,
                                            String name) {
    NodeList node_list = element.getChildNodes();
    int node_list_length = node_list.getLength();

    ArrayList list = new ArrayList();

    for (int i = 0; i < node_list_length; ++i) {
      Node node = node_list.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE)
        continue;

      if (node.getNodeName().equals(name))
        list.add(node);
    }

    return list;
  }

  public static List getChildElementsByNameNS(Element element,
                                              String namespace_URI,
                                              String local_name) {
    NodeList node_list = element.getChildNodes();
    int node_list_length = node_list.getLength();

    ArrayList list = new ArrayList();

    for (int i = 0; i < node_list_length; ++i) {
      Node node = node_list.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE)
        continue;

      String namespace_uri = node.getNamespaceURI();
      // A child with no namespace URI never matches, so unqualified elements are skipped even when
      // the local name fits.
      if ((namespace_uri != null) &&
          namespace_uri.equals(namespace_URI) &&
          node.getLocalName().equals(local_name))
        list.add(node);
    }

    return list;
  }

  /**
   * Returns direct children whose DOM node type equals type, such as Node.TEXT_NODE, in document
   * order; nested nodes are not visited.
   */
  public static List getChildrenByType(Element element,
                                       short type) {
    NodeList node_list = element.getChildNodes();
    int node_list_length = node_list.getLength();

    ArrayList list = new ArrayList();

    for (int i = 0; i < node_list_length; ++i) {
      Node node = node_list.item(i);

      if (node.getNodeType() == type)
        list.add(node);
    }

    return list;
  }

  /**
   * Joins only the direct text children in order, so an element holding text x, a child element
   * with y, then text z gives "xz". CDATA sections have their own node type and are left out, and
   * no text child gives an empty string.
   */
  public static String getText(Element element) {
    List text_children = getChildrenByType(element, Node.TEXT_NODE);

    if (text_children.isEmpty())
      return "";

    StringBuffer sb = new StringBuffer(((Node)text_children.get(0)).getNodeValue());

    for (int i = 1; i < text_children.size(); ++i)
      sb.append(((Node)text_children.get(i)).getNodeValue());

    return sb.toString();
  }

  /**
   * Stops at the first element child whose node name, prefix included, equals name; null arguments
   * are rejected before any search.
   */
  public static boolean hasChildElement(Element parent,
                                        String name) {
    if (parent == null || name == null)
      throw new NullPointerException();

    NodeList node_list = parent.getChildNodes();
    int node_list_length = node_list.getLength();

    for (int i = 0; i < node_list_length; ++i) {
      Node node = node_list.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE)
        continue;

      if (node.getNodeName().equals(name))
        return true;
    }

    return false;
  }

  /**
   * A null namespace_URI is rejected up front, and a child without a namespace never counts as a
   * match.
   */
  public static boolean hasChildElementNS(Element parent,
                                          String namespace_URI,
                                          String local_name) {
    if (parent == null || namespace_URI == null || local_name == null)
      throw new NullPointerException();

    NodeList node_list = parent.getChildNodes();
    int node_list_length = node_list.getLength();

    for (int i = 0; i < node_list_length; ++i) {
      Node node = node_list.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE)
        continue;

      String namespace_uri = node.getNamespaceURI();
      if ((namespace_uri != null) &&
          namespace_uri.equals(namespace_URI) &&
          node.getLocalName().equals(local_name))
        return true;
    }

    return false;
  }

  /**
   * Here index counts element children only; the private overload below decides where the new
   * child goes.
   */
  public static Element insertChildElement(Element parent,
                                           String name,
                                           int index) {
    if (parent == null || name == null)
      throw new NullPointerException();

    return insertChildElement(parent, parent.getOwnerDocument().createElement(name), index);
  }

  public static Element insertChildElementNS(Element parent,
                                             String namespace_URI,
                                             String qualified_name,
                                             int index) {
    if (parent == null || namespace_URI == null || qualified_name == null)
      throw new NullPointerException();

    return insertChildElement(parent, parent.getOwnerDocument().createElementNS(namespace_URI, qualified_name), index);
  }

  /**
   * An element that has no parent is left as it is.
   */
  public static void remove(Element element) {
    Node parent = element.getParentNode();

    if (parent != null)
      parent.removeChild(element);
  }

  /**
   * Keeps removing the first child until none remain, so text, comments and every other node type
   * are removed too, not only elements.
   */
  public static void removeChildren(Element parent) {
    NodeList children = parent.getChildNodes();

    while (children.getLength() != 0) {
      parent.removeChild(children.item(0));
      children = parent.getChildNodes();
    }
  }

  /**
   * new_element takes the old element's position; when old_element has no parent, nothing happens.
   */
  public static void replace(Element old_element,
                             Element new_element) {
    Node parent = old_element.getParentNode();

    if (parent != null)
      parent.replaceChild(new_element, old_element);
  }

  // creates an empty child with the specified name and replaces any previous child with the same name
  public static Element setChildElement(Element parent,
                                        String name) {
    // Integer.MAX_VALUE lies past any child, so when no match exists item() returns null and
    // insertBefore appends the new child at the end.
    return setChildElement(parent, name, Integer.MAX_VALUE);
  }

  /**
   * Here index counts all child nodes, text and comments included, unlike insertChildElement,
   * which counts elements only; index is used only when no child with this name exists. Example:
   * children text, a, text with index 1 put the new child before a.
   */
  public static Element setChildElement(Element parent,
                                        String name,
                                        int index) {
    if (parent == null || name == null)
      throw new NullPointerException();

    // find existing child with same name
    NodeList node_list = parent.getChildNodes();
    int node_list_length = node_list.getLength();

    Node existing_child = null;
    int existing_child_index = -1;

    for (int i = 0; i < node_list_length; ++i) {
      Node node = node_list.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE)
        continue;

      if (node.getNodeName().equals(name)) {
        // This check runs before any node is removed, so the exception leaves the parent
        // unchanged.
        if (existing_child != null) // two+ exist
          throw new DOMException(DOMException.INVALID_ACCESS_ERR,
                                 "Unable to set child element, parent element has more than one child element with" +
                                 " tag name '" + name + "'.");

        existing_child = node;
        existing_child_index = i;
      }
    }

    // replace if existing
    Element new_child = parent.getOwnerDocument().createElement(name);

    // The old child's content and attributes are dropped; the returned element is always empty.
    if (existing_child != null) {
      parent.removeChild(existing_child);
      // The child list is live: after the removal, existing_child_index points at the node that
      // followed the old child, so the new child takes its place. If the old child was last,
      // item() yields null and insertBefore appends.
      parent.insertBefore(new_child, node_list.item(existing_child_index));
    } else
      parent.insertBefore(new_child, node_list.item(index));

    return new_child;
  }

  // creates an empty child with the specified name and replaces any previous child with the same name
  public static Element setChildElementNS(Element parent,
                                          String namespace_URI,
                                          String qualified_name) {

    // As in setChildElement, Integer.MAX_VALUE puts a new child last when no match exists.
    return setChildElementNS(parent, namespace_URI, qualified_name, Integer.MAX_VALUE);
  }

  /**
   * Matching compares the local name against the local part of qualified_name. The same live-list
   * repositioning as setChildElement applies.
   */
  public static Element setChildElementNS(Element parent,
                                          String namespace_URI,
                                          String qualified_name,
                                          int index) {
    if (parent == null || namespace_URI == null || qualified_name == null)
      throw new NullPointerException();

    // find existing child with same name
    NodeList node_list = parent.getChildNodes();
    int node_list_length = node_list.getLength();

    Node existing_child = null;
    int existing_child_index = -1;

    for (int i = 0; i < node_list_length; ++i) {
      Node node = node_list.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE)
        continue;

      String namespace_uri = node.getNamespaceURI();
      if ((namespace_uri != null) &&
          namespace_uri.equals(namespace_URI) &&
          node.getLocalName().equals(getLocalPart(qualified_name))) {
        // Thrown before any node is removed, so the parent stays as it was.
        if (existing_child != null) // two+ exist
          throw new DOMException(DOMException.INVALID_ACCESS_ERR,
                                 "Unable to set child element, parent element has more than one child element with" +
                                 " namespace URI '" + namespace_URI + "' and local name '" + qualified_name + "'.");

        existing_child = node;
        existing_child_index = i;
      }
    }

    // replace if existing
    Element new_child = parent.getOwnerDocument().createElementNS(namespace_URI, qualified_name);

    if (existing_child != null) {
      parent.removeChild(existing_child);
      parent.insertBefore(new_child, node_list.item(existing_child_index));
    } else
      parent.insertBefore(new_child, node_list.item(index));

    return new_child;
  }

  /**
   * A null or empty value removes the attribute, so this method never stores an empty attribute
   * value.
   */
  public static void setOptionalAttribute(Element element,
                                          String name,
                                          String value) {
    if (value == null || (value.length() == 0))
      element.removeAttribute(name);
    else
      element.setAttribute(name, value);
  }

  /**
   * Removal goes by the local part of qualified_name.
   */
  public static void setOptionalAttributeNS(Element element,
                                            String namespace_URI,
                                            String qualified_name,
                                            String value) {
    if (value == null || (value.length() == 0))
      element.removeAttributeNS(namespace_URI, getLocalPart(qualified_name));
    else
      element.setAttributeNS(namespace_URI, qualified_name, value);
  }

  /**
   * A null text is written as an empty string. With no text child, a new one is appended after any
   * existing children; with one, its value is replaced in place; with two or more, such as text
   * split by a child element, a DOMException is thrown and nothing changes.
   */
  public static void setText(Element element,
                             String text) {
    List text_children = getChildrenByType(element, Node.TEXT_NODE);
    switch (text_children.size()) {
      case 0 :
        element.appendChild(element.getOwnerDocument().createTextNode(text == null ? "" : text));
        break;

      case 1 :
        ((Node)text_children.get(0)).setNodeValue(text == null ? "" : text);
        break;

      default :
        throw new DOMException(DOMException.INVALID_ACCESS_ERR,
                               "Unable to set element text, element has more than one text child.");
    }
  }

  /**
   * Blocks instances; every method of the class is static.
   */
  private ElementUtilities() {
  }

  /**
   * Inserts before the element child at position index, counting elements only. Example: children
   * text, a, text, b with index 1: j reaches 1 at i = 3, so the child goes before b. An index at
   * or past the element count, or a negative one, leaves actual_index at -1, and the child is
   * appended.
   */
  private static Element insertChildElement(Element parent,
                                            Element child,
                                            int index) {
    NodeList node_list = parent.getChildNodes();
    int node_list_length = node_list.getLength();

    if (node_list_length == 0) // if no children
      return (Element)parent.appendChild(child); // then append child

    int actual_index = -1;

    for (int i = 0, j = 0; i < node_list_length; ++i) {
      Node node = node_list.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        if (j == index)
          actual_index = i;
        ++j;
      }
    }

    return (actual_index == -1) ?
           (Element)parent.appendChild(child) :                        // append child
           (Element)parent.insertBefore(child, node_list.item(actual_index)); // insert child
  }

  /**
   * The part after the prefix, so "x:b" gives "b" and "b" gives "b".
   */
  private static String getLocalPart(String qualified_name) {
    return qualified_name.substring(qualified_name.indexOf(':') + 1);
  }
}
