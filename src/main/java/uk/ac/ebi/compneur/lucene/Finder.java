package uk.ac.ebi.compneur.lucene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.FilterIndexReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;

/**
 * Searches a Lucene index.
 */
public class Finder
{
	/**
	 * Reader that returns the norms of one fixed field whenever norms for any field are requested.
	 * Scores for every field are then normalised as if they were that field.
	 */
	private static class OneNormsReader
			extends FilterIndexReader
	{
		public OneNormsReader(IndexReader in, String field) {
			super(in);
			this.field = field;
		}

		public byte[] norms(String field) throws IOException {
			return in.norms(this.field);
		}

		private String field;
	}

	/**
	 * Performs a full text search on the given query and parameters.
	 *
	 * @param indexDir       Directory of Lucene indexes.
	 * @param field          Indicates which field in the index to search.
	 * @param queries        The query (one or several query terms separated by spaces).
	 * @param repeat         Number of times the search must be repeatedly done.
	 * @param matchWholePhrase if true the search engine will try to match the query as a whole phrase.
	 */
	public static List search(String indexDir, String field, String queries, int repeat, boolean matchWholePhrase, String normsField)
			throws Exception
	{
		// The parser's default field is fixed here, so unqualified query terms search only this
		// field.
		if(field == null) throw new NullPointerException("No field specified.");
		Analyzer analyzer = new StandardAnalyzer();
		QueryParser parser = new QueryParser(field, analyzer);
		return executeSearch(indexDir, parser, queries, repeat, matchWholePhrase, normsField);
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * Performs a full text search on the given query and parameters.
	 *
	 * @param indexDir  Directory of Lucene indexes.
	 * @param fields    Indicates which fields in the index to search.
	 * @param queries   The query (one or several query terms separated by spaces).
	 * @param repeat    Number of times the search must be repeatedly done.
	 */
	public static List search(String indexDir, String[] fields, String queries, int repeat, boolean matchWholePhrase, String normsField)
			throws Exception
	{
		// MultiFieldQueryParser expands each unqualified term across all given fields.
		if(fields == null) throw new NullPointerException("No field specified.");
		Analyzer analyzer = new StandardAnalyzer();
		MultiFieldQueryParser parser = new MultiFieldQueryParser(fields, analyzer);
		return executeSearch(indexDir, parser, queries, repeat, matchWholePhrase, normsField);
	}
	//----------------------------------------------------------------------------------------------------
	private static List executeSearch(String indexDir, QueryParser parser, String queries, int repeat, boolean matchWholePhrase, String normsField)
			throws java.io.IOException
	{
		if(indexDir == null) throw new NullPointerException("No index directory specified.");
		if(queries == null) throw new NullPointerException("No query term specified.");

		IndexReader reader = IndexReader.open(indexDir);
		List docs = new ArrayList();
		try {
			// Wrapping the whole string in double quotes makes the query parser build a single phrase
			// query instead of separate terms.
			if(matchWholePhrase) queries = "\"" + queries + "\"";
			// Wrapping happens before the searcher is created, so every search in this call uses the
			// replaced norms.
			if(normsField != null) reader = new OneNormsReader(reader, normsField);
			Searcher searcher = new IndexSearcher(reader);
			while(true) {
				Query query;

				// Parse query string into a Query instance.
				try {
					query = parser.parse(queries);
				}
				catch(ParseException e) {
					// ParseException is rethrown unchecked, so callers see a LuceneException for a
					// malformed query.
					throw new LuceneException(e);
				}

				// Search for documents that match the query.
				Hits hits = searcher.search(query);
				// The search runs repeat extra times and only the last Hits is kept. With repeat 3,
				// the query is searched 4 times.
				if(repeat > 0) {
					for(int i = 0; i < repeat; ++i) hits = searcher.search(query);
				}

				// Collect found documents.
				for(int i = 0; i < hits.length(); ++i) {
					Document doc = hits.doc(i);
					docs.add(toLuceneDocument(doc));
				}

				if(queries != null) break;
			}
		}
		finally {
			// Close this reader, also when the query is malformed or the search fails.
			reader.close();
		}

		return docs;
	}
	//----------------------------------------------------------------------------------------------------
	private static LuceneDocument toLuceneDocument(Document doc)
	{
		List fields = doc.getFields();

		// Convert Document class to LuceneDocument class.
		LuceneDocument luceneDoc = new LuceneDocument();
		if(fields.isEmpty() == false) {
			for(Iterator fieldsIter = doc.getFields().iterator(); fieldsIter.hasNext(); ) {
				Field field = (Field) fieldsIter.next();
				// Only the stored and tokenized flags are read back. Compression and the no-index
				// and no-norms options are never reported.
				luceneDoc.addField(new LuceneField(field.name(), field.stringValue(), field.isStored() ? LuceneField.STORE.STORE_YES : LuceneField.STORE.STORE_NO, field.isTokenized() ? LuceneField.INDEX.INDEX_TOKENIZED : LuceneField.INDEX.INDEX_UN_TOKENIZED));


			}
		}

		return luceneDoc;
	}
}
