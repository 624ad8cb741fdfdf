/*
 * Holds a molecular-page XML schema as a DOM document and gives callers the enumerated values of
 * six of its types, such as taxons and units. Each getter first calls updateDocument. On first use
 * it fills its array from getEnumerationValues, and afterwards it returns the cached array.
 * Instances built from a file keep a SynchFile and reparse it whenever synch() returns true,
 * clearing every cache so the next calls read the new document; instances from a classpath
 * resource never reload.
 */
package uk.ac.ebi.compneur.dopanet.mp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;

import uk.ac.ebi.compneur.util.SynchFile;
import uk.ac.ebi.compneur.xml.JAXPFacade;
import uk.ac.ebi.compneur.xml.XMLSchema;

public class MolecularPageSchema extends XMLSchema
{
    /**
     * Parses the file at once and lets its FileNotFoundException propagate; the file is kept for
     * later reloads.
     */
    public static MolecularPageSchema newInstance( final File file )
        throws FileNotFoundException
    {
        return new MolecularPageSchema( createDocument( new FileInputStream( file ) ), file );
    }

    /**
     * Loads through resourceLoader's getResourceAsStream; with no file passed, updateDocument
     * never reloads this schema.
     */
    public static MolecularPageSchema newInstance( final String resourceName,
                                                   final Class resourceLoader )
    {
        if ( resourceName == null || resourceLoader == null ) {
            throw new NullPointerException();
        }

        return new MolecularPageSchema( createDocument( resourceLoader.getResourceAsStream( resourceName ) ), null );
    }

    public String[] getTaxons()
    {
        updateDocument();

        if ( taxons == null ) {
            taxons = getEnumerationValues( "taxonType" );
        }

        return taxons;
    }

    public String[] getCellNames()
    {
        updateDocument();

        if ( cell_names == null ) {
            cell_names = getEnumerationValues( "cellNameType" );
        }

        return cell_names;
    }

    public String[] getTranscriptMethods()
    {
        updateDocument();

        if ( transcript_methods == null ) {
            transcript_methods = getEnumerationValues( "transcriptMethodType" );
        }

        return transcript_methods;
    }

    public String[] getMoleculeMethods()
    {
        updateDocument();

        if ( molecule_methods == null ) {
            molecule_methods = getEnumerationValues( "moleculeMethodType" );
        }

        return molecule_methods;
    }

    public String[] getOrigins()
    {
        updateDocument();

        if ( origins == null ) {
            origins = getEnumerationValues( "originType" );
        }

        return origins;
    }

    public String[] getUnits()
    {
        updateDocument();

        if ( units == null ) {
            units = getEnumerationValues( "unitType" );
        }

        return units;
    }

    /**
     * Null for resource-backed schemas, which turns off reloading in updateDocument.
     */
    private SynchFile synch_file;
    private String[] taxons;
    private String[] cell_names;
    private String[] transcript_methods;
    private String[] molecule_methods;
    private String[] origins;
    private String[] units;

    private MolecularPageSchema( final Document document,
                                 final File file )
    {
        super( document );

        if ( file != null ) {
            synch_file = new SynchFile( file );
        }
    }

    /**
     * Buffers and parses the stream, closing it in finally whether parsing succeeds or throws; an
     * IOException from close is ignored, so a parsed document is still returned.
     */
    private static Document createDocument( final InputStream stream )
    {
        BufferedInputStream b_stream = null;

        try {
            b_stream = new BufferedInputStream( stream );

            return JAXPFacade.getInstance().create( b_stream, true );
        }
        finally {
            if ( b_stream != null ) {
                try {
                    b_stream.close();
                }
                catch ( IOException e ) {
                }
            }
        }
    }

    private void updateDocument()
    {
        if ( synch_file != null && synch_file.synch() ) {
            try {
                setDocument( createDocument( new FileInputStream( synch_file ) ) );

                // The caches are cleared only after the new document is set, so a failed reopen
                // leaves the old document and its cached values matching each other.
                taxons = null;
                cell_names = null;
                transcript_methods = null;
                molecule_methods = null;
                origins = null;
                units = null;
            }
            catch ( FileNotFoundException e ) {
                // Keep the previously loaded document and cached values
            }
        }
    }
}
