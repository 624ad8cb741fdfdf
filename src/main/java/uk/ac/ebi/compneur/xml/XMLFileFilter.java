package uk.ac.ebi.compneur.xml;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts a file by its name alone: any name ending in ".xml". The file need not exist.
 */
public class XMLFileFilter implements FileFilter {

  public boolean accept(File file) {
    return file.getName().endsWith(".xml");
  }
}
