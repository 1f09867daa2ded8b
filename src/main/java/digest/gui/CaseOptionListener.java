/*
 * Keeps the digest column in step with the lower-case check box. Each toggle stores the choice in
 * the panel's settings and notifies listeners. It then rewrites every digest cell of the panel's
 * table in the chosen case, working directly on the panel's package-visible fields.
 */
package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sollevan.helper.MiscUtil;

final class CaseOptionListener implements ItemListener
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
	CaseOptionListener(final DigestPanel2 panel)
	{
		this.panel = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public final void itemStateChanged(final ItemEvent event)
	{
		// The setting is stored and announced before the cells are rewritten, because the loop
		// below reads it back through isLowercase.
		panel.settings.setLowercase(ItemEvent.SELECTED == event.getStateChange());
		panel.settings.fireChanged();
		final int rowCount;

		if ((rowCount = panel.tableModel.getRowCount()) > 0)
		{
			for (int row = 0; row < rowCount; row++)
			{
				// Rows are walked in view order and converted to model indices, so each model row
				// is visited once whatever sort the table shows.
				final int index = panel.table.convertRowIndexToModel(row);
				final String value = (String) panel.tableModel.getValueAt(index, panel.digestColumn);

				// Only values that MiscUtil.isAlphanumeric accepts are recased; any other cell
				// keeps its text unchanged.
				if (MiscUtil.isAlphanumeric(value))
				{
					panel.tableModel.setValueAt(panel.settings.isLowercase() ? value.toLowerCase()
							: value.toUpperCase(), index, panel.digestColumn);
				}
			}
		}
	}
}
