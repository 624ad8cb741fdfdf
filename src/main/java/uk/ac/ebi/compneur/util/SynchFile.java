package uk.ac.ebi.compneur.util;

import java.io.File;

public final class SynchFile extends File {
    
    /**
     * Set after the File constructor, so it holds the modification time at creation, or 0 if the
     * file did not exist.
     */
    private long time_stamp = lastModified();
    
    public SynchFile (File file) {
        
        super(file.getAbsolutePath());
    }
    
    /**
     * Returns true if the file has been modified since it was created or
     * since the last invocation of this method that returned true.
     */
    public boolean synch () {
        
        // Only a strictly later time counts as a change.
        if (lastModified() > time_stamp) {
            time_stamp = lastModified();
            return true;
        } else
            return false;
    }
    
    /**
     * Package-private method.
     */
    long getTimeStamp () {
        
        return time_stamp;
    }
}
