/*
 * Holds the first layer of a chain and runs it on each request; setFirstLayer must be called
 * before processRequest, because first_layer starts out null.
 */
package uk.ac.ebi.compneur.jsp;

import uk.ac.ebi.compneur.util.Layer;

public class LayerBean extends BaseBean
{
	protected void setFirstLayer(Layer firstLayer)
	{
		if(firstLayer == null) throw new NullPointerException();

		first_layer = firstLayer;
	}
	//----------------------------------------------------------------------------------------------------
	protected void processRequest() { first_layer.layerTask(); }
	//====================================================================================================
	// MEMBER VARIABLES
	//----------------------------------------------------------------------------------------------------
	private Layer first_layer;
}
