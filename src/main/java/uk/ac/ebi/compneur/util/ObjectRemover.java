package uk.ac.ebi.compneur.util;

/**
 * An object remover removes it's elements in accordance with arbitrary
 * specification rules.
 */
public interface ObjectRemover {
    
    /**
     * What is removed and what is returned is left to implementations.
     */
    public Object remove (Object element);
}
