/*
 * Unchecked exception, so callers need not declare it; built with or without a message.
 */
package uk.ac.ebi.compneur.jsp;

public final class PartBeanNotFoundException
	extends RuntimeException
{
	public PartBeanNotFoundException() { super(); }
	//----------------------------------------------------------------------------------------------------
	public PartBeanNotFoundException(String msg) { super(msg); }
}
