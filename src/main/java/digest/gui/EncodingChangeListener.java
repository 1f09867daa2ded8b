/*
 * Handles a new charset selection. It refreshes the clear, copy and verify controls and clears
 * every digest row. It then re-encodes the whole text with the new charset and recomputes each
 * algorithm's row through updateRow. With empty text or a charset that String.getBytes rejects,
 * nothing is recomputed and the rows stay cleared.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import algorithm.DigestAlgorithm;

final class EncodingChangeListener implements ActionListener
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
	EncodingChangeListener(final DigestPanel2 panel)
	{
		this.panel = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		panel.updateClearButton();
		panel.actionBar.setVerifyEnabled(panel.hasSelectedRowWithText());
		panel.updateCopyButton();
		panel.tableModel.clearRows();

		final List<?> list = panel.tableModel.getAlgorithms();
		final byte[] bytes = panel.getInputBytes();

		if (!list.isEmpty() && bytes != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				panel.updateRow(i, (DigestAlgorithm) list.get(i), bytes);
			}
		}
	}

}
