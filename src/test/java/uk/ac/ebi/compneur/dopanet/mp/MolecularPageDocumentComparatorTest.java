/*
 * Checks the orders MolecularPageDocumentComparator gives to three pages made from the sample
 * page, where only the name and creation attributes differ.
 */
package uk.ac.ebi.compneur.dopanet.mp;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MolecularPageDocumentComparatorTest {

  /**
   * Each call parses its own copy of the sample page, so setting attributes on one page never
   * reaches the others.
   */
  static MolecularPageDocument page(String name, String creation) {
    MolecularPageDocument page = MolecularPageDocumentJTreeTest.samplePage();
    page.getMolecularPageElement().setAttribute("name", name);
    page.getMolecularPageElement().setAttribute("creation", creation);
    return page;
  }

  @Test
  public void sortsByKeyAndOrder() {
    MolecularPageDocument a = page("alpha", "2006-05-01T00:00:00");
    MolecularPageDocument b = page("Beta", "2006-03-01T00:00:00");
    MolecularPageDocument c = page("gamma", "2006-04-01T00:00:00");
    List<MolecularPageDocument> pages = Arrays.asList(c, a, b);

    // The expected default order is alphabetical by name with case ignored (alpha, Beta, gamma),
    // since a plain comparison would put Beta first.
    pages.sort(new MolecularPageDocumentComparator());
    assertEquals(Arrays.asList(a, b, c), pages);
    pages.sort(new MolecularPageDocumentComparator(MolecularPageDocumentComparator.NAME, MolecularPageDocumentComparator.DES));
    assertEquals(Arrays.asList(c, b, a), pages);
    // With a null order the creation key is expected to sort ascending, and the creation stamps
    // give b, c, a.
    pages.sort(new MolecularPageDocumentComparator(MolecularPageDocumentComparator.CREATION, null));
    assertEquals(Arrays.asList(b, c, a), pages);
  }
}
