/*
 * Checks the Ontology loaded from the sample dant-ontology.xml, both from the classpath and from a
 * file: its root and size, the term lists derived from top, component, cell, compartment and
 * molecular terms, how Term turns definition tags and "identifier ; name" strings into text, and
 * reloading after the file changes.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OntologyTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Maps terms to their identifiers so whole arrays, order included, can be compared with
   * assertArrayEquals.
   */
  static String[] identifiers(Term[] terms) {
    String[] identifiers = new String[terms.length];
    for (int i = 0; i < terms.length; i++)
      identifiers[i] = terms[i].getIdentifier();
    return identifiers;
  }

  @Test
  public void loadsTheSampleAndDerivesItsTermLists() {
    Ontology ontology = Ontology.newInstance("/dant-ontology.xml", OntologyTest.class);

    assertEquals("DA:0000001", ontology.getRoot().getIdentifier());
    // The sample holds 17 terms, and the reload test expects the same count after a name is
    // changed.
    assertEquals(17, ontology.getSize());
    assertArrayEquals(new String[] { "DA:0000260" }, identifiers(ontology.getTopTerms()));
    // Component terms are looked up under a top term; asking under any other term is expected to
    // throw IllegalArgumentException, as componentTermsNeedATopTerm shows.
    assertArrayEquals(new String[] { "DA:0000261", "DA:0000262" }, identifiers(ontology.getComponentTerms("DA:0000260")));
    assertTrue(ontology.isCellTerm("DA:0000711"));
    assertFalse(ontology.isCellTerm("DA:0000190"));
    assertArrayEquals(new String[] { "DA:0000190", "DA:0000192", "DA:0000193", "DA:0000194" },
                      identifiers(ontology.getCompartmentTerms()));
    assertTrue(ontology.isMolecularTerm("DA:0000261"));
    assertTrue(ontology.isMolecularTerm("DA:0000004"));
    assertFalse(ontology.isMolecularTerm("DA:0000192"));

    Term dopamine = ontology.getTerm("DA:0000004");
    assertEquals("2006-02-14", dopamine.getLastModificationDate());
    // A ChEBI tag in a stored definition is expected to come back as the prefix "ChEBI: ", a link
    // to the ChEBI search for that number, and a non-breaking space.
    assertEquals("A catecholamine neurotransmitter. ChEBI: "
                 + "<a href=\"http://www.ebi.ac.uk/chebi/searchId.do?chebiId=18243\">18243</a>&nbsp;",
                 dopamine.getDefinition());
    // The parser splits text at entity references; the name keeps its spaces.
    assertEquals("Na & K ATPase", ontology.getTerm("DA:0000006").getName());
    // Identifier and name are joined with " ; ". Term.getIdentifier takes the text before the
    // first separator and Term.getName all that follows it, so a name that itself contains " ; "
    // comes back whole.
    assertEquals("DA:0000004 ; dopamine", dopamine.getIdentifierAndName());
    assertEquals("DA:0000004", Term.getIdentifier("DA:0000004 ; dopamine"));
    assertEquals("dopamine ; free base", Term.getName("DA:0000004 ; dopamine ; free base"));
    assertArrayEquals(new String[] { "DA:0000003" }, dopamine.getIsaIdentifiers());
  }

  @Test
  public void eachDefinitionTagBecomesItsOwnLink() {
    // Two tags in one definition must each become their own link, with the text between them kept,
    // rather than one link spanning both.
    Term term = new Term("DA:0000009");
    term.setDefinition("<ChEBI>111</ChEBI> and <ChEBI>222</ChEBI>");
    assertEquals("ChEBI: <a href=\"http://www.ebi.ac.uk/chebi/searchId.do?chebiId=111\">111</a>&nbsp; and "
                 + "ChEBI: <a href=\"http://www.ebi.ac.uk/chebi/searchId.do?chebiId=222\">222</a>&nbsp;",
                 term.getDefinition());
  }

  @Test(expected = IllegalArgumentException.class)
  public void componentTermsNeedATopTerm() {
    // DA:0000259 is not among the top terms, which hold only DA:0000260.
    Ontology.newInstance("/dant-ontology.xml", OntologyTest.class).getComponentTerms("DA:0000259");
  }

  @Test
  public void fileBackedOntologyReloadsWhenItsFileChanges() throws Exception {
    File file = folder.newFile("ontology.xml");
    // The stub file is copied to a temporary file so the test can rewrite it.
    String text = new String(Files.readAllBytes(Paths.get("stubs/dant-ontology.xml")), StandardCharsets.UTF_8);
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    Ontology ontology = Ontology.newInstance(file);
    assertEquals("astrocyte", ontology.getTerm("DA:0000711").getName());

    Files.write(file.toPath(), text.replace(">astrocyte<", ">star cell<").getBytes(StandardCharsets.UTF_8));
    // Pushing the modification time two seconds ahead makes the edit visible even where file
    // timestamps are coarse, so the next getTerm is expected to read the file again.
    file.setLastModified(file.lastModified() + 2000);
    assertEquals("star cell", ontology.getTerm("DA:0000711").getName());
    // Renaming a term leaves the term count at 17.
    assertEquals(17, ontology.getSize());
  }
}
