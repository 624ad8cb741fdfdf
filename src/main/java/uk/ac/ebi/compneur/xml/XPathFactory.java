/*
 * Builds an XPath expression from a value; TRANSLATE supplies upper-to-lower case arguments for
 * translate().
 */
package uk.ac.ebi.compneur.xml;

public interface XPathFactory {

  public static final String TRANSLATE = "'ABCDEFGHIJKLMNOPQRSTUVWXYZ','abcdefghijklmnopqrstuvwxyz'";

  public String createXPath(String value);
}
