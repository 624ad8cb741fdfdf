/*
 * Wraps an existing directory as a File and finds the XML files directly inside it through
 * XMLFileFilter. The membership checks first require the name to pass that filter, then list the
 * directory again and compare plain file names, so each call reflects the directory's current
 * contents.
 */
package uk.ac.ebi.compneur.xml;

import java.io.File;

// a directory that contains XML files
public class XMLDir extends File {

  public XMLDir(File dir) {
    super(dir.getAbsolutePath());

    // The absolute path is taken first, but a path that is missing or is not a directory still
    // ends in IllegalArgumentException.
    if (!dir.isDirectory())
      throw new IllegalArgumentException();

    xml_file_filter = new XMLFileFilter();
  }

  public XMLDir(String path_name) {
    this(new File(path_name));
  }

  // contract: file is a valid <root_dir>/xyz.xml path
  public boolean containsXMLFile(File file) {
    if (!xml_file_filter.accept(file))
      throw new IllegalArgumentException();

    return doContainsXMLFile(file.getName());
  }

  // contract: file_name is a 'xyz.xml' name, without the '/<root_dir>' path prefix
  public boolean containsXMLFile(String file_name) {
    if (!xml_file_filter.accept(new File(file_name)))
      throw new IllegalArgumentException();

    return doContainsXMLFile(file_name);
  }

  public File[] listXMLFiles() {
    return listFiles(xml_file_filter);
  }

  public String[] listXMLFileNames() {
    File[] xml_files = listXMLFiles();

    String[] xml_file_names = new String[xml_files.length];

    for (int i = 0; i < xml_files.length; ++i)
      xml_file_names[i] = xml_files[i].getName();

    return xml_file_names;
  }

  private boolean doContainsXMLFile(String file_name) {
    File[] xml_files = listXMLFiles();

    for (int i = 0; i < xml_files.length; ++i)
      if (xml_files[i].getName().equals(file_name))
        return true;

    return false;
  }

  private XMLFileFilter xml_file_filter;
}
