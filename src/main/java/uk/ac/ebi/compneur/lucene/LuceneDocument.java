package uk.ac.ebi.compneur.lucene;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

/**
 * Mutable list of LuceneField objects, turned into a Lucene Document on demand.
 */
public class LuceneDocument
{
	private List<LuceneField> fields = new ArrayList<>();

	public LuceneDocument() {
	}

	//----------------------------------------------------------------------------------------------------
	public LuceneDocument(List fields) {
		// The given list is stored as is, not copied. Every element must be a LuceneField, or
		// document() throws ClassCastException.
		this.fields = fields;
	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * Adds new field to the lucene document.
	 *
	 * @param       field Lucene field.
	 */
	public void addField(LuceneField field) {
		fields.add(field);
	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * Removes field from lucene document.
	 *
	 * @param       field Field to remove.
	 */
	public void removeField(LuceneField field) {
		// LuceneField does not override equals, so this removes only the same instance.
		fields.remove(field);
	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * Returns list of fields (instances of LuceneField class).
	 *
	 * @return     List of lucene fields (LuceneField).
	 */
	public List getFields() {
		// Returns the live list, so changes made through it affect later document() calls.
		return fields;
	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * Returns Lucene <code>Document</code> instance used for indexing.
	 *
	 * @return     Lucene <code>Document</code> instance.
	 */
	public Document document() throws FileNotFoundException {
		// Create a new lucene document.
		Document doc = new Document();
		// Add all fields.
		for(Iterator fieldsIter = fields.iterator(); fieldsIter.hasNext(); ) {
			// A new Lucene Field is built on every call, in list order.
			Field field = ((LuceneField) fieldsIter.next()).field();
			doc.add(field);
		}

		return doc;
	}
}
