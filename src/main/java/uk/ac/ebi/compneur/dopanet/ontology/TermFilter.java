/*
 * Declares a yes-or-no test on a single Term; each implementation decides which terms pass.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

/*============================================================*/
/* Interface TermFilter                                       */
/*============================================================*/
public interface TermFilter
  {
    public boolean accept(Term term);
  }
