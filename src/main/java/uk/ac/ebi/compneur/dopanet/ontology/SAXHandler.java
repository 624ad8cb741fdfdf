/*
 * Reads ontology XML with SAX and passes each term to a TermConsumer when its closing term tag is
 * reached. Text inside accession, name and definition elements is collected into buffers while a
 * flag is set. The isa and part-of elements add target identifiers to lists. At the end of a term,
 * everything is handed over in a fixed order that ends with termComplete. Element names are
 * interned so they can be compared with == against literals.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXHandler extends DefaultHandler
{
  private TermConsumer tc_;

  /**
   * True only between the start and end of an accession, name or definition element.
   */
  private boolean      get_characters;
  private String       local_name;

  private StringBuffer identifier_;
  private StringBuffer name_;
  private StringBuffer definition_;
  private String       date_;
  private ArrayList isa_;
  private ArrayList part_of;

  public SAXHandler(TermConsumer tc)
  {
    if(tc == null)
      throw new NullPointerException();

    tc_ = tc;
  }

  public void startDocument()
  {
    get_characters = false;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    local_name = localName.intern();

    if(local_name == "term")
    {
      identifier_ = new StringBuffer();
      name_ = new StringBuffer();
      definition_ = new StringBuffer();
      // The date comes from the term's go:date attribute and may be null.
      date_ = attributes.getValue("go:date");
    }
    else
      if(local_name == "accession" || local_name == "name" || local_name == "definition")
        get_characters = true;
      else
        if(local_name == "isa")
        {
          if(isa_ == null)
            isa_ = new ArrayList();

          // The lists are created when first needed and set back to null once they are handed
          // over, so the next term's list starts empty.
          isa_.add(getIdentifier(attributes.getValue("rdf:resource")));
        }
        else
          if(local_name == "part-of")
          {
            if(part_of == null)
              part_of = new ArrayList();

            part_of.add(getIdentifier(attributes.getValue("rdf:resource")));
          }
  }

  public void characters(char[] ch, int start, int length) throws SAXException
  {
    if(get_characters)
    {
      // The parser may split text across several calls, at entity references too, so the pieces
      // are appended as they are and the whole text is trimmed once when the term ends.
      if(local_name == "accession")
        identifier_.append(ch, start, length);
      else
        if(local_name == "name")
          name_.append(ch, start, length);
        else
          if(local_name == "definition")
            definition_.append(ch, start, length);
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    local_name = localName.intern();

    if(local_name.intern() == "term")
    {  
      String identifier = identifier_.toString().trim();
 
      // The DA:0000000 entry is not passed to the consumer at all.
      if(identifier.intern() != "DA:0000000")
      {
        // setIdentifier goes first because the consumer applies each later call to the term it
        // selects, and termComplete ends that term.
        tc_.setIdentifier(identifier);
        tc_.setName(name_.toString().trim());
        tc_.setDefinition(definition_.toString().trim());
        tc_.setLastModificationDate(date_);

        if(isa_ != null)
        {
          for(int i = 0; i < isa_.size(); i++)
            tc_.setIsa((String) isa_.get(i));

          isa_ = null;
        }

        if(part_of != null)
        {
          for(int i = 0; i < part_of.size(); i++)
            tc_.setPartOf((String) part_of.get(i));

          part_of = null;
        }

        tc_.termComplete();
      }
    }
    else
      if(local_name == "accession" || local_name == "name" || local_name == "definition")
        get_characters = false;
  }

  // The term identifier is the last 10 characters of the resource reference
  private String getIdentifier(String resourceAttribute)
  {
    // A reference ending in "#DA:0000190" gives "DA:0000190"; a value shorter than 10 characters
    // throws StringIndexOutOfBoundsException.
    return resourceAttribute.substring(resourceAttribute.length() - 10);
  }
}
