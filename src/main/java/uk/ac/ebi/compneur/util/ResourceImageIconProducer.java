/*
 * Loads a list of image resources through a class's resource lookup and hands each one as an
 * ImageIcon to a consumer, one at a time, in array order, on the calling thread. Each resource is
 * read fully into a shared byte accumulator, turned into an icon, and then the accumulator is
 * cleared for the next resource.
 */
package uk.ac.ebi.compneur.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.swing.ImageIcon;

/**
 * Class that loads image resources as instances of javax.swing.ImageIcon
 * class and hands each of them to an implementation of interface
 * ResourceImageIconConsumer.
 */
public class ResourceImageIconProducer {
    
    public void startProduction (ResourceImageIconConsumer consumer, String[] resourceNames, Class resourceLoader) {
        
        // 8192 bytes serves as both the read chunk size and the initial capacity of the byte
        // accumulator.
        startProduction(consumer, resourceNames, resourceLoader, 8192);
    }
    
    public void startProduction (ResourceImageIconConsumer consumer, String[] resourceNames, Class resourceLoader, int resourceBufferSize) {
        
        if (consumer == null || resourceNames == null || resourceLoader == null)
            throw new NullPointerException();
        else if (resourceBufferSize < 0)
            throw new IllegalArgumentException();
        BufferedInputStream  in        = null;
        ImageIcon            imageIcon = null;
        ByteArrayOutputStream out      = new ByteArrayOutputStream(resourceBufferSize);
        byte[] buf = null;
        int nb = 0;
        try {
            for (int i = 0; i < resourceNames.length; i++) {
                in = new BufferedInputStream(resourceLoader.getResourceAsStream(resourceNames[i]));
                buf = new byte[resourceBufferSize];
                while ((nb = in.read(buf)) > 0)
                    out.write(buf, 0, nb);
                imageIcon = new ImageIcon(out.toByteArray());
                // Clearing the accumulator keeps one resource's bytes from being prefixed to those
                // of the next.
                out.reset();
                in.close();
                consumer.imageIconComplete(imageIcon, resourceNames[i]);
            }
        } catch (IOException ioe) {
            if (in != null)
                try {
                    in.close();
                } catch (IOException ee) {
                    // ignore.
                }
            // An I/O failure ends the loop, so icons already handed over stay with the consumer,
            // and the caller gets an unchecked exception that wraps the cause.
            throw new RuntimeException(ioe);
        }
    }
}
