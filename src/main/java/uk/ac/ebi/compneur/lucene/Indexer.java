package uk.ac.ebi.compneur.lucene;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;

/**
 * This class creates a Lucene index.
 */
public final class Indexer
{
	/**
	 * Creates a Lucene index.
	 * <p/>
	 * If a directory was specified for lucene index files, it will be first deleted then re-created.
	 *
	 * @param luceneDocuments    A list of LuceneDocument instances.
	 * @param indexDir The index directory.
	 */
	public static void index(List luceneDocuments, File indexDir)
	{
		// A null or empty list leaves the old index as it was.
		if(luceneDocuments != null && !luceneDocuments.isEmpty()) {
			// An existing index location must be a writable directory, and it is deleted completely
			// before the new index is written.
			if(indexDir.exists()) {
				if(indexDir.canWrite() == false) throw new LuceneException("'" + indexDir + "' is not writable.");
				if(indexDir.isDirectory() == false) throw new LuceneException("'" + indexDir + "' is not a directory.");

				try {
					FileUtils.deleteDirectory(indexDir);
				}
				catch(IOException e) {
					throw new LuceneException(e);
				}
			}

			try {
				// true tells IndexWriter to create a new index rather than append to one.
				IndexWriter writer = new IndexWriter(indexDir, new StandardAnalyzer(), true);
				try {
					indexFiles(writer, luceneDocuments);
					// optimize merges the index into fewer segments before the writer is closed.
					writer.optimize();
				}
				finally {
					// Closing releases the write lock, also when indexing fails.
					writer.close();
				}
			}
			catch(IOException e) {
				throw new LuceneException(e);
			}
		}
		else {
			// A null or empty document list is reported as a NullPointerException.
			throw new NullPointerException("Please specify the documents which need to be indexed.");
		}
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * Indexes the documents in the given list.
	 *
	 * @param writer       The Lucene index writer.
	 * @param luceneDocuments  The list of LuceneDocument objects.
	 */
	private static void indexFiles(IndexWriter writer, List luceneDocuments)
			throws IOException
	{
		for(Iterator documentsIter = luceneDocuments.iterator(); documentsIter.hasNext(); ) {
			LuceneDocument luceneDocument = (LuceneDocument) documentsIter.next();
			writer.addDocument(luceneDocument.document());
		}
	}
}
