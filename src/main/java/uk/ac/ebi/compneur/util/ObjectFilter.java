package uk.ac.ebi.compneur.util;

/**
 * An object filter filters objects passing through it.
 * An object passes if <code>accept</code> returns true for it.
 */
public interface ObjectFilter {
    
    /**
     * Whether null elements pass is left to each implementation.
     */
    public boolean accept (Object element);
}
