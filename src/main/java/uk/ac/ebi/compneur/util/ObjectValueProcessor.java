package uk.ac.ebi.compneur.util;

/**
 * An object value processor returns a java.lang.String value given a
 * well-defined java object.
 */
public interface ObjectValueProcessor {
    
    /**
     * How an element maps to its String value is left to implementations.
     */
    public String processValue (Object element);

}
