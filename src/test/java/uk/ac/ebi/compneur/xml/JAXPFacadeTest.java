/*
 * Checks the XML helpers. JAXPFacade must parse with and without validation against a DOCTYPE
 * grammar, reporting errors either as IllegalArgumentException from create or to a
 * ListErrorHandler from parse. XMLDir must list and recognise only .xml files. XMLSchema must read
 * enumeration values from both namespace-aware and plain DOM trees, and ElementUtilities must find
 * prefixed children by namespace and local name.
 */
package uk.ac.ebi.compneur.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class JAXPFacadeTest {

  /**
   * The internal grammar lets a hold exactly one empty b, so any other child element makes the
   * document invalid.
   */
  static final String DTD = "<!DOCTYPE a [<!ELEMENT a (b)><!ELEMENT b EMPTY>]>";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * fail throws an AssertionError, which the catch does not take, so an accepted document fails
   * the test while a refused one must carry the expected text in its message.
   */
  static void assertRefused(String xml, String expected) {
    try {
      JAXPFacade.getInstance().create(new StringReader(xml), true);
      fail("accepted " + xml);
    }
    catch (IllegalArgumentException e) {
      assertTrue(e.getMessage(), e.getMessage().contains(expected));
    }
  }

  @Test
  public void validatesAgainstTheGrammarTheDocumentNames() {
    JAXPFacade facade = JAXPFacade.getInstance();
    Document document = facade.create(new StringReader(DTD + "<a><b/></a>"), true);
    // getLocalName gives a value only for nodes built namespace-aware, so the facade's documents
    // are namespace-aware.
    assertEquals("a", document.getDocumentElement().getLocalName());
    // A document naming no grammar parses even with validation on.
    assertEquals("c", facade.create(new StringReader("<x:a xmlns:x='urn:x'><c/></x:a>"), true)
                           .getDocumentElement().getFirstChild().getLocalName());
    // With validation off the c that breaks the grammar is accepted.
    assertEquals("c", facade.create(new StringReader(DTD + "<a><c/></a>"), false)
                           .getDocumentElement().getFirstChild().getNodeName());
    assertRefused(DTD + "<a><c/></a>", "\"c\"");
    // Malformed markup, an unclosed b, is refused too.
    assertRefused("<a><b></a>", "b");

    // parse hands errors to the handler instead of throwing: it collects some for the invalid
    // document and none for the valid one.
    ListErrorHandler handler = new ListErrorHandler();
    facade.parse(new StringReader(DTD + "<a><c/></a>"), handler, true);
    assertFalse(handler.isEmpty());
    handler = new ListErrorHandler();
    facade.parse(new StringReader(DTD + "<a><b/></a>"), handler, true);
    assertTrue(handler.isEmpty());
  }

  @Test
  public void xmlDirListsAndFindsItsXmlFiles() throws Exception {
    folder.newFile("one.xml");
    folder.newFile("two.txt");
    XMLDir dir = new XMLDir(folder.getRoot());
    assertArrayEquals(new String[] { "one.xml" }, dir.listXMLFileNames());
    assertTrue(dir.containsXMLFile("one.xml"));
    // Only the file name counts: a File under another parent still matches.
    assertTrue(dir.containsXMLFile(new File("elsewhere", "one.xml")));
    assertFalse(dir.containsXMLFile("three.xml"));
    try {
      // A name not ending in .xml is rejected with an exception rather than answered false.
      dir.containsXMLFile("two.txt");
      fail();
    }
    catch (IllegalArgumentException e) {
    }
  }

  /**
   * sizeType holds an enumeration inside a complex type and unitType one inside a simple type;
   * looking up unitType must give only nM and mV, in document order.
   */
  static final String SCHEMA = "<schema xmlns='http://www.w3.org/2001/XMLSchema'>"
      + "<complexType name='sizeType'><simpleContent><restriction base='string'>"
      + "<enumeration value='small'/></restriction></simpleContent></complexType>"
      + "<simpleType name='unitType'><restriction base='string'>"
      + "<enumeration value='nM'/><enumeration value='mV'/></restriction></simpleType></schema>";

  @Test
  public void schemaEnumerationsOutsideASimpleTypeAndWithoutNamespaces() throws Exception {
    Document namespaced = JAXPFacade.getInstance().create(new StringReader(SCHEMA), false);
    assertArrayEquals(new String[] { "nM", "mV" }, new XMLSchema(namespaced).getEnumerationValues("unitType"));
    // A default DocumentBuilderFactory is not namespace-aware, so this tree has no local names,
    // yet the lookup must give the same values.
    Document plain = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(SCHEMA)));
    assertArrayEquals(new String[] { "nM", "mV" }, new XMLSchema(plain).getEnumerationValues("unitType"));
  }

  @Test
  public void prefixedChildElementsAreFoundByTheirLocalName() {
    Element parent = JAXPFacade.getInstance().create(new StringReader("<a xmlns:x='urn:x'><x:b/></a>"), false).getDocumentElement();
    // Null means a child with namespace urn:x and local name b already exists; setChildElementNS
    // then replaces it, leaving one child, which is the element returned.
    assertNull(ElementUtilities.appendChildElementIfNotExistentNS(parent, "urn:x", "x:b"));
    Element replaced = ElementUtilities.setChildElementNS(parent, "urn:x", "x:b");
    assertEquals(1, parent.getChildNodes().getLength());
    assertSame(replaced, parent.getFirstChild());
    ElementUtilities.setOptionalAttributeNS(replaced, "urn:x", "x:c", "1");
    // Setting the optional attribute to the empty string removes it, leaving the element with no
    // attributes.
    ElementUtilities.setOptionalAttributeNS(replaced, "urn:x", "x:c", "");
    assertFalse(replaced.hasAttributes());
  }
}
