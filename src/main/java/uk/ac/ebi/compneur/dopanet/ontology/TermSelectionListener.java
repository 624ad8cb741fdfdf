package uk.ac.ebi.compneur.dopanet.ontology;

/*============================================================*/
/* Interface TermSelectionListener                            */
/*============================================================*/
public interface TermSelectionListener
  {

    // term selected
    public void termSelected(TermSelectionEvent event);

  }
