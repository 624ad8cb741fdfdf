package uk.ac.ebi.compneur.dopanet.ontology;

/*============================================================*/
/* Interface TermConsumer                                     */
/*============================================================*/
public interface TermConsumer
  {

    // set identifier
    public void setIdentifier(String identifier);

    // set name
    public void setName(String name);

    // set definition
    public void setDefinition(String definition);

    // set last modification date
    public void setLastModificationDate(String date);

    // set isa
    public void setIsa(String isa);

    // set part of
    public void setPartOf(String part_of);

    // complete term
    public void termComplete();

  }
