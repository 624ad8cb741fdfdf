/*
 * Carries the chosen Term, together with the object that raised the choice, to
 * TermSelectionListener.termSelected.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

import java.util.EventObject;

/*============================================================*/
/* Class TermSelectionEvent                                   */
/*============================================================*/
public class TermSelectionEvent extends EventObject
  {
    // fields
    private Term term_;

    // constructor
    public TermSelectionEvent(Object source, Term term)
      {
        super(source);
        // A null term is refused at construction, so getTerm never returns null.
        if(term == null)
          { throw new NullPointerException(); }
        term_ = term;
      }

    // gets term
    public Term getTerm()
      { return term_; }
  }
