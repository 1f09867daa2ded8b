package digest.settings;

import javax.swing.table.TableModel;

import swingutil.SwingUtils;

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
	 * Progress of the computation that set the value; once it is done, the cell is left alone.
	 * May be null.
	 */
	private final SwingUtils progress;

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
	 * @param progress
	 *            SwingUtils or null
	 */
	CellUpdateTask(final TableModel model, final String value, final int row,
			final int column, final SwingUtils progress) {

		this.model = model;
		this.value = value;
		this.row = row;
		this.column = column;
		this.progress = progress;
	}

	/**
	 * Invoked by event dispatch thread to update a cell value in table.
	 */
	@Override
	public final void run() {

		// Runs on the event dispatch thread with the row and column captured when it was
		// scheduled. A progress marked done means the rows were replaced since; otherwise the
		// model's own checks decide whether that index still applies.
		if (null == progress || !progress.isDone()) {
			model.setValueAt(value, row, column);
		}
	}
}
