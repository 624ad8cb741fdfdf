/*
 * Defines the two relationship kinds, isa and part-of, as fixed instances behind a private
 * constructor; equals compares their names.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

public class Relationship
{
  public static final Relationship ISA = new Relationship("isa");
  public static final Relationship PART_OF = new Relationship("part-of");

  private String relationship_;
  
  public boolean equals(Object obj)
  {
    return relationship_.equals(((Relationship) obj).relationship_);
  }

  public String toString()
  {
    return relationship_;
  }
  
  private Relationship(String relationship)
  {
    relationship_ = relationship;
  }
}
