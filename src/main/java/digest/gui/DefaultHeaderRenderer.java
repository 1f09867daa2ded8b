package digest.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer of the file tab's digest columns. It renders through the current default
 * renderer of the table header, so it follows a look-and-feel change; a column with a header
 * renderer of its own is measured on its own, so the header grows to fit the two-line names.
 */
final class DefaultHeaderRenderer implements TableCellRenderer
{
	@Override
	public final Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column)
	{
		return table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);
	}
}
