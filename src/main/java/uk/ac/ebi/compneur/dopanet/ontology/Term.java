package uk.ac.ebi.compneur.dopanet.ontology;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*============================================================*/
/* Class Term                                                 */
/*============================================================*/
public class Term implements Serializable
  {
    /**
     * Group 2 of each pattern is the text between the tags; setDefinition puts it into both the
     * link target and the link text. It is reluctant, so each tag becomes a link of its own.
     */
    private static Pattern CHEBI_PATTERN = Pattern.compile("(<ChEBI>)(.*?)(</ChEBI>)");
    private static Pattern GENE_ONTOLOGY_PATTERN = Pattern.compile("(<GeneOntology>)(.*?)(</GeneOntology>)");
    private static Pattern INTERPRO_PATTERN = Pattern.compile("(<InterPro>)(.*?)(</InterPro>)");
    private static Pattern UNIPROT_PATTERN = Pattern.compile("(<UniProt>)(.*?)(</UniProt>)");
    private static Pattern TCDB_PATTERN = Pattern.compile("(<TCDB>)(.*?)(</TCDB>)");

    // fields
    private String identifier_;
    /**
     * name_ stays null until setName is called, so getIdentifierAndName and toString show "null"
     * before that.
     */
    private String name_;
    private String definition_;
    private String last_modification_date;
    /**
     * Relation lists stay null until their first add. Every reader below treats null as empty, and
     * isRoot relies on isa_ and part_of still being null.
     */
    private ArrayList isa_;
    private ArrayList part_of;
    private ArrayList isa_children;
    private ArrayList part_of_children;
    /**
     * Holds isa and part-of children in the order they were added, each identifier once, so a term
     * added by both routes appears here a single time.
     */
    private ArrayList children_;

    // extract the identifier from "identifier ; name"
    public static String getIdentifier(String identifierAndName)
      { return identifierAndName.substring(0,checkIdentifierAndName(identifierAndName)); }
    
    // extract the name from "identifier ; name"
    public static String getName(String identifierAndName)
      { return identifierAndName.substring(checkIdentifierAndName(identifierAndName)+3,identifierAndName.length()); }

    // constructor
    public Term(String identifier)
      {
        // An empty identifier is rejected; a null one fails here with NullPointerException.
        if(identifier.length() == 0)
          { throw new IllegalArgumentException(); }
        identifier_ = identifier;
      }

    // get identifier
    public String getIdentifier()
      { return identifier_; }

    // get name
    public String getName()
      { return name_; }

    // get identifier and name
    public String getIdentifierAndName()
      {
        // Produces "identifier ; name", the form the static getIdentifier and getName split apart.
        StringBuffer sb = new StringBuffer(identifier_);
        sb.append(" ; ");
        sb.append(name_);
        return sb.toString();
      }

    // get definition
    public String getDefinition()
      { return definition_; }

    // get last modification date
    public String getLastModificationDate()
      { return last_modification_date; }

    // get isa's
    public Term[] getIsa()
      { return toArray(isa_); }

    // get isa's identifiers
    public String[] getIsaIdentifiers()
      { return toArrayOfIdentifiers(isa_); }

    // has isa ?
    public boolean hasIsa()
      { return has(isa_); }

    // get part of's
    public Term[] getPartOf()
      { return toArray(part_of); }

    // get part of's identifiers
    public String[] getPartOfIdentifiers()
      { return toArrayOfIdentifiers(part_of); }

    // has part of ?
    public boolean hasPartOf()
      { return has(part_of); }

    // gets isa children
    public Term[] getIsaChildren()
      { return toArray(isa_children); }

    // gets isa children identifiers
    public String[] getIsaChildrenIdentifiers()
      { return toArrayOfIdentifiers(isa_children); }

    // has isa children ?
    public boolean hasIsaChildren()
      { return has(isa_children); }

    // is isa child ?
    public boolean isIsaChild(Term term)
      { return is(term,isa_children); }

    // gets part of children
    public Term[] getPartOfChildren()
      { return toArray(part_of_children); }

    // gets part of children identifiers
    public String[] getPartOfChildrenIdentifiers()
      { return toArrayOfIdentifiers(part_of_children); }

    // has part of children ?
    public boolean hasPartOfChildren()
      { return has(part_of_children); }

    // is part of child ?
    public boolean isPartOfChild(Term term)
      { return is(term,part_of_children); }

    // gets children
    public Term[] getChildren()
      { return toArray(children_); }

    // gets children identifiers
    public String[] getChildrenIdentifiers()
      { return toArrayOfIdentifiers(children_); }

    // has children ?
    public boolean hasChildren()
      { return has(children_); }

    // set name
    public void setName(String name)
      {
        // A null name throws NullPointerException here; an empty one is rejected with the
        // identifier in the message.
        if(name.length() == 0)
          { throw new IllegalArgumentException("Name for Term '"+identifier_+"' is empty."); }
        name_ = name;
      }

    // set definition
    public void setDefinition(String definition)
      {
        // Tags are rewritten once, when the definition is set, so getDefinition returns HTML. Null
        // and empty definitions are stored unchanged.
        definition_ = definition;
	//XXX hard code.
        if(definition_ != null && definition_.length() != 0) {
          Matcher matcher = null;
          // Each replacement works on the result of the one before, so one definition may mix tags
          // of different kinds.
          matcher = CHEBI_PATTERN.matcher(definition_);
          definition_ = matcher.replaceAll("ChEBI: <a href=\"http://www.ebi.ac.uk/chebi/searchId.do?chebiId=$2\">$2</a>&nbsp;");
          matcher = GENE_ONTOLOGY_PATTERN.matcher(definition_);
          definition_ = matcher.replaceAll("Gene Ontology: <a href=\"http://www.godatabase.org/cgi-bin/go.cgi?query=$2&search_constraint=terms&depth=0\">$2</a>&nbsp;");
          matcher = INTERPRO_PATTERN.matcher(definition_);
          definition_ = matcher.replaceAll("InterPro: <a href=\"http://www.ebi.ac.uk/interpro/DisplayIproEntry?ac=$2\">$2</a>&nbsp;");
          matcher = UNIPROT_PATTERN.matcher(definition_);
    	      definition_ = matcher.replaceAll("UniProt: <a href=\"http://www.ebi.uniprot.org/entry/$2\">$2</a>&nbsp;");
          matcher = TCDB_PATTERN.matcher(definition_);
    	      definition_ = matcher.replaceAll("TCDB: <a href=\"http://tcdb.ucsd.edu/tcdb/family2.php?tc=$2\">$2</a>&nbsp;");
        }
      }

    // set last modification date
    public void setLastModificationDate(String date)
      { last_modification_date = date; }

    // add isa
    public void addIsa(Term term)
      { isa_ = addTo(term,isa_); }

    // add part of
    public void addPartOf(Term term)
      { part_of = addTo(term,part_of); }

    // add child by isa
    public void addIsaChild(Term term)
      {
        // The child goes into its relation list and into children_; each list drops duplicates on
        // its own.
        isa_children = addTo(term,isa_children);
        children_ = addTo(term,children_);
      }

    // add child by part of
    public void addPartOfChild(Term term)
      {
        part_of_children = addTo(term,part_of_children);
        children_ = addTo(term,children_);
      }

    // is it root ?
    public boolean isRoot()
      { return (isa_ == null && part_of == null); }

    // equals
    public boolean equals(Object obj)
      { return (identifier_.equals(((Term) obj).identifier_)); }

    // toString
    public String toString()
      { return name_; }

    // check identifier and name
    private static int checkIdentifierAndName(String identifierAndName)
      {
        // Splits at the first " ; ", so "X ; a ; b" gives identifier "X" and name "a ; b".
        int index = identifierAndName.indexOf(" ; ");
        if(index == -1)
          { throw new IllegalArgumentException(); }
        return index;
      }

    // to a term array
    private Term[] toArray(ArrayList list_)
      {
        // A new array is built on each call, so changing it does not touch the stored list.
        if(list_ == null)
          { return new Term[0]; }
        Term[] response = new Term[list_.size()];
        list_.toArray(response);
        return response;
      }

    // to an array of term identifiers
    private String[] toArrayOfIdentifiers(ArrayList list_)
      {
        if(list_ == null)
          { return new String[0]; }
        String[] response = new String[list_.size()];
        for(int i = 0; i < response.length; i++)
          { response[i] = ((Term) list_.get(i)).getIdentifier(); }
        return response;
      }

    // has something ?
    private boolean has(ArrayList list_)
      { return (list_ != null && !list_.isEmpty()); }

    // is it a part of the list ?
    private boolean is(Term term, ArrayList list_)
      {
        // A null term throws even when the list is empty.
        if(term == null)
          { throw new NullPointerException(); }
        if(list_ == null || list_.isEmpty())
          { return false; }
        // contains goes through Term.equals, which compares identifiers only.
        return list_.contains(term);
      }

    // add a new term to the list
    private ArrayList addTo(Term term, ArrayList list_)
      {
        // Null terms are refused, so list elements are always cast and read without a null check.
        if(term == null)
          { throw new NullPointerException(); }
  
        else
          {
            boolean found = false;
            // The list is created lazily, so callers must keep the returned list, which may be a
            // new object.
            if(list_ == null)
              { list_ = new ArrayList(); }
            else
              {
                // Duplicates are matched by identifier, not by reference; a later term with an
                // existing identifier is dropped and the first is kept.
                String identifier = term.getIdentifier();
                for(int i = 0; i < list_.size() && !found; i++)
                  {
                    if(((Term) list_.get(i)).getIdentifier().equals(identifier))
                      { found = true; }
                  }
              }
            if(!found)
              { list_.add(term); }
            return list_;
          }
        
      }
  }
