package sollevan.checkcombo;

/**
 * event when user changed the selection state for an item
 */
public interface ItemSelectionListener
{
    /**
     * Called after a toggle with the JCheckBox and its new checked state.
     */
    public void onItemChanged( Object item, boolean selected );
}
