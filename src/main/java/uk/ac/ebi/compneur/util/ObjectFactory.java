package uk.ac.ebi.compneur.util;

/**
 * A factory object creates java objects from clients requests.
 */
public interface ObjectFactory {
    
    /**
     * Factory request specified through <code>element</code> returns an object
     * for which semantics are arbitrary.
     */
    public Object create (Object element);
}
