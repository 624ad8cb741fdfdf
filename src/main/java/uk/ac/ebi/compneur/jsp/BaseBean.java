package uk.ac.ebi.compneur.jsp;

import javax.servlet.http.HttpServletRequest;

/**
 * Bean that a JSP page holds. The page hands it each request, which the bean keeps for its hook.
 */
public abstract class BaseBean
{
	public void processRequest(HttpServletRequest request)
	{
		this.request = request;
		processRequest();
	}
	//====================================================================================================
	// HOOKS
	//----------------------------------------------------------------------------------------------------
	protected abstract void processRequest();
	//====================================================================================================
	// MEMBER VARIABLES
	//----------------------------------------------------------------------------------------------------
	protected HttpServletRequest request;
}
