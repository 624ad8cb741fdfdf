package uk.ac.ebi.compneur.util;

import javax.swing.ImageIcon;

/**
 * Receives each image icon loaded from a resource, together with the
 * name of that resource.
 */
public interface ResourceImageIconConsumer {
    
    /**
     * Called once for each loaded resource, on the producer's thread.
     */
    public void imageIconComplete (ImageIcon imageIcon, String resourceName);
}
