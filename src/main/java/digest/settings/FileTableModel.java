package digest.settings;

import algorithm.DigestAlgorithm;
import algorithm.DigestRegistry;
import java.io.File;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.filechooser.FileSystemView;
import javax.swing.table.AbstractTableModel;

/**
 * A Swing table model implementation that supports dynamically changing
 * content.
 */
public final class FileTableModel extends AbstractTableModel implements
		ProviderListener, Clearable {

	/**
	 * List containing FileEntry objects (rows).
	 */
	private final List<FileEntry> entries = Collections
			.synchronizedList(new ArrayList<FileEntry>());

	/**
	 * List containing DigestAlgorithm objects shown as columns.
	 */
	private final List<DigestAlgorithm> algorithms;

	/**
	 * Java FileSystemView to use in extracting user visible file names.
	 */
	private static final FileSystemView fileSystemView = FileSystemView
			.getFileSystemView();

	/**
	 * Constructor.
	 * 
	 * @param algorithms
	 *            {@link DigestAlgorithm}
	 */
	public FileTableModel(final List<DigestAlgorithm> algorithms) {

		this.algorithms = algorithms;
	}

	/**
	 * Returns number of entries.
	 * 
	 * @return int
	 */
	@Override
	public final int getRowCount() {

		// entries is already a synchronized list. The explicit lock keeps each size check and the
		// following get consistent with a concurrent addFile or clearEntries.
		synchronized (this.entries) {

			return this.entries.size();
		}
	}

	/**
	 * Column count is enable + name + algorithm count.
	 * 
	 * @return int
	 */
	@Override
	public final int getColumnCount() {

		// Column layout is enable (0), name (1), then one column per algorithm. With 3 algorithms
		// there are 5 columns, indexes 0 to 4.
		return firstAlgorithmColumnIndex() + algorithms.size();
	}

	/**
	 * Returns String value at the row (table row) and column (table column).
	 * 
	 * @param rowIndex
	 *            int
	 * @param columnIndex
	 *            int
	 * @return Object
	 */
	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {

		synchronized (this.entries) {

			if (rowIndex < 0 || rowIndex >= this.entries.size()) {

				return null;
			}

			final FileEntry entry = this.entries.get(rowIndex);

			if (columnIndex == enableColumnIndex()) {

				return Boolean.valueOf(entry.isEnabled());
			}

			if (columnIndex == nameColumnIndex()) {

				final File file = entry.getFile();

				// A drive root has an empty File.getName(), so the system display name is shown
				// instead.
				if (fileSystemView.isDrive(file)) {

					return fileSystemView.getSystemDisplayName(file);
				}

				return file.getName();
			}

			// Valid only for 2..lastColumnIndex(), because getAlgorithm returns null elsewhere.
			// Values are keyed by algorithm name alone, so two columns with the same name and
			// different providers show the same value.
			return entry.getValue(getAlgorithm(columnIndex).getName());
		}
	}

	/**
	 * Returns the column name at given column index.
	 * 
	 * @param columnIndex
	 *            int
	 * @return String
	 */
	@Override
	public final String getColumnName(final int columnIndex) {

		if (columnIndex == enableColumnIndex()) {

			return htmlWrap("enable");
		}

		if (columnIndex == nameColumnIndex()) {

			return htmlWrap("name");
		}

		final DigestAlgorithm algorithm = getAlgorithm(columnIndex);

		if (algorithm != null) {

			final String algName = algorithm.getName();
			final Provider provider = algorithm.getProvider();
			final String provKey = DigestRegistry.providerKey(provider);
			final StringBuilder sb = new StringBuilder();

			sb.append("<html><body align=center>").append(algName);
			sb.append("<br>").append(provKey).append("</body></html>");

			return sb.toString();
		}

		return "<html><body align=center><???></body></html>";
	}

	/**
	 * Wraps given String in html tags.
	 * 
	 * @param str
	 *            String
	 * @return String
	 */
	private static String htmlWrap(final String str) {

		final StringBuilder sb = new StringBuilder();

		sb.append("<html><body align=center>").append(str);
		sb.append("</body></html>");

		return sb.toString();
	}

	/**
	 * Returns class of values in columns.
	 * 
	 * @param columnIndex
	 *            int
	 * @return Class
	 */
	@Override
	public final Class<?> getColumnClass(final int columnIndex) {

		if (columnIndex == enableColumnIndex()) {

			return Boolean.class;
		}

		// The name and algorithm columns are String; anything beyond the last column is Object.
		if (columnIndex <= lastColumnIndex()) {

			return String.class;
		}

		return Object.class;
	}

	/**
	 * Returns true only for the enable column.
	 * 
	 * @param rowIndex
	 *            int
	 * @param columnIndex
	 *            int
	 * @return boolean
	 */
	@Override
	public final boolean isCellEditable(final int rowIndex, final int columnIndex) {

		// only the enable check boxes are enabled (to be checked)
		if (columnIndex == enableColumnIndex()) {

			return true;
		}

		return false;
	}

	/**
	 * Sets value at specified cell in the table.
	 * 
	 * @param value
	 *            Object
	 * @param rowIndex
	 *            int
	 * @param columnIndex
	 *            int
	 */
	@Override
	public final void setValueAt(final Object value, final int rowIndex,
			final int columnIndex) {

		synchronized (this.entries) {

			if (rowIndex < 0 || rowIndex >= entries.size()) {

				return;
			}

			final FileEntry entry = entries.get(rowIndex);

			if (columnIndex == enableColumnIndex()) {

				// Non-Boolean values are ignored and fire no event.
				if (value != null && value instanceof Boolean) {

					entry.setEnabled(((Boolean) value).booleanValue());
					fireTableCellUpdated(rowIndex, columnIndex);
				}
			}
			else {

				if (value != null && value instanceof String) {

					entry.setValue(getAlgorithm(columnIndex).getName(),
							(String) value);
					fireTableCellUpdated(rowIndex, columnIndex);
				}
			}
		}
	}

	/**
	 * Clears all of the entries from the table.
	 */
	public final void clearEntries() {

		synchronized (this.entries) {

			if (!this.entries.isEmpty()) {

				this.entries.clear();

				this.fireTableDataChanged();
			}
		}
	}

	/**
	 * Adds a new file to this table.
	 * 
	 * @param file
	 *            File
	 */
	public final void addFile(final File file) {

		synchronized (this.entries) {

			final int index = this.entries.size();
			this.entries.add(new FileEntry(file));

			// The insert event fires while the entries lock is held, so listeners run under it.
			super.fireTableRowsInserted(index, index);
		}
	}

	/**
	 * Returns a file reference that is associated with the row.
	 * 
	 * @param index
	 *            int
	 * @return File
	 */
	public final File getFileAt(final int index) {

		synchronized (this.entries) {

			if (index < 0 || index >= entries.size()) {

				return null;
			}

			return entries.get(index).getFile();
		}
	}

	/**
	 * Returns column index of the 'enable' column.
	 * 
	 * @return int
	 */
	public static int enableColumnIndex() {

		return 0;
	}

	/**
	 * Returns column index of the 'name' column.
	 * 
	 * @return int
	 */
	public static int nameColumnIndex() {

		return 1;
	}

	/**
	 * Returns column index of the first algorithm column.
	 * 
	 * @return int
	 */
	public static int firstAlgorithmColumnIndex() {

		return 2;
	}

	/**
	 * Returns last column index.
	 * 
	 * @return int
	 */
	public final int lastColumnIndex() {

		// With no algorithms this is 1, the name column.
		return firstAlgorithmColumnIndex() + algorithms.size() - 1;
	}

	/**
	 * Returns a DigestAlgorithm object at given index (column index).
	 * 
	 * @param index
	 *            int
	 * @return DigestAlgorithm or <b>null</b> if the column is not an
	 *         algorithm column.
	 */
	public final DigestAlgorithm getAlgorithm(final int index) {

		// the first two columns are 'enable' and 'name', so algorithm
		// indexes are offset by 2

		if (index >= firstAlgorithmColumnIndex() && index <= lastColumnIndex()) {

			// Column 2 maps to algorithms.get(0).
			return algorithms.get(index - firstAlgorithmColumnIndex());
		}

		return null;
	}

	/**
	 * Provider change listener method.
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

		if (selected) {

			DigestRegistry.getInstance();

			final DigestAlgorithm algorithm = DigestRegistry.createDigest(
					digestName, provider);

			if (algorithm != null) {

				// algorithms is the list passed to the constructor, so this change is visible to
				// whoever holds that list.
				algorithms.add(algorithm);

				// The column count changed, so this fires a structure event rather than a data
				// event.
				fireTableStructureChanged();
			}
		}
		else {

			if (algorithms.isEmpty()) {

				return;
			}

			for (int i = 0; i < algorithms.size(); i++) {

				final DigestAlgorithm alg = algorithms.get(i);

				// At most one column is removed: the first with this name for which
				// DigestRegistry.isNewerVersion(its provider, the given provider) holds.
				if (alg.getName().equals(digestName)) {

					if (DigestRegistry.isNewerVersion(alg.getProvider(),
							provider)) {

						algorithms.remove(alg);

						fireTableStructureChanged();

						return;
					}
				}
			}
		}
	}

	/**
	 * Clears algorithm list.
	 */
	@Override
	public final void clear() {

		synchronized (this.entries) {

			// Rows are kept; the columns of the algorithms are gone.
			this.algorithms.clear();
		}

		fireTableStructureChanged();
	}

}
