package digest.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

import sollevan.renderer.AlphanumericTableCellRenderer;
import sollevan.renderer.DelegatingTableCellRenderer;

/**
 * A double click on the header of a message digest column installs a header renderer for the
 * column's algorithm and, in instant mode, computes the digests of that column.
 * 
 */
final class ColumnHeaderClickListener extends MouseAdapter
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
	ColumnHeaderClickListener(final DigestPanel panel)
	{
		super();
		owner = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseClicked(final MouseEvent e)
	{
		// Only double clicks act here. Single clicks on the header are ignored.
		if (2 == e.getClickCount())
		{
			final TableColumnModel tcm = owner.fileTable.getColumnModel();
			// The x position gives a view column, which is then mapped to a model index. The range
			// check below therefore works on model columns even after the user drags columns into
			// a new order.
			final int viewCol = tcm.getColumnIndexAtX(e.getX());
			final int pointedCol = owner.fileTable.convertColumnIndexToModel(viewCol);

			// Both bounds are inclusive, so the last digest column qualifies too.
			if (pointedCol >= owner.getFirstDigestColumn() && pointedCol <= owner.tableModel.lastColumnIndex())
			{
				// Only columns that already use the alphanumeric cell renderer get a header
				// renderer.
				if (tcm.getColumn(viewCol).getCellRenderer() instanceof AlphanumericTableCellRenderer)
				{
					owner.fileTable.getColumnModel().getColumn(viewCol).
							setHeaderRenderer(new DelegatingTableCellRenderer(
									owner.tableModel.getAlgorithm(pointedCol),
									owner.fileTable.getTableHeader().getDefaultRenderer()));

					// Without instant mode, only the header renderer is installed and no digests
					// are computed.
					if (owner.instantModeBox.isSelected())
					{
						owner.computeDigests(owner.allRowIndices(), pointedCol, pointedCol);
					}
				}
			}
		}
	}
}
