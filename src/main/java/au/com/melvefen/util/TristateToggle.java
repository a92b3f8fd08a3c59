package au.com.melvefen.util;

/**
 * <p>TristateToggle class.</p>
 *
 */
public class TristateToggle 
{
    /**
     * Allows the setting of an initial Boolean state
     */
	private volatile Boolean state;
	
	/**
	 * <p>Setter for the field <code>state</code>.</p>
	 *
	 * @param state a {@link java.lang.Boolean} object.
	 */
	public void setState(Boolean state)
	{
		this.state = state;
	}

	/**
	 * <p>rollToState.</p>
	 *
	 * @param newState a {@link java.lang.Boolean} object.
	 */
	public void rollToState(Boolean newState)
	{
		// Steps around the cycle null, TRUE, FALSE until the state matches. This takes at most two
		// toggles.
		while( !((state==null && newState ==null) || (state!=null && state.equals(newState))) )
		{
			toggleState();
		}
		
	}
	
	/**
	 * Changes the current state to the next state.<br/>
	 * If currently state is null toggele to true<br/>
	 * If currently state is true toggle to false<br/>
	 * If currently state is false toggle to null<br/>
	 */
	public void toggleState() 
	{
		if(state == null)
			state = Boolean.TRUE;
		else if(Boolean.TRUE.equals(state))
			state = Boolean.FALSE;
		else
			state = null;
	}
	
	/**
	 * <p>Getter for the field <code>state</code>.</p>
	 *
	 * @return a {@link java.lang.Boolean} object.
	 */
	public Boolean getState() {
		return state;
	}
}
