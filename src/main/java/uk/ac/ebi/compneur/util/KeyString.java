package uk.ac.ebi.compneur.util;

/**
 * Helper class that allows for fast and efficient map key strings
 * to be employed as keys of Map objects.  Provided methods provide
 * a hash code cached from the enclosed String object and identity
 * equality, and preserve immutablity of enclosed String objects.
 */

public class KeyString {
    
    private String s_;
    private int hash_;

    /**
     * Constructor of an immutable key string object.
     */
    public KeyString (String s) {
        
        s_    = s;
        // A null string throws NullPointerException here. The hash is computed once.
        hash_ = s_.hashCode();
    }

    /**
     * Cached hash code of the enclosed string.
     */
    public final int hashCode () {

                return hash_;
    }

    /**
     * Identity equals.
     */
    public final boolean equals (Object o) {

                // Two KeyStrings with the same text are different keys; a lookup needs the very
                // instance used to store.
                return o == this;
    }
    
    public final String toString () {
        
        return s_;
    }

} // END: class KeyString.
