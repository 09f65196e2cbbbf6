package corel.af.joi;

/**
  * UIUpdateI
  *
  * Interface for AF UI elements
  */

public interface UIUpdateI
{
    /**
     * Process UI update for the current component.
     * @param states Hashtable of state changes
     * @param doRecurse true=>recurse over components
     * @return void
     */
    void routeUIUpdate(java.util.Hashtable states, boolean doRecurse);

    /**
     * Populate the hashtable with the current component state
     * @param  states Hashtable to populate
     * @return void
     */
    void setUIStates(java.util.Hashtable states);

    /**
     * Update the current component when state changes.
     * @param  inStates Hashtable of state values
     * @return void
     */
    void updateUI(java.util.Hashtable inStates);
    
    /**
     * Refreshes the UI states of the current component.
     * @return void
     */
    public abstract void	updateUIStates();
}

/**
EOF
*/
