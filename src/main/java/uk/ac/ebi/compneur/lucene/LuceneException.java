/*
 * Unchecked exception that carries either a cause exception or a plain message.
 */
package uk.ac.ebi.compneur.lucene;

public final class LuceneException
	extends RuntimeException
{
	public LuceneException(Exception e) { super(e); }
	//----------------------------------------------------------------------------------------------------
	public LuceneException(String errorMessage) { super(errorMessage); }
}
