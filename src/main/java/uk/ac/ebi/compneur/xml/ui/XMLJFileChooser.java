/*
 * Sets up a file chooser whose filter accepts .xml, .xml~ and .xml.bak files.
 */
package uk.ac.ebi.compneur.xml.ui;

import javax.swing.JFileChooser;

import uk.ac.ebi.compneur.util.ExtensionFileFilter;

public class XMLJFileChooser extends JFileChooser {

  public XMLJFileChooser() {
    addChoosableFileFilter(new ExtensionFileFilter(new String[]{".xml", ".xml~", ".xml.bak"}, "XML Files"));
  }
}
