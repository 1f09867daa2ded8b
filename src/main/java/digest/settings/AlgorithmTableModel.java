package digest.settings;

import algorithm.DigestAlgorithm;
import algorithm.DigestRegistry;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Algorithm table model implementation.
 */
public final class AlgorithmTableModel extends AbstractTableModel implements
		ProviderListener, Clearable {

	/**
	 * Rows of the table, e.g. algorithm and digest string values.
	 */
	private final List<AlgorithmRow> rows = Collections
			.synchronizedList(new ArrayList<AlgorithmRow>());

	/**
	 * List of the algorithms shown in this table.
	 */
	private final List<DigestAlgorithm> algorithms;

	/**
	 * List containing column names.
	 */
	private final List<String> columnNames = Arrays.asList("provider",
			"algorithm", "message digest");

	/**
	 * Constructor
	 * 
	 * @param algorithms
	 *            List&lt;DigestAlgorithm&gt;
	 */
	public AlgorithmTableModel(final List<DigestAlgorithm> algorithms) {

		// Row i is built from algorithms.get(i), and providerChanged keeps that index alignment.
		// The list is kept by reference, so later changes here reach the caller's list.
		this.algorithms = algorithms;

		if (algorithms != null && !algorithms.isEmpty()) {

			for (int i = 0; i < algorithms.size(); i++) {

				final DigestAlgorithm alg = algorithms.get(i);

				rows.add(new AlgorithmRow(alg.getName(), alg.getProvider()));
			}
		}
	}

	/**
	 * Get number of rows on this model.
	 * 
	 * @return int
	 */
	@Override
	public final int getRowCount() {

		synchronized (this.rows) {

			return this.rows.size();
		}
	}

	/**
	 * Get number of columns on this model.
	 * 
	 * @return int
	 */
	@Override
	public final int getColumnCount() {

		return columnNames.size();
	}

	/**
	 * Returns the value of the cell at rowIndex and columnIndex.
	 * 
	 * @param rowIndex
	 *            int
	 * @param columnIndex
	 *            int
	 * @return Object
	 */
	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {

		synchronized (this.rows) {

			if (rowIndex < 0 || rowIndex >= this.rows.size()) {

				return null;
			}

			final AlgorithmRow row = this.rows.get(rowIndex);

			if (algorithmColumnIndex() == columnIndex) {

				return row.getAlgorithmName();
			}

			if (providerColumnIndex() == columnIndex) {

				// For example, provider "SUN" with version 1.8 shows "SUN-1.8".
				return row.getProviderName() + "-" + row.getProviderVersion();
			}

			if (messageDigestColumnIndex() == columnIndex) {

				return row.getDigest();
			}

			return null;
		}
	}

	/**
	 * Returns name of the column at given index.
	 * 
	 * @param columnIndex
	 *            int
	 * @return String
	 */
	@Override
	public final String getColumnName(final int columnIndex) {

		if (columnIndex >= 0 && columnIndex < columnNames.size()) {

			return columnNames.get(columnIndex);
		}

		return "<???>";
	}

	/**
	 * This model uses all String objects as data to show on the table.
	 * 
	 * @param columnIndex
	 *            int
	 * @return Class
	 */
	@Override
	public final Class<?> getColumnClass(final int columnIndex) {

		if (columnIndex >= 0 && columnIndex <= columnNames.size()) {

			return String.class;
		}

		return Object.class;
	}

	/**
	 * No cell is editable within this table model.
	 * 
	 * @param rowIndex
	 *            int
	 * @param columnIndex
	 *            int
	 * @return boolean
	 */
	@Override
	public final boolean isCellEditable(final int rowIndex,
			final int columnIndex) {

		return false;
	}

	/**
	 * This method is useful for injecting message digest values to table
	 * computed somewhere else.
	 * 
	 * @param aValue
	 *            Object
	 * @param rowIndex
	 *            int
	 * @param columnIndex
	 *            int
	 */
	@Override
	public final void setValueAt(final Object aValue, final int rowIndex,
			final int columnIndex) {

		synchronized (this.rows) {

			if (rowIndex < 0) {

				return;
			}

			// Only the message digest column takes values, and only String ones.
			if (messageDigestColumnIndex() != columnIndex) {

				return;
			}

			if (aValue == null || !(aValue instanceof String)) {

				return;
			}

			if (rowIndex < rows.size()) {

				rows.get(rowIndex).setDigest((String) aValue);

				fireTableDataChanged();

			}
			else if (rowIndex < algorithms.size()) {

				// Reached after clearRows emptied rows while algorithms remained. The row is
				// appended, so it lands at rowIndex only when rows are refilled in order from
				// rows.size(). A rowIndex past algorithms.size(), left by clear(), is ignored.
				final DigestAlgorithm alg = algorithms.get(rowIndex);

				if (alg != null) {

					final AlgorithmRow row = new AlgorithmRow(alg.getName(),
							alg.getProvider());

					row.setDigest((String) aValue);
					rows.add(row);

					fireTableDataChanged();
				}
			}
		}
	}

	/**
	 * Clears data rows from this table model.
	 */
	public final void clearRows() {

		synchronized (this.rows) {

			if (!rows.isEmpty()) {

				// algorithms stays intact, so setValueAt can rebuild digest rows from it.
				rows.clear();

				fireTableDataChanged();
			}
		}
	}

	/**
	 * Returns algorithms in the digest table.
	 * 
	 * @return List&lt;DigestAlgorithm&gt;
	 */
	public final List<DigestAlgorithm> getAlgorithms() {

		return algorithms;
	}

	/**
	 * Returns column index of the provider column.
	 * 
	 * @return int
	 */
	public final int providerColumnIndex() {

		// Indexes follow the order of columnNames: provider 0, algorithm 1, message digest 2.
		return columnNames.indexOf("provider");
	}

	/**
	 * Returns column index of the algorithm column.
	 * 
	 * @return int
	 */
	public final int algorithmColumnIndex() {

		return columnNames.indexOf("algorithm");
	}

	/**
	 * Returns column index of the message digest column.
	 * 
	 * @return int
	 */
	public final int messageDigestColumnIndex() {

		return columnNames.indexOf("message digest");
	}

	/**
	 * Returns column index of the digest column (same as
	 * messageDigestColumnIndex()).
	 * 
	 * @return int
	 */
	public final int digestColumnIndex() {

		return messageDigestColumnIndex();
	}

	/**
	 * Returns last column index of this table model instance.
	 * 
	 * @return int
	 */
	public final int lastColumnIndex() {

		return columnNames.size() - 1;
	}

	/**
	 * ProviderListener interface method.
	 * 
	 * @param provider
	 *            Provider
	 * @param digestName
	 *            String
	 * @param selected
	 *            boolean
	 */
	@Override
	public final void providerChanged(final Provider provider,
			final String digestName, final boolean selected) {

		synchronized (this.rows) {

			if (selected) {

				DigestRegistry.getInstance();

				final DigestAlgorithm algorithm = DigestRegistry
						.createDigest(digestName, provider);

				if (algorithm != null) {

					// Row and algorithm are appended together to keep the two lists index-aligned.
					rows.add(new AlgorithmRow(algorithm.getName(), algorithm
							.getProvider()));
					algorithms.add(algorithm);

					fireTableStructureChanged();
				}
			}
			else {

				if (algorithms.isEmpty()) {

					return;
				}

				for (int i = 0; i < algorithms.size(); i++) {

					final DigestAlgorithm alg = algorithms.get(i);

					if (alg.getName().equals(digestName)) {

						// Only the first matching algorithm is removed, together with the row at
						// the same index when clearRows has left one.
						if (DigestRegistry.isNewerVersion(alg.getProvider(),
								provider)) {

							algorithms.remove(alg);
							if (i < rows.size()) {

								rows.remove(i);
							}
							fireTableStructureChanged();
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * This clear method will empty both rows and algorithms lists.
	 */
	@Override
	public final void clear() {

		synchronized (this.rows) {

			this.rows.clear();
			// The shared algorithms list is emptied too.
			this.algorithms.clear();
		}

		fireTableDataChanged();
	}
}
