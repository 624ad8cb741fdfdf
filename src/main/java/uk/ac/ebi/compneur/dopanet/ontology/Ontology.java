/*
 * Holds an ontology parsed from XML as a map from identifier to Term, a root term and four sorted
 * term lists. Parsing runs through SAXHandler into the inner builder, which creates and links
 * terms. create then takes the builder's map and root and derives the lists. For file-backed
 * instances every public query first calls update, which rebuilds everything when the file is
 * reported as changed. Resource-loaded and deserialized instances never rebuild.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import uk.ac.ebi.compneur.util.SynchFile;
import uk.ac.ebi.compneur.xml.JAXPFacade;

public class Ontology implements Serializable
{
  /**
   * Null for resource-loaded instances and, being transient, after deserialization, so update then
   * does nothing.
   */
  private transient SynchFile    synch_file;
  private transient HiddenBuilder builder_;
  /**
   * The builder's TreeMap, so identifiers iterate in sorted order.
   */
  private Map                    map_;
  private Term                   root_;
  private ArrayList              top_terms;
  private ArrayList              cell_terms;
  private ArrayList              compartment_terms;
  private ArrayList              molecular_terms;
  
  /**
   * Throws FileNotFoundException if the file cannot be opened; the SynchFile is made first, so
   * later changes to that file lead to a reload.
   */
  public static Ontology newInstance(File file) throws FileNotFoundException
  {
    if(file == null)
      throw new IllegalArgumentException();

    Ontology ontology = new Ontology(file);
    create(new FileInputStream(file), ontology);
     
    return ontology;
  }

  /**
   * An empty name throws IllegalArgumentException and a null loader throws NullPointerException;
   * with no file, the result is never reloaded.
   */
  public static Ontology newInstance(String resourceName, Class resourceLoader)
  {
    if(resourceName.length() == 0)
      throw new IllegalArgumentException();
    if(resourceLoader == null)
      throw new NullPointerException();
    
    Ontology ontology = new Ontology(null);
    create(resourceLoader.getResourceAsStream(resourceName), ontology);
    
    return ontology;
  }

  public Term getRoot()
  {
    update();
    return root_;
  }

  /**
   * Returns null for an identifier not in the map; an empty identifier throws.
   */
  public Term getTerm(String identifier)
  { 
    if(identifier.length() == 0)
      throw new IllegalArgumentException();
    
    update();
    return (Term) map_.get(identifier);
  }
  
  public int getSize()
  {
    update();
    return map_.size();
  }
  
  public boolean isEmpty()
  {
    update();
    return map_.isEmpty();
  }
  
  public Term[] getTopTerms()
  {
    update();
    return toArray(top_terms);
  }
  
  public boolean isTopTerm(String identifier)
  {
    if(identifier.length() == 0)
      throw new IllegalArgumentException();

    update();
    return top_terms.contains(getTerm(identifier));
  }
  
  public Term[] getCellTerms()
  {
    update();
    return toArray(cell_terms);
  }
  
  public boolean isCellTerm(String identifier)
  {
    if(identifier.length() == 0)
      throw new IllegalArgumentException();

    update();
    return cell_terms.contains(getTerm(identifier));
  }
  
  public Term[] getCompartmentTerms()
  {
    update();
    return toArray(compartment_terms);
  }
  
  public boolean isCompartmentTerm(String identifier)
  {
    if(identifier.length() == 0)
      throw new IllegalArgumentException();

    update();
    return compartment_terms.contains(getTerm(identifier));
  }
  
  public Term[] getMolecularTerms()
  {
    update();
    return toArray(molecular_terms);
  }
  
  public boolean isMolecularTerm(String identifier)
  {
    if(identifier.length() == 0)
      throw new IllegalArgumentException();

    update();
    return molecular_terms.contains(getTerm(identifier));
  }
  
  /**
   * Only top terms are accepted and any other identifier throws IllegalArgumentException; the
   * result is the term's part-of children.
   */
  public Term[] getComponentTerms(String identifier)
  {
    if(identifier.length() == 0 || !isTopTerm(identifier))
      throw new IllegalArgumentException();
    
    update();
    return getTerm(identifier).getPartOfChildren();
  }
  
  private Ontology(File file)
  {
    if(file != null)
      synch_file = new SynchFile(file);
    builder_ = new HiddenBuilder();
  }
  
  /**
   * Parses into the ontology's builder, then takes its map and root. reset gives the builder a new
   * map, so the map held here stays intact until this step assigns the replacement.
   */
  private static void create(InputStream stream, Ontology ontology)
  { 
    BufferedInputStream b_stream = null;
    
    try
    {
      b_stream = new BufferedInputStream(stream);
      JAXPFacade.getInstance().parse(b_stream, new SAXHandler(ontology.builder_), true);
      ontology.map_ = ontology.builder_.map_;
      ontology.root_ = ontology.builder_.root_;
      ontology.createLists();
    }
    finally
    {
      try { if(b_stream != null) b_stream.close(); } catch(IOException ioe) {}
    }
  }
  
  // Rebuilds the ontology when the backing file has changed
  private void update()
  { 
    if(synch_file != null && synch_file.synch())
    {
      try
      {
        builder_.reset();
        // If the file is missing, the previous terms stay in place.
        create(new FileInputStream(synch_file), this);
      }
      catch(FileNotFoundException fnfe) {}
    }
  }
  
  /**
   * Rebuilds all four lists from fixed identifiers and sorts each with TermComparator; these
   * identifiers must be in the parsed data, because getTerm returns null otherwise and the fill
   * methods then fail on it.
   */
  private void createLists()
  {
    TermComparator comparator = new TermComparator();
    
    top_terms = new ArrayList();
    Term molecular_complex_term = getTerm("DA:0000259");
    // Top terms are the DA:0000259 term and any term below it that has part-of children but no isa
    // children.
    fillTopTermList(molecular_complex_term);
    Collections.sort(top_terms, comparator);

    cell_terms = new ArrayList();
    // Cell terms are the terms below DA:0000710 that have no children; the starting term is never
    // included.
    fillCellTermList(getTerm("DA:0000710"));
    System.out.println(cell_terms);
    Collections.sort(cell_terms, comparator);

    compartment_terms = new ArrayList();
    Term neuron_term = getTerm("DA:0000190");
    // Compartment terms are DA:0000190 itself plus the part-of children of it and of every term
    // below it.
    compartment_terms.add(neuron_term);
    fillCompartmentTermList(neuron_term);
    Collections.sort(compartment_terms, comparator);

    molecular_terms = new ArrayList();
    Term molecule_term = getTerm("DA:0000003");
    // Molecular terms are every term below DA:0000003 and below DA:0000259, but not those two
    // terms.
    fillMolecularTermList(molecule_term);
    fillMolecularTermList(molecular_complex_term);
    Collections.sort(molecular_terms, comparator);
  }

  private void fillTopTermList(Term term)
  {
    if(!term.hasIsaChildren() && term.hasPartOfChildren())
      top_terms.add(term);

    Term[] children = term.getChildren();

    for(int i = 0; i < children.length; i++)
      fillTopTermList(children[i]);
  }

  private void fillCellTermList(Term term)
  {
    Term[] children = term.getChildren();

    for(int i = 0; i < children.length; i++)
    {
      Term child = children[i];

      if(!child.hasChildren())
        cell_terms.add(child);
      else
        fillCellTermList(child);
    }
  }

  private void fillCompartmentTermList(Term term)
  {
    Term[] children = term.getPartOfChildren();

    for(int i = 0; i < children.length; i++)
      compartment_terms.add(children[i]);

    children = term.getChildren();

    for(int i = 0; i < children.length; i++)
      fillCompartmentTermList(children[i]);
  }

  private void fillMolecularTermList(Term term)
  {
    Term[] children = term.getChildren();

    for(int i = 0; i < children.length; i++)
    {
      Term child = children[i];

      molecular_terms.add(child);
      fillMolecularTermList(child);
    }
  }
  
  /**
   * Copies the list into a new array, so callers cannot change the lists; a null list gives an
   * empty array.
   */
  private Term[] toArray(ArrayList list)
  {
    if(list == null)
      return new Term[0];

    Term[] response = new Term[list.size()];
    list.toArray(response);    

    return response;
  }

  
  /**
   * Receives term data from SAXHandler in this order: setIdentifier, the setters and
   * relationships, then termComplete. Every method except setIdentifier acts on current_, which is
   * null after termComplete. Its map_ and root_ shadow the outer fields, and create copies them
   * over explicitly.
   */
  private class HiddenBuilder implements TermConsumer
  { 
    private Map  map_;
    private Term root_;
    private Term current_;
  
    private HiddenBuilder()
    {
      reset();
    }
  
    public void setIdentifier(String identifier)
    {
      if(identifier.length() == 0)
        throw new IllegalArgumentException();
      
      // DA:0000000 is not turned into a term, so current_ stays as it was.
      if(identifier.intern() != "DA:0000000")
      {
        // Reuses a term already created as a relationship target, so references made before a
        // term's own entry point to the same object.
        current_ = (Term) map_.get(identifier);
    
        if(current_ == null)
        {
          current_ = new Term(identifier);
          map_.put(identifier, current_);
        }
      }
    }
  
    public void setName(String name)
    {
      current_.setName(name);
    }
    
    public void setDefinition(String definition)
    {
      current_.setDefinition(definition);
    }
    
    public void setLastModificationDate(String lastModificationDate)
    {
      current_.setLastModificationDate(lastModificationDate);
    }

    public void setIsa(String identifier)
    {
      if(identifier.length() == 0)
        throw new IllegalArgumentException();

      Term term = (Term) map_.get(identifier);

      if(term == null)
      {
        term = new Term(identifier);
        map_.put(identifier, term);
      }

      // Links both ways: the current term records its parent, and the parent records the child.
      current_.addIsa(term);
      term.addIsaChild(current_);
    }
  
    public void setPartOf(String identifier)
    {
      if(identifier.length() == 0)
        throw new IllegalArgumentException();
      
      Term term = (Term) map_.get(identifier);
 
      if(term == null)
      {
        term = new Term(identifier);
        map_.put(identifier, term);
      }
      
      current_.addPartOf(term);
      term.addPartOfChild(current_);
    }
  
    public void termComplete()
    {
      // A term with neither isa nor part-of parents becomes the root; if several do, the last one
      // parsed wins.
      if(!current_.hasIsa() && !current_.hasPartOf())
        root_ = current_;

      current_ = null;
    }

    /**
     * Does not clear current_.
     */
    private void reset()
    {
      map_ = new TreeMap();
      root_ = null;
    }
  }
}
