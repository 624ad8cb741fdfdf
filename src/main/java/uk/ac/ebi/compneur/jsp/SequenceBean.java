package uk.ac.ebi.compneur.jsp;

import java.util.ArrayList;

/**
 * Represents a sequence object which is storeable in bean scope.
 * <p>
 * Contains a collection of beans that must be processed in a fixed order (i.e. when you go from
 * page to page in a questionnaire).
 */
public class SequenceBean extends WholePartBean
{
	public SequenceBean() { this(null); }
	//----------------------------------------------------------------------------------------------------
	protected SequenceBean(String key)
	{
		super(key);
		key_sequence = new ArrayList();
		// -1 means no step of the sequence has been processed yet.
		current_key_index = -1;
	}
	//----------------------------------------------------------------------------------------------------
	protected void addPart(String keyValue, BaseBean part)
	{
		super.addPart(keyValue, part);
		// The order of addPart calls defines the order in which steps must be requested.
		key_sequence.add(keyValue);
	}
	//----------------------------------------------------------------------------------------------------
	protected void processRequest()
	{
		// make sure the sequence is OK
		String key_value = request.getParameter(getKey());
		// indexOf gives -1 when the key parameter is absent or names no registered part.
		int index = key_sequence.indexOf(key_value);
		// At the start, or after the last step, only step 0 is accepted. Otherwise only the next
		// step is accepted. With three parts, after index 1 only 2 is valid, and after 2 only 0.
		if(current_key_index != -1 && current_key_index != key_sequence.size() - 1) {
			if(current_key_index != index - 1) {
				sequenceIsBroken();
			}
		} else {
			if(index != 0) {
				sequenceIsBroken();
			}
		}

		// Processing continues even when the sequence is broken, since the hook only reports it.
		// The position is updated to the requested index, which may be -1.
		current_key_index = index;
		super.processRequest(key_value);
	}
	//----------------------------------------------------------------------------------------------------
	protected void processRequest(String keyValue)
	{
		// A direct call skips the order check and moves the position to the given key.
		current_key_index = key_sequence.indexOf(keyValue);
		super.processRequest(keyValue);
	}
	//====================================================================================================
	// HOOKS
	//----------------------------------------------------------------------------------------------------
	protected void sequenceIsBroken() { }
	//====================================================================================================
	// MEMBER VARIABLES
	//----------------------------------------------------------------------------------------------------
	private ArrayList key_sequence;
	private int current_key_index;
}
