/*
 * Checks that MolecularPageSchema reads enumeration values from the sample XML Schema, whether it
 * is loaded as a class resource or from a file, and that a schema loaded from a file picks up
 * edits to that file. Asking for a type the schema lacks is expected to end in a DOMException.
 */
package uk.ac.ebi.compneur.dopanet.mp;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.DOMException;

public class MolecularPageSchemaTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void readsEnumerationsAndReloadsWhenTheFileChanges() throws Exception {
    MolecularPageSchema schema = MolecularPageSchema.newInstance("molecular-page.xsd", MolecularPageSchemaTest.class);
    // The maxLength facet after the enumerations is no value.
    assertArrayEquals(new String[] { "Homo sapiens", "Mus musculus" }, schema.getTaxons());
    assertArrayEquals(new String[] { "nM", "mV" }, schema.getUnits());

    // The resource is copied to a temporary file so that the test can rewrite it.
    String text = IOUtils.toString(MolecularPageSchemaTest.class.getResourceAsStream("molecular-page.xsd"), StandardCharsets.UTF_8);
    File file = folder.newFile("schema.xsd");
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    schema = MolecularPageSchema.newInstance(file);
    assertArrayEquals(new String[] { "nM", "mV" }, schema.getUnits());

    Files.write(file.toPath(), text.replace("\"mV\"", "\"pA\"").getBytes(StandardCharsets.UTF_8));
    // Pushing the modification time two seconds ahead makes the edit visible even where file
    // timestamps are coarse, so the next getUnits is expected to see a newer file and read it
    // again.
    file.setLastModified(file.lastModified() + 2000);
    assertArrayEquals(new String[] { "nM", "pA" }, schema.getUnits());
  }

  @Test(expected = DOMException.class)
  public void aMissingTypeIsNotFound() {
    // getOrigins asks for a type the sample schema does not define.
    MolecularPageSchema.newInstance("molecular-page.xsd", MolecularPageSchemaTest.class).getOrigins();
  }
}
