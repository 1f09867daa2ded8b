/*
 * Recomputes the text panel's state on every document edit. Each of the three callbacks updates
 * the clear, copy and verify controls and clears all digest rows. It then encodes the whole text
 * with the selected charset and hashes it with every algorithm in the model through updateRow.
 * Insertions, removals and attribute changes are handled identically, so each edit rehashes the
 * full text once per algorithm. When the text becomes empty or the charset is rejected,
 * getInputBytes returns null and the rows stay cleared.
 */
package digest.gui;

import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import algorithm.DigestAlgorithm;

final class TextChangeListener implements DocumentListener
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
	TextChangeListener(final DigestPanel2 panel)
	{
		this.panel = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void insertUpdate(final DocumentEvent event)
	{
		panel.updateClearButton();
		panel.actionBar.setVerifyEnabled(panel.hasSelectedRowWithText());
		panel.updateCopyButton();
		// Clearing first means no stale digest survives when the new text yields no bytes.
		panel.tableModel.clearRows();

		final List<?> list = panel.tableModel.getAlgorithms();
		final byte[] bytes = panel.getInputBytes();

		if (!list.isEmpty() && bytes != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				// The list position doubles as the model row index that updateRow writes to.
				panel.updateRow(i, (DigestAlgorithm) list.get(i), bytes);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void removeUpdate(final DocumentEvent event)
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void changedUpdate(final DocumentEvent event)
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
