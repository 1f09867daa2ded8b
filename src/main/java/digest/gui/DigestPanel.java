package digest.gui;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.dnd.DropTarget;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jdom.Document;
import org.jdom.Element;

import algorithm.DigestAlgorithm;
import algorithm.DigestRegistry;
import app.xml.XmlUtil;
import digest.settings.Clearable;
import digest.settings.DigestCache;
import digest.settings.EntriesListener;
import digest.settings.FileDigestCache;
import digest.settings.FileTableModel;
import digest.settings.ProviderListener;
import digest.settings.ProviderSelection;
import digest.settings.Refreshable;
import digest.settings.Resettable;
import digest.settings.Settings;
import sollevan.helper.MiscUtil;
import sollevan.renderer.AlphanumericTableCellRenderer;
import sollevan.renderer.FileTreeCellRenderer;
import sollevan.renderer.TooltipTableCellRenderer;
import solberel.I18NButton;
import solberel.I18NCheckBox;
import solberel.I18NMenuItem;
import solberel.LocalizedString;
import swingutil.SwingUtils;

/**
 * DigestPanel is a panel that computes message digests of disk files chosen in a file tree or
 * dropped on its table, one column per enabled algorithm.
 * 
 */
public final class DigestPanel extends JPanel implements ProviderListener, Refreshable,
		ProviderSelection, Resettable, Clearable, EntriesListener
{
	/**
	 * splitPane
	 */
	private final JSplitPane splitPane;
	/**
	 * caseCheckBox
	 */
	private final I18NCheckBox caseCheckBox;
	/**
	 * Buttons that follow the rows and the enable column.
	 */
	private final JButton startButton, selectAllButton, selectNoneButton;
	/**
	 * instantModeBox
	 */
	final I18NCheckBox instantModeBox;
	/**
	 * fileTree
	 */
	final JTree fileTree;
	/**
	 * fileTable
	 */
	final JTable fileTable;
	/**
	 * tableModel
	 */
	final FileTableModel tableModel;
	/**
	 * The algorithms shown as columns; the table model changes this same list.
	 */
	private final List<DigestAlgorithm> algorithms;
	/**
	 * summaryPanel
	 */
	final ProviderPanel summaryPanel;
	/**
	 * options
	 */
	final Settings options;
	/**
	 * cache
	 */
	final DigestCache cache;
	/**
	 * One worker, so the tasks of a computation run in the order they were queued.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	/**
	 * Marked done when the rows are replaced, which stops the tasks of the old rows and keeps
	 * their values out of the table.
	 */
	private SwingUtils progress = new SwingUtils();

	final static LocalizedString calculatingText = new LocalizedString("calculating");
	final static LocalizedString exportToFileText = new LocalizedString("export to disk file");
	final static LocalizedString exportToText = new LocalizedString("export to");
	final static LocalizedString successText = new LocalizedString("successfully");
	final static LocalizedString exportFailureText = new LocalizedString(
			"data exporting FAILURE");
	final static LocalizedString collectFailureText = new LocalizedString(
			"UNABLE to collect data for exporting");
	final static LocalizedString selectFileFailureText = new LocalizedString(
			"FAILURE to select file");

	/**
	 * Constructor
	 * 
	 * @param options
	 *            settings
	 * @param cache
	 *            the file digest cache
	 */
	public DigestPanel(final Settings options, final DigestCache cache)
	{
		super();
		this.options = options;
		this.cache = cache;
		final CellConstraints cc = new CellConstraints();
		// The button bar sits in row 1, the split pane in row 3, which grows, and the action bar
		// in row 5.
		setLayout(new FormLayout(new ColumnSpec[] { new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT,
				1.0) }, new RowSpec[] { FormSpecs.DEFAULT_ROWSPEC, FormSpecs.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0), FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC }));

		{
			final JPanel topPanel = new JPanel();
			topPanel.setBorder(Borders.DLU2);
			topPanel.setLayout(new FormLayout(new ColumnSpec[] { FormSpecs.DEFAULT_COLSPEC,
					FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
					FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
					new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
					FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
					FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
					FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC },
					RowSpec.decodeSpecs("default")));
			((FormLayout) topPanel.getLayout()).setColumnGroups(new int[][] { { 7, 9, 11 } });

			instantModeBox = new I18NCheckBox("instant mode", this.options.isInstant());
			instantModeBox.setToolTipKey(
					"calculate message digest automatically when the user selects file(s)");
			instantModeBox.setMnemonic(KeyEvent.VK_I);
			topPanel.add(instantModeBox, cc.xy(1, 1));

			caseCheckBox = new I18NCheckBox("lower case", this.options.isLowercase());
			caseCheckBox.addItemListener(new CaseToggleListener(this));
			caseCheckBox.setToolTipKey("show message digest in lower case");
			caseCheckBox.setMnemonic(KeyEvent.VK_W);
			topPanel.add(caseCheckBox, cc.xy(3, 1));

			startButton = new I18NButton("start", GUIMain.startIcon);
			startButton.addActionListener(new RefreshActionListener(this));
			startButton.setMnemonic(KeyEvent.VK_S);
			topPanel.add(startButton, cc.xy(7, 1));

			selectAllButton = new I18NButton("select all", GUIMain.selectAllIcon);
			selectAllButton.addActionListener(new SetFlagTrueListener(this));
			topPanel.add(selectAllButton, cc.xy(9, 1));

			selectNoneButton = new I18NButton("select none", GUIMain.clearIcon);
			selectNoneButton.addActionListener(new SetFlagFalseListener(this));
			topPanel.add(selectNoneButton, cc.xy(11, 1));
			add(topPanel, cc.xy(1, 1));
		}

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		{
			// The roots hold the file system roots; a pressed directory loads its children.
			final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
			final File[] roots = File.listRoots();
			for (int i = 0; null != roots && i < roots.length; i++)
			{
				root.add(new DefaultMutableTreeNode(roots[i]));
			}
			fileTree = new JTree(root);
			fileTree.setRootVisible(false);
			fileTree.setShowsRootHandles(true);
			fileTree.setCellRenderer(new FileTreeCellRenderer(FileSystemView.getFileSystemView()));
			fileTree.addMouseListener(new DirectoryExpandListener(this));
			fileTree.addTreeSelectionListener(new TreeSelectionHandler(this));
			splitPane.setLeftComponent(new JScrollPane(fileTree));
		}

		{
			algorithms = this.options.getEnabledAlgorithms();
			tableModel = new FileTableModel(algorithms);
			tableModel.addTableModelListener(new TableChangeListener(this));
			fileTable = new JTable(tableModel);
			fileTable.setFillsViewportHeight(true);
			// Code that reads rows converts view indices with convertRowIndexToModel.
			fileTable.setRowSorter(new TableRowSorter<FileTableModel>(tableModel));
			fileTable.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
			fileTable.getTableHeader().addMouseListener(new ColumnHeaderClickListener(this));
			new DropTarget(fileTable, new FileDropListener(this));
			applyColumnRenderers();

			final JPopupMenu popupMenu = new JPopupMenu();
			final I18NMenuItem exportItem = new I18NMenuItem("export to disk file", GUIMain.fileIcon);
			exportItem.addActionListener(new ExportActionListener(this));
			popupMenu.add(exportItem);
			final I18NMenuItem refreshItem = new I18NMenuItem("refresh", GUIMain.startIcon);
			refreshItem.addActionListener(new RefreshActionListener(this));
			popupMenu.add(refreshItem);
			final I18NMenuItem selectAllItem = new I18NMenuItem("select all", GUIMain.selectAllIcon);
			selectAllItem.addActionListener(new SetFlagOnListener(this));
			popupMenu.add(selectAllItem);
			final I18NMenuItem selectNoneItem = new I18NMenuItem("select none", GUIMain.clearIcon);
			selectNoneItem.addActionListener(new SetFlagOffListener(this));
			popupMenu.add(selectNoneItem);
			popupMenu.addPopupMenuListener(new MenuPopupListener(this, exportItem, refreshItem,
					selectAllItem, selectNoneItem));
			fileTable.setComponentPopupMenu(popupMenu);
			splitPane.setRightComponent(new JScrollPane(fileTable));
		}

		// The divider position is restored from settings. refresh() writes it back.
		splitPane.setDividerLocation(this.options.getDividerFile());
		add(splitPane, cc.xy(1, 3));

		summaryPanel = new ProviderPanel(this, this.options);
		add(summaryPanel, cc.xy(1, 5));
		summaryPanel.setVerifyEnabled(isSingleFileSelected());

		updateButtons();
		this.options.addProviderListener(this);
		this.options.addLanguageListener(this);
		this.options.addChangeListener(this);
	}

	/**
	 * Digest columns get the alphanumeric renderer and a header renderer of their own, which makes
	 * the header tall enough for their two-line names; the name column gets a tooltip and the
	 * enable column a narrow width. The table rebuilds its columns on every structure change, so
	 * this runs again after each one.
	 */
	private void applyColumnRenderers()
	{
		final TableColumnModel columns = fileTable.getColumnModel();
		for (int i = 0; i < columns.getColumnCount(); i++)
		{
			final TableColumn column = columns.getColumn(i);
			if (column.getModelIndex() >= getFirstDigestColumn())
			{
				column.setCellRenderer(new AlphanumericTableCellRenderer());
				if (null == column.getHeaderRenderer())
				{
					column.setHeaderRenderer(new DefaultHeaderRenderer());
				}
			}
			else if (column.getModelIndex() == FileTableModel.nameColumnIndex())
			{
				column.setCellRenderer(new TooltipTableCellRenderer());
			}
			else
			{
				column.setMaxWidth(60);
			}
		}
	}

	/**
	 * Returns true if the enable check box of the model row is ticked.
	 */
	final boolean isSelectedRow(final int row)
	{
		return Boolean.TRUE.equals(tableModel.getValueAt(row, FileTableModel.enableColumnIndex()));
	}

	/**
	 * Returns the number of rows whose enable check box is ticked.
	 */
	final int countSelected()
	{
		int count = 0;
		for (int row = 0; row < tableModel.getRowCount(); row++)
		{
			if (isSelectedRow(row))
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * Ticks or clears the enable check box of every row.
	 */
	final void setFlag(final boolean flag)
	{
		for (int row = 0; row < tableModel.getRowCount(); row++)
		{
			tableModel.setValueAt(Boolean.valueOf(flag), row, FileTableModel.enableColumnIndex());
		}
	}

	/**
	 * Updates the buttons from the rows and their enable check boxes.
	 */
	final void updateButtons()
	{
		final int rows = tableModel.getRowCount(), selected = countSelected();
		startButton.setEnabled(rows > 0);
		selectAllButton.setEnabled(selected < rows);
		selectNoneButton.setEnabled(selected > 0);
	}

	/**
	 * Returns true if exactly one row of the table is selected.
	 */
	final boolean isSingleFileSelected()
	{
		return 1 == fileTable.getSelectedRowCount();
	}

	final int getFirstDigestColumn()
	{
		return FileTableModel.firstAlgorithmColumnIndex();
	}

	final int getLastDigestColumn()
	{
		return tableModel.lastColumnIndex();
	}

	/**
	 * Returns the model indices of all rows.
	 */
	final List<Integer> allRowIndices()
	{
		final List<Integer> rows = new ArrayList<Integer>();
		for (int row = 0; row < tableModel.getRowCount(); row++)
		{
			rows.add(Integer.valueOf(row));
		}
		return rows;
	}

	/**
	 * Computes every digest of the given model rows.
	 */
	final void computeDigests(final List<Integer> rows)
	{
		computeDigests(rows, getFirstDigestColumn(), getLastDigestColumn());
	}

	/**
	 * Computes the digests of the given model rows in the columns from firstColumn to lastColumn.
	 * Directories get no digest. A digest that the cache holds for the same file, last-modified
	 * time, algorithm and provider is shown at once; every other one is computed by a DigestTask
	 * off the event thread.
	 */
	final void computeDigests(final List<Integer> rows, final int firstColumn, final int lastColumn)
	{
		for (int i = 0; i < rows.size(); i++)
		{
			final int row = rows.get(i).intValue();
			final File file = tableModel.getFileAt(row);

			if (null == file || !file.isFile())
			{
				continue;
			}

			final Map<String, String> cached = options.isCachingEnabled() ? cache.load(file)
					: null;
			final boolean current = null != cached
					&& String.valueOf(file.lastModified()).equals(cached.get("lastModified"));

			for (int column = firstColumn; column <= lastColumn; column++)
			{
				final DigestAlgorithm algorithm = tableModel.getAlgorithm(column);
				final Provider provider = algorithm.getProvider();
				final String digest = current ? cached.get(FileDigestCache.key(algorithm.getName(),
						provider.getName(), String.valueOf(provider.getVersion()))) : null;

				if (MiscUtil.isAlphanumeric(digest))
				{
					tableModel.setValueAt(options.isLowercase() ? digest.toLowerCase() : digest
							.toUpperCase(), row, column);
				}
				else
				{
					worker.execute(new DigestTask(this, row, column, algorithm, file, progress));
				}
			}
		}
	}

	/**
	 * Returns the ticked rows and their digests in xml format for exporting. Directories are left
	 * out when the options export files only.
	 * 
	 * @return data in xml format for exporting, or null if the encoding is unsupported
	 */
	final String buildExportXml()
	{
		final Element root = new Element("DigestFile");
		root.setAttribute("date", Calendar.getInstance(Locale.getDefault()).getTime().toString());
		root.setAttribute("version", options.getExportVersion());

		// Rows are written in view order, so the export follows the current sort.
		for (int row = 0; row < tableModel.getRowCount(); row++)
		{
			final int index = fileTable.convertRowIndexToModel(row);
			final File file = tableModel.getFileAt(index);

			if (!isSelectedRow(index) || (options.isExportFiles() && file.isDirectory()))
			{
				continue;
			}

			final Element element = new Element("File");
			element.setAttribute("name", file.getPath());

			for (int column = getFirstDigestColumn(); column <= getLastDigestColumn(); column++)
			{
				final DigestAlgorithm algorithm = tableModel.getAlgorithm(column);
				final Element digest = new Element(algorithm.getName());
				digest.setAttribute("provider", DigestRegistry.providerKey(algorithm.getProvider()));
				digest.setText(tableModel.getValueAt(index, column).toString());
				element.addContent(digest);
			}
			root.addContent(element);
		}

		try
		{
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			XmlUtil.writeXml(new Document(root), options.getEncoding(), null, baos);
			return baos.toString(options.getEncoding());
		}
		catch (final UnsupportedEncodingException e)
		{
		}

		return null;
	}

	/**
	 * Replaces the rows with the given files and, in instant mode, computes their digests.
	 */
	@Override
	public final void entriesChanged(final List<File> files)
	{
		progress.setDone(true);
		progress = new SwingUtils();
		tableModel.clearEntries();

		for (int i = 0; i < files.size(); i++)
		{
			tableModel.addFile(files.get(i));
		}

		updateButtons();

		if (instantModeBox.isSelected())
		{
			computeDigests(allRowIndices());
		}
	}

	/**
	 * Sorts files with directories first, then by name.
	 */
	final File[] sortFiles(final File[] files)
	{
		Arrays.sort(files, new FileNameComparator(this));
		return files;
	}

	@Override
	public final void reset()
	{
		caseCheckBox.setSelected(options.isLowercase());
		instantModeBox.setSelected(options.isInstant());
	}

	@Override
	public final void refresh()
	{
		options.setDividerFile(splitPane.getDividerLocation());
	}

	/**
	 * Adds or removes the column of the algorithm; in instant mode a new column is computed.
	 */
	@Override
	public final void providerChanged(final Provider provider, final String name,
			final boolean enabled)
	{
		tableModel.providerChanged(provider, name, enabled);
		applyColumnRenderers();
		summaryPanel.providerChanged(provider, name, enabled);

		final int index = DigestAlgorithm.indexOf(algorithms, provider, name);

		if (enabled && -1 != index && instantModeBox.isSelected())
		{
			final int column = getFirstDigestColumn() + index;
			computeDigests(allRowIndices(), column, column);
		}
	}

	/**
	 * Rebuilds the columns from the enabled algorithms.
	 */
	@Override
	public final void clear()
	{
		tableModel.clear();

		final List<?> list = options.getEnabledAlgorithms();

		for (int i = 0; i < list.size(); i++)
		{
			final DigestAlgorithm algorithm = (DigestAlgorithm) list.get(i);
			providerChanged(algorithm.getProvider(), algorithm.getName(), algorithm.isEnabled());
		}
	}

	/**
	 * Marks the action bar's value valid when exactly one row is selected and its digest for the
	 * given provider and name equals the given one, ignoring case; otherwise invalid.
	 */
	@Override
	public final boolean accepts(final Provider provider, final String name, final String digest)
	{
		if (null != provider && null != name && null != digest && !digest.isEmpty()
				&& isSingleFileSelected())
		{
			final int row = fileTable.convertRowIndexToModel(fileTable.getSelectedRow());

			for (int column = getFirstDigestColumn(); column <= getLastDigestColumn(); column++)
			{
				if (DigestRegistry.matchesProvider(tableModel.getAlgorithm(column), provider, name)
						&& digest.equalsIgnoreCase((String) tableModel.getValueAt(row, column)))
				{
					return summaryPanel.markValid();
				}
			}
		}

		return summaryPanel.markInvalid();
	}

	@Override
	public final List<DigestAlgorithm> getSelections()
	{
		return algorithms;
	}
}
