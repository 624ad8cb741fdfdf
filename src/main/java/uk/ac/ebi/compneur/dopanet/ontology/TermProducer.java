package uk.ac.ebi.compneur.dopanet.ontology;

/*============================================================*/
/* Interface TermProducer                                     */
/*============================================================*/
public interface TermProducer
  {

    // start production
    void startProduction(TermConsumer consumer);

  }
