/*
 * Keeps the action bar's verify control in step with the selection of a DigestPanel2. Verify is
 * enabled only for one selected row with non-empty text, and in that case it runs at once on every
 * selection event, adjusting ones included.
 */
package digest.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TableSelectionListener implements ListSelectionListener
{
	/**
	 * panel
	 */
	private DigestPanel2 panel = null;


	/**
	 * Constructor
	 * 
	 * @param panel
	 *            panel
	 */
	TableSelectionListener(final DigestPanel2 panel)
	{
		this.panel = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public final void valueChanged(final ListSelectionEvent event)
	{
		final boolean oneRow = panel.hasSelectedRowWithText();
		panel.actionBar.setVerifyEnabled(oneRow);
		if (oneRow)
		{
			panel.actionBar.verify();
		}
	}

}
