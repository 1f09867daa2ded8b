/*
 * Reacts to changes in a DigestPanel's file table model. A change in the enable column refreshes
 * the owner's buttons. A single-row update that leaves a String in the changed cell runs the
 * summary panel's verify, provided owner.isSingleFileSelected() holds.
 */
package digest.gui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import digest.settings.FileTableModel;

final class TableChangeListener implements TableModelListener
{
	/**
	 * owner
	 */
	private DigestPanel owner = null;


	/**
	 * Constructor
	 * 
	 * @param panel
	 *            panel
	 */
	TableChangeListener(final DigestPanel panel)
	{
		owner = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
	 */
	@Override
	public final void tableChanged(final TableModelEvent e)
	{
		final FileTableModel m = owner.tableModel;

		if (FileTableModel.enableColumnIndex() == e.getColumn())
		{
			owner.updateButtons();
		}

		if (e.getType() == TableModelEvent.UPDATE)
		{
			final int firstRow = e.getFirstRow();

			// Events covering several rows, such as whole-table changes with lastRow above
			// firstRow, never trigger verification.
			if (e.getLastRow() == firstRow)
			{
				// The event column is already a model index.
				final int modelColumn = e.getColumn();
				final Object newValue = owner.tableModel.getValueAt(firstRow, modelColumn);

				if (newValue != null && newValue instanceof String && owner.isSingleFileSelected())
				{
					owner.summaryPanel.verify();
				}
			}
		}
	}

}
