/*
 * Exercises MolecularPageDocument and its helper classes on the sample page: maintainers and
 * contributors, new state and bibitem elements, state and reference lookups, the modification
 * stamp, the node filter and the value processor. Each test parses its own copy of the sample, so
 * changes made in one test never reach another.
 */
package uk.ac.ebi.compneur.dopanet.mp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.w3c.dom.Element;

public class MolecularPageDocumentTest {

  @Test
  public void newMaintainerBecomesOneContributor() {
    MolecularPageDocument page = MolecularPageDocumentJTreeTest.samplePage();
    // Setting the same username twice is expected to update that one maintainer in place (the
    // second call adds a middle name) and to record the user as a contributor once, giving two
    // maintainers and two contributor elements in all.
    page.setMaintainer("asmith", "Ann", "", "Smith", "", "", "", "asmith@institute.example");
    page.setMaintainer("asmith", "Ann", "B", "Smith", "", "", "", "asmith@institute.example");

    assertArrayEquals(new String[] { "jdoe", "asmith" }, page.getMaintainerUsernames());
    assertEquals("B", page.getMaintainer("asmith").getAttribute("middle"));
    assertTrue(page.isContributor("asmith"));
    assertEquals(2, page.getDocument().getElementsByTagName("contributor").getLength());
  }

  @Test
  public void statesBibitemsAndReferences() {
    MolecularPageDocument page = MolecularPageDocumentJTreeTest.samplePage();
    Element states = page.getElement("listOfStates");
    // Identifiers are numbered as the state count plus one, in two digits: the sample's two states
    // give state03, and after seven are appended the nine states give state10. createState leaves
    // the element detached, which is why the counts only grow through appendChild.
    assertEquals("state03", MolecularPageNodeFactory.createState(page).getAttribute("identifier"));
    for (int i = 3; i <= 9; i++)
      states.appendChild(MolecularPageNodeFactory.createState(page));
    assertEquals("state10", MolecularPageNodeFactory.createState(page).getAttribute("identifier"));
    // With a gap, the count-based candidate is taken and the next free one is used.
    states.removeChild(page.getElement("listOfStates/state[2]"));
    // Removing the third state leaves eight, so the candidate state09 is taken and state10 is
    // appended. With nine states the candidate state10 is then taken as well, giving state11.
    states.appendChild(MolecularPageNodeFactory.createState(page));
    assertEquals("state11", MolecularPageNodeFactory.createState(page).getAttribute("identifier"));

    // The references argument is a space-separated list of bibitem labels, and processState
    // returns the state it filled in.
    Element state = MolecularPageNodeProcessor.processState(page.getElement("listOfStates/state[1]"),
                                                            "bound", "Bound to dopamine.", "10 1 11", "Seen twice.");
    assertEquals("bound", page.getStateName("state02"));
    assertEquals("state02", page.getStateIdentifier("bound"));
    assertEquals("Bound to dopamine.", page.getDescription(state));
    assertEquals("Seen twice.", page.getComment(state));
    page.setComment(state, "Seen three times.");
    assertEquals("Seen three times.", page.getComment(state));
    assertTrue(page.isStateReferred(state));
    assertFalse(page.isStateReferred(page.getElement("listOfStates/state[0]")));

    // Bibitem labels are expected to be the highest label plus one, not the count: the sample's
    // labels reach 11, so the next is 12, and after one labelled 100 is appended it is 101.
    assertEquals("12", MolecularPageNodeFactory.createBibitem(page).getAttribute("label"));
    Element hundredth = MolecularPageNodeFactory.createBibitem(page);
    hundredth.setAttribute("label", "100");
    page.getElement("listOfBibitems").appendChild(hundredth);
    assertEquals("101", MolecularPageNodeFactory.createBibitem(page).getAttribute("label"));
    // Label 1 is removed as a whole token, so 10 and 11 stay although they contain the digit 1.
    // The first state and the property are expected to end with no references attribute at all.
    page.removeBibitemReferences("1");
    assertEquals("10 11", state.getAttribute("references"));
    assertFalse(page.getElement("listOfStates/state[0]").hasAttribute("references"));
    assertFalse(page.getElement("listOfProperties/property").hasAttribute("references"));

    // The path here starts at the document element, while the others are relative to it, and both
    // forms are expected to resolve. getBibitems lists each bibitem as label, " - " and text, in
    // document order, so index 2 matches bibitem[2].
    Element values = page.getElement("/molecularPage/listOfBibitems/bibitem[2]");
    assertEquals("11", values.getAttribute("label"));
    assertEquals("11 - Eleventh reference.", page.getBibitems()[2]);
  }

  @Test
  public void stampsFilterAndValueProcessor() {
    MolecularPageDocument page = MolecularPageDocumentJTreeTest.samplePage();
    // setModification returns the stamp it writes, to the second and with no time zone, and
    // getModification reads the same text back.
    String stamp = page.setModification();
    assertTrue(stamp.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
    assertEquals(stamp, page.getModification());
    assertEquals("Sample page.", page.getComment());

    // The filter is expected to refuse usernames and state identifiers, to keep first names and
    // state names, and to refuse the first child node of listOfStates.
    MolecularPageNodeFilter filter = new MolecularPageNodeFilter();
    assertFalse(filter.accept(page.getMaintainer("jdoe").getAttributeNode("username")));
    assertTrue(filter.accept(page.getMaintainer("jdoe").getAttributeNode("first")));
    assertFalse(filter.accept(page.getElement("listOfStates/state").getAttributeNode("identifier")));
    assertTrue(filter.accept(page.getElement("listOfStates/state").getAttributeNode("name")));
    assertFalse(filter.accept(page.getElement("listOfStates").getFirstChild()));

    MolecularPageNodeValueProcessor values = new MolecularPageNodeValueProcessor();
    Element property = page.getElement("listOfProperties/property");
    // For a stateMolecule attribute, processValue is expected to give the name of the state it
    // points to.
    assertEquals("active", values.processValue(property.getAttributeNode("stateMolecule")));
    assertEquals("affinity", values.processValue(property.getAttributeNode("name")));
  }
}
