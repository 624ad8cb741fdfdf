/*
 * Orders terms by their identifier strings alone, using String.compareTo, so "A10" sorts before
 * "A9"; names play no part.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

import java.util.Comparator;

/*============================================================*/
/* Class TermComparator                                       */
/*============================================================*/
public class TermComparator implements Comparator
  {

    // constructor
    public TermComparator()
      { super(); }

    // compare
    public int compare(Object term1, Object term2)
      {
        // Arguments that are not Term objects fail with ClassCastException.
        Term term1_ = (Term) term1;
        Term term2_ = (Term) term2;
        return term1_.getIdentifier().compareTo(term2_.getIdentifier());
      }
  }
