package uk.ac.ebi.compneur.util;

import java.io.OutputStream;
import java.io.Writer;

/**
 * An object writer is defined by an implicitly defined method that implements
 * specific write functionality given a well-defined data object and an instance
 * of java.io.OutputStream or java.io.Writer, and possibly, a boolean flag.
 */
public interface ObjectWriter {

    /**
     * The meaning of flag b is left to each implementation.
     */
    public void write (Object obj, OutputStream out, boolean b);

    /**
     * Same contract as the stream variant, for character output.
     */
    public void write (Object obj, Writer out, boolean b);
}
