package digest.settings;

import javax.swing.table.TableModel;

/**
 * Swing related task executed to modify contents of a table on GUI thread, e.g.
 * edit a cell.
 */
final class CellUpdateTask implements Runnable {

	/**
	 * Table model whose cell value will change.
	 */
	private final TableModel model;

	/**
	 * New value for the cell in table at column and row.
	 */
	private final String value;

	/**
	 * Cell coordinates.
	 */
	private final int row, column;

	/**
	 * Constructor.
	 * 
	 * @param model
	 *            TableModel
	 * @param value
	 *            String
	 * @param row
	 *            int
	 * @param column
	 *            int
	 */
	CellUpdateTask(final TableModel model, final String value, final int row,
			final int column) {

		this.model = model;
		this.value = value;
		this.row = row;
		this.column = column;
	}

	/**
	 * Invoked by event dispatch thread to update a cell value in table.
	 */
	@Override
	public final void run() {

		// Runs on the event dispatch thread with the row and column captured when it was
		// scheduled. The model's own checks decide whether that index still applies.
		model.setValueAt(value, row, column);
	}
}
