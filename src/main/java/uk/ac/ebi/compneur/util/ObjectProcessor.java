package uk.ac.ebi.compneur.util;

/**
 * An object processor assumes some well-defined semantics modifies given
 * java objects and may return an arbitrary java object.
 */
public interface ObjectProcessor {
    
    /**
     * The result need not be the element passed in.
     */
    public Object process (Object element);

}
