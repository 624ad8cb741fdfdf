package uk.ac.ebi.compneur.lucene;

import org.apache.lucene.document.Field;

/**
 * Holds a field's name, value and options until field() turns them into a Lucene Field.
 */
public final class LuceneField 
{
	private String name;
	private String value;
	private STORE storeOption;
	private INDEX indexOption;
	//----------------------------------------------------------------------------------------------------
	/**
	 * A Lucene document field can be stored in 3 different ways.
	 *
	 * <ul compact>
	 * <li>STORE_COMPRESS
	 * <li>STORE_YES
	 * <li>STORE_NO
	 * </ul>
	 *
	 * @see LuceneField
	 */
	public enum STORE {STORE_COMPRESS, STORE_YES, STORE_NO}
	/**
	 * Each constant maps onto the Field.Index option of the same name.
	 */
	public enum INDEX {INDEX_TOKENIZED, INDEX_UN_TOKENIZED, INDEX_NO, INDEX_NO_NORMS}

	/**
	 * Both options stay null here, and switching on a null enum throws NullPointerException. Set
	 * both options before calling field().
	 */
	public LuceneField()
	{
	}

	/**
	 * Creates new field from specified parameters.
	 *
	 * @param       name Field name.
	 * @param       value Field value.
	 * @param       storeOption Store option.
	 * @param		indexOption Index option.
	 * @see			LuceneField
	 */
	public LuceneField(String name, String value, STORE storeOption, INDEX indexOption) {
		this.name = name;
		this.value = value;
		this.storeOption = storeOption;
		this.indexOption = indexOption;
	}
	//----------------------------------------------------------------------------------------------------
	/**
	 * Creates new field from specified parameters and set defaults for storing and indexing options.
	 *
	 * Default options are:
	 * <ul compact>
	 * <li>STORE_YES
	 * <li>INDEX_TOKENIZED
	 * </ul>
	 *
	 * @param       name Field name.
	 * @param       value Field value.
	 */
	public LuceneField(String name, String value)
	{
		this.name = name;
		this.value = value;
		// The defaults store the value and tokenize it for full-text search.
		this.storeOption = STORE.STORE_YES;
		this.indexOption = INDEX.INDEX_TOKENIZED;
	}
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * Sets field name.
	 *
	 * @param		name Field name.
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * Returns field name.
	 *
	 * @return		Name.
	 */
	public String getName() {
		return name;
	}
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * Sets field value.
	 *
	 * @param       value Field value.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * Gets field value.
	 *
	 * @return		Field value.
	 */
	public String getValue() {
		return value;
	}
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * Sets lucene document field store option.
	 *
	 * @param       storeOption LuceneField.STORE.STORE_COMPRESS or LuceneField.STORE.STORE_YES
	 *				or LuceneField.STORE.STORE_NO.
	 * @see			LuceneField
	 */
	public void setStoreOption(STORE storeOption) {
		this.storeOption = storeOption;
	}
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * Gets lucene document field store option.
	 *
	 * @return		 LuceneField.STORE.STORE_COMPRESS or LuceneField.STORE.STORE_YES
	 *				or LuceneField.STORE.STORE_NO.
	 * @see			LuceneField
	 */
	public STORE getStoreOption() {
		return storeOption;
	}

	//----------------------------------------------------------------------------------------------------
	private Field.Store getLuceneStoreOption()
	{
		// A null storeOption throws NullPointerException here, before the default branch is
		// reached.
		switch(storeOption) {
			case STORE_COMPRESS :
				return Field.Store.COMPRESS;
			case STORE_YES :
				return Field.Store.YES;
			case STORE_NO :
				return Field.Store.NO;
			default :
				// Unreachable with the current constants. It applies only if a new STORE constant
				// is added.
				return Field.Store.YES;
		}
	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * Sets lucene document field index option.
	 *
	 * @param       indexOption LuceneField.INDEX.INDEX_TOKENIZED or LuceneField.INDEX.INDEX_UN_TOKENIZED
	 *				or LuceneField.INDEX.INDEX_NO or LuceneField.INDEX.INDEX_NO_NORMS.
	 * @see			LuceneField
	 */
	public void setIndexOption(INDEX indexOption) {
		this.indexOption = indexOption;
	}
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * Gets lucene document field index option.
	 *
	 * @return		LuceneField.INDEX.INDEX_TOKENIZED or LuceneField.INDEX.INDEX_UN_TOKENIZED
	 *				or LuceneField.INDEX.INDEX_NO or LuceneField.INDEX.INDEX_NO_NORMS.
	 */
	public INDEX getIndexOption() {
		return indexOption;
	}

	//----------------------------------------------------------------------------------------------------
	private Field.Index getLuceneIndexOption()
	{
		switch(indexOption) {
			case INDEX_NO:
				return Field.Index.NO;
			case INDEX_NO_NORMS:
				return Field.Index.NO_NORMS;
			case INDEX_TOKENIZED:
				return Field.Index.TOKENIZED;
			case INDEX_UN_TOKENIZED:
				return Field.Index.UN_TOKENIZED;
			default:
				// Unreachable with the current constants. It applies only if a new INDEX constant
				// is added.
				return Field.Index.UN_TOKENIZED;
		}
	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * Creates Lucene field from input parameters.
	 *
	 * @return     Lucene <code>Field</code> instance.
	 */
	public Field field()
	{
		// Lucene's Field constructor rejects STORE_NO combined with INDEX_NO, since such a field
		// would be neither stored nor indexed.
		return new Field(name, value, getLuceneStoreOption(), getLuceneIndexOption());
	}
}
