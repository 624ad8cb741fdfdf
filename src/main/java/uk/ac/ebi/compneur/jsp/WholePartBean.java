package uk.ac.ebi.compneur.jsp;

import java.util.HashMap;

/**
 * Bean made of part beans, each registered under a key value. A request goes on to the part named
 * by the value of the request parameter called key.
 */
public class WholePartBean extends BaseBean
{
	public WholePartBean() {}
	//----------------------------------------------------------------------------------------------------
	protected WholePartBean(String key) { key_ = key; }
	//----------------------------------------------------------------------------------------------------
	protected String getKey() { return key_; }
	//----------------------------------------------------------------------------------------------------
	protected void addPart(String keyValue, BaseBean part) { parts_.put(keyValue, part); }
	//----------------------------------------------------------------------------------------------------
	protected void processRequest() { processRequest(request.getParameter(key_)); }
	//----------------------------------------------------------------------------------------------------
	protected void processRequest(String keyValue)
	{
		BaseBean part = (BaseBean) parts_.get(keyValue);
		if(part == null) throw new PartBeanNotFoundException("No part bean for '" + keyValue + "'.");

		part.processRequest(request);
	}
	//====================================================================================================
	// MEMBER VARIABLES
	//----------------------------------------------------------------------------------------------------
	private String key_;
	private HashMap parts_ = new HashMap();
}
