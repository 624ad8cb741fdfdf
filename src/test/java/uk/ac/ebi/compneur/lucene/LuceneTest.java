/*
 * Indexes three name and definition documents into a temporary folder with Indexer.index, then
 * checks what Finder.search returns for one field, for two fields and for a phrase. A second test
 * feeds the index a malformed query and checks that the LuceneException it gets leaves no file
 * descriptors behind. The document helper builds the documents and the names helper reads their
 * names back.
 */
package uk.ac.ebi.compneur.lucene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.management.UnixOperatingSystemMXBean;

public class LuceneTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  static LuceneDocument document(String name, String definition) {
    LuceneDocument document = new LuceneDocument();
    document.addField(new LuceneField("name", name));
    document.addField(new LuceneField("definition", definition));
    return document;
  }

  /**
   * Takes a raw list and casts each hit to LuceneDocument, keeping only the value of its "name"
   * field; sorting by natural order makes the comparison independent of the order in which hits
   * are ranked.
   */
  static List<String> names(List found) {
    List<String> names = new ArrayList<String>();
    for (Object document : found)
      for (Object field : ((LuceneDocument)document).getFields())
        if (((LuceneField)field).getName().equals("name"))
          names.add(((LuceneField)field).getValue());
    names.sort(null);
    return names;
  }

  @Test
  public void indexesThenSearchesByFieldFieldsAndPhrase() throws Exception {
    List<LuceneDocument> documents = new ArrayList<LuceneDocument>();
    documents.add(document("dopamine", "a catecholamine neurotransmitter"));
    documents.add(document("dopamine transporter", "takes dopamine back into the neuron"));
    documents.add(document("tyrosine hydroxylase", "makes the precursor of dopamine"));
    File index = folder.newFolder("index");
    Indexer.index(documents, index);
    String dir = index.getPath();

    // "Dopamine" with a capital still matches the two lower-case names, while "tyrosine
    // hydroxylase" is left out because only its definition mentions dopamine.
    assertEquals(List.of("dopamine", "dopamine transporter"), names(Finder.search(dir, "name", "Dopamine", 0, false, null)));
    // Searching name and definition together finds all three documents, since each names dopamine
    // in one field or the other.
    assertEquals(3, Finder.search(dir, new String[] { "name", "definition" }, "dopamine", 2, false, "name").size());
    // With the fifth argument false the two words match separately, so both definitions containing
    // "dopamine" are hits; with it true only the definition holding "dopamine back" side by side
    // matches.
    assertEquals(2, Finder.search(dir, "definition", "dopamine back", 0, false, null).size());
    assertEquals(List.of("dopamine transporter"), names(Finder.search(dir, "definition", "dopamine back", 0, true, null)));
  }

  /**
   * The cast holds only where the platform bean implements the Unix interface, so this count and
   * the test using it need such a JVM.
   */
  static long openFiles() {
    return ((UnixOperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
  }

  @Test
  public void aMalformedQueryIsALuceneExceptionAndClosesTheIndex() throws Exception {
    File index = folder.newFolder("index");
    Indexer.index(List.of(document("dopamine", "a neurotransmitter")), index);
    long open = 0;
    // The baseline is taken after one search, leaving ten more; if each kept the index open the
    // count would grow by at least ten, well past the margin of five.
    for (int i = 0; i < 11; i++) {
      // The first search loads what the later ones use.
      if (i == 1)
        open = openFiles();
      try {
        // The unclosed parenthesis makes the query unparsable; fail() runs only if search returns
        // normally.
        Finder.search(index.getPath(), "name", "dopamine AND (", 0, false, null);
        fail();
      }
      catch (LuceneException e) {
      }
    }
    // Each search left open would hold a file; a few may be other threads' passing ones.
    assertTrue(openFiles() < open + 5);
  }
}
