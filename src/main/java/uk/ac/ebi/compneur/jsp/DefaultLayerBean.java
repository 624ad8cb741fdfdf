/*
 * Builds a two-layer chain: a business layer that holds a presentation layer as its collaborator.
 * Subclasses override the three empty hooks to supply the work; the condition decides whether
 * businessLayerTask or conditionIsFalse runs.
 */
package uk.ac.ebi.compneur.jsp;

import uk.ac.ebi.compneur.util.BooleanCondition;
import uk.ac.ebi.compneur.util.BottomUpLayer;
import uk.ac.ebi.compneur.util.Layer;

public class DefaultLayerBean
	extends LayerBean
{
	/**
	 * Installs the business layer as the first layer, so the inherited processRequest starts
	 * there.
	 */
	public DefaultLayerBean() { setFirstLayer(new BusinessLayer()); }
	//----------------------------------------------------------------------------------------------------
	protected DefaultLayerBean(BooleanCondition condition)
	{
		// Chaining to the no-argument constructor wires the layers first, so both constructors
		// build the same chain.
		this();
		setCondition(condition);
	}
	//====================================================================================================
	// HOOKS
	//----------------------------------------------------------------------------------------------------
	protected void businessLayerTask() {}
	//----------------------------------------------------------------------------------------------------
	protected void presentationLayerTask() {}
	//----------------------------------------------------------------------------------------------------
	protected void conditionIsFalse() {}
	//----------------------------------------------------------------------------------------------------
	/**
	 * Sets the boolean condition for processing in the business layer.
	 * <p>
	 * @param condition  an object implementing the BooleanCondition interface.
	 * @see BusinessLayer#doLayerTask
	 */
	protected void setCondition(BooleanCondition condition)
	{
		// A bean built with the no-argument constructor keeps condition_ null, which doLayerTask
		// treats as met.
		if(condition == null) throw new NullPointerException();

		this.condition_ = condition;
	}
	//====================================================================================================
	// NESTED CLASSES
	//----------------------------------------------------------------------------------------------------
	private final class BusinessLayer
		extends BottomUpLayer
	{
		private BusinessLayer()
		{
			// Each business layer builds its own presentation layer, and both call hooks on the
			// same enclosing bean.
			setCollaborator(new PresentationLayer());
		}
		//------------------------------------------------------------------------------------------------
		protected void doLayerTask()
		{
			// Only a condition whose isTrue returns false diverts to conditionIsFalse; a missing
			// condition runs businessLayerTask.
			if(condition_ == null || condition_.isTrue()) businessLayerTask();
			else conditionIsFalse();
		}
	}
	//----------------------------------------------------------------------------------------------------
	private final class PresentationLayer
		extends Layer
	{
		/**
		 * Forwards to the enclosing bean's hook, so subclasses add presentation work without
		 * touching the layer classes.
		 */
		public void layerTask() { presentationLayerTask(); }
	}
	//====================================================================================================
	// MEMBER VARIABLES
	//----------------------------------------------------------------------------------------------------
	private BooleanCondition condition_;
}
