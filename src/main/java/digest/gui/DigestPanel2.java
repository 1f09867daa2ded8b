/*
 * Hashes typed text with every enabled digest algorithm and shows one table row per algorithm,
 * with name, provider and digest columns. The text is encoded with the charset chosen in the combo
 * box. Package-visible fields (textArea, table, tableModel, digestColumn, settings, actionBar) are
 * shared with the listener classes. Those listeners call back into updateRow, getInputBytes, the
 * button updaters and hasSelectedRowWithText whenever the text, encoding, case option or selection
 * changes. Provider changes from the settings rebuild or extend the rows, and accepts compares an
 * external digest with the selected row to mark the action bar valid or invalid.
 */
package digest.gui;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.Provider;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.jdom.Document;
import org.jdom.Element;

import algorithm.DigestAlgorithm;
import algorithm.DigestRegistry;
import app.util.Crc32Util;
import app.util.HexUtil;
import app.xml.XmlUtil;
import digest.settings.AlgorithmTableModel;
import digest.settings.Clearable;
import digest.settings.FileDigestCache;
import digest.settings.ProviderListener;
import digest.settings.ProviderSelection;
import digest.settings.Refreshable;
import digest.settings.Resettable;
import digest.settings.Settings;
import sollevan.helper.MiscUtil;
import sollevan.renderer.AlphanumericTableCellRenderer;
import sollevan.renderer.TooltipTableCellRenderer;
import solberel.I18NButton;
import solberel.I18NCheckBox;
import solberel.I18NComboBox;
import solberel.I18NLabel;
import solberel.I18NMenuItem;
import solberel.I18NTable;
import solberel.LocalizedString;
import swingutil.SwingUtils;

/**
 * DigestPanel2 is a panel that computes message digests of the entered text, using various digest
 * algorithms.
 * 
 */
public final class DigestPanel2 extends JPanel implements ProviderListener, Refreshable,
		ProviderSelection, Resettable, Clearable
{
	/**
	 * splitPane
	 */
	private final JSplitPane splitPane;
	/**
	 * encodingBox
	 */
	private final JComboBox encodingBox;
	/**
	 * clearButton
	 */
	private final JButton clearButton;
	/**
	 * copyButton
	 */
	private final JButton copyButton;
	/**
	 * caseCheckBox
	 */
	private final I18NCheckBox caseCheckBox;
	/**
	 * textArea
	 */
	final JTextArea textArea;
	/**
	 * actionBar
	 */
	final ProviderPanel actionBar;
	/**
	 * table
	 */
	final JTable table;
	/**
	 * tableModel
	 */
	final AlgorithmTableModel tableModel;
	/**
	 * Model indices read once from the table model; configureColumns hands them straight to the
	 * column model, which indexes columns by view position.
	 */
	private final int nameColumn, providerColumn;
	/**
	 * digestColumn
	 */
	final int digestColumn;
	/**
	 * settings
	 */
	final Settings settings;
	/**
	 * diskFileExportLabel
	 */
	final static LocalizedString diskFileExportLabel = new LocalizedString(
			"export to disk file");
	/**
	 * clipboardLabel
	 */
	final static LocalizedString clipboardLabel = new LocalizedString("the system clipboard");
	/**
	 * Message pieces for the export listeners; ExportClipboardListener joins exportToLabel,
	 * clipboardLabel and successMessage with single spaces for its success dialog.
	 */
	final static LocalizedString exportToLabel = new LocalizedString("export to");
	final static LocalizedString successMessage = new LocalizedString("successfully");
	final static LocalizedString exportFailureMessage = new LocalizedString(
			"data exporting FAILURE");
	final static LocalizedString fileSelectFailureMessage = new LocalizedString(
			"FAILURE to select file");
	final static LocalizedString collectFailureMessage = new LocalizedString(
			"UNABLE to collect data for exporting");

	/**
	 * Constructor
	 * 
	 * @param settings
	 *            settings
	 */
	public DigestPanel2(final Settings settings)
	{
		super();
		this.settings = settings;
		final CellConstraints cc = new CellConstraints();
		// Three columns, the last one growing, and five rows, where row 3 takes the extra height;
		// the split pane spans rows 1 to 3 and the action bar sits alone in row 5.
		setLayout(new FormLayout(new ColumnSpec[] { FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0) }, new RowSpec[] {
				FormSpecs.DEFAULT_ROWSPEC, FormSpecs.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC }));

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		{
			final JPanel topPanel = new JPanel();
			topPanel.setBorder(Borders.DLU2);
			// Nine columns with the last growing; the text area spans columns 1 to 9 and rows 3 to
			// 5. Grouping columns 5 and 7 gives the clear and copy buttons equal widths.
			topPanel.setLayout(new FormLayout(new ColumnSpec[] { FormSpecs.DEFAULT_COLSPEC,
					FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
					FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
					FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
					FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
					new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0) }, new RowSpec[] {
					FormSpecs.DEFAULT_ROWSPEC, FormSpecs.LINE_GAP_ROWSPEC,
					FormSpecs.DEFAULT_ROWSPEC, FormSpecs.LINE_GAP_ROWSPEC,
					new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0) }));
			((FormLayout) topPanel.getLayout()).setColumnGroups(new int[][] { { 5, 7 } });

			{
				final I18NLabel label = new I18NLabel("encoding", -1, null, null);
				label.setHorizontalAlignment(SwingConstants.RIGHT);
				topPanel.add(label, cc.xy(1, 1));
			}

			encodingBox = new I18NComboBox(new DefaultComboBoxModel(SwingUtils.getAvailableCharsetNames()), false,
					null);
			// Starts on the platform default charset's display name, which getInputBytes later
			// passes to String.getBytes.
			encodingBox.setSelectedItem(Charset.defaultCharset().displayName());
			topPanel.add(encodingBox, cc.xy(3, 1));

			clearButton = new I18NButton("clear", GUIMain.clearIcon);
			clearButton.addActionListener(new ClearActionListener(this));
			clearButton.setMnemonic(KeyEvent.VK_L);
			topPanel.add(clearButton, cc.xy(5, 1));

			copyButton = new I18NButton("copy", GUIMain.copyIcon);
			copyButton.addActionListener(new CopyActionListener(this));
			copyButton.setMnemonic(KeyEvent.VK_C);
			topPanel.add(copyButton, cc.xy(7, 1));

			// The model starts from the algorithms enabled at construction, and later changes
			// arrive through providerChanged, registered just below. The three column indices must
			// be read here, before configureColumns and applyColumnRenderers use them.
			tableModel = new AlgorithmTableModel(this.settings.getEnabledAlgorithms());
			nameColumn = tableModel.algorithmColumnIndex();
			providerColumn = tableModel.providerColumnIndex();
			digestColumn = tableModel.messageDigestColumnIndex();
			table = new I18NTable(tableModel, true, false);
			this.settings.addProviderListener(this);
			this.settings.addLanguageListener(this);

			// The initial state is set before the item listener is added, so no change event fires
			// for it.
			caseCheckBox = new I18NCheckBox("lower case", this.settings.isLowercase());
			caseCheckBox.addItemListener(new CaseOptionListener(this));
			caseCheckBox.setToolTipKey("show message digest in lower case");
			caseCheckBox.setMnemonic(KeyEvent.VK_W);
			topPanel.add(caseCheckBox, cc.xy(9, 1));

			// One visible line of 80 columns; its scroll pane fills the growing part of the top
			// panel.
			textArea = new JTextArea("", 1, 80);
			final JPopupMenu textPopupMenu = new JPopupMenu();
			final I18NMenuItem clearMenuItem = new I18NMenuItem("clear", GUIMain.clearIcon);
			clearMenuItem.addActionListener(new ClearMenuListener(this));
			textPopupMenu.add(clearMenuItem);
			final I18NMenuItem copyMenuItem = new I18NMenuItem("copy", GUIMain.copyIcon);
			copyMenuItem.addActionListener(new CopyMenuListener(this));
			textPopupMenu.add(copyMenuItem);
			textPopupMenu.addPopupMenuListener(new MenuVisibilityListener(this, clearMenuItem));
			textArea.setComponentPopupMenu(textPopupMenu);
			// Every document edit recomputes all digest rows through TextChangeListener.
			textArea.getDocument().addDocumentListener(new TextChangeListener(this));
			textArea.setTabSize(4);
			topPanel.add(new JScrollPane(textArea), cc.xywh(1, 3, 9, 3));
			splitPane.setTopComponent(topPanel);
		}

		{
			final JPopupMenu popupMenu = new JPopupMenu();
			final I18NMenuItem exportToClipboardMenuItem = new I18NMenuItem(
					"export to the system clipboard", GUIMain.copyIcon);
			exportToClipboardMenuItem.addActionListener(new ExportClipboardListener(this));
			popupMenu.add(exportToClipboardMenuItem);
			final I18NMenuItem exportToDiskMenuItem = new I18NMenuItem("export to disk file",
					GUIMain.fileIcon);
			exportToDiskMenuItem.addActionListener(new ExportFileListener(this));
			popupMenu.add(exportToDiskMenuItem);
			popupMenu.addPopupMenuListener(new MenuRowCountListener(this,
					exportToClipboardMenuItem, exportToDiskMenuItem));
			table.setComponentPopupMenu(popupMenu);
			table.setFillsViewportHeight(true);
			table.setBorder(Borders.DLU2);
			configureColumns();
			applyColumnRenderers();
			table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
			// Sorting happens in the view only, which is why every read of the model first
			// converts view rows with convertRowIndexToModel.
			table.setRowSorter(new TableRowSorter(tableModel));
			splitPane.setBottomComponent(new JScrollPane(table));
		}

		// The divider position comes from the settings, and refresh writes it back.
		splitPane.setDividerLocation(this.settings.getDividerText());
		add(splitPane, cc.xywh(1, 1, 3, 3));

		actionBar = new ProviderPanel(this, this.settings);
		add(actionBar, cc.xywh(1, 5, 3, 1));

		// The encoding listener is added only after everything is built, so selecting the initial
		// charset earlier triggered no recomputation.
		encodingBox.addActionListener(new EncodingChangeListener(this));
		updateClearButton();
		updateCopyButton();
		actionBar.setVerifyEnabled(hasSelectedRowWithText());
		// The text is still empty at this point, so the calls above leave clear, copy and verify
		// disabled; change notification is registered last, once every field is assigned.
		this.settings.addChangeListener(this);
	}

	/**
	 * Gives every column from digestColumnIndex through lastColumnIndex an
	 * AlphanumericTableCellRenderer. Each model index is first mapped to its view position; if the
	 * last index lies below the first, no column is changed.
	 */
	private void applyColumnRenderers()
	{
		int i = tableModel.digestColumnIndex();
		final int last = tableModel.lastColumnIndex();
		for (; i <= last; i++)
		{
			final int index = table.convertColumnIndexToView(i);
			table.getColumnModel().getColumn(index)
					.setCellRenderer(new AlphanumericTableCellRenderer());
		}
	}

	/**
	 * Gives the name and provider columns a tooltip renderer and holds their widths between 90 and
	 * 180 pixels; providerChanged reruns this after the model changes.
	 */
	private void configureColumns()
	{
		final int[] cols = { nameColumn, providerColumn };
		for (int i = 0; i < cols.length; i++)
		{
			final TableColumn column = table.getColumnModel().getColumn(cols[i]);
			column.setCellRenderer(new TooltipTableCellRenderer());
			column.setMinWidth(90);
			column.setMaxWidth(180);
		}
	}

	/**
	 * Returns data in xml format for exporting.
	 * 
	 * @return data in xml format for exporting
	 */
	final String exportXml()
	{

		// Builds a DigestText root carrying the current date and the export version. Its first
		// child is a Text element with the input and its encoding name, followed by one element
		// per table row.
		final Element root = new Element("DigestText");
		root.setAttribute("date", Calendar.getInstance(Locale.getDefault()).getTime().toString());

		root.setAttribute("version", settings.getExportVersion());

		{
			final Element text = new Element("Text");
			text.setText(textArea.getText());
			text.setAttribute("encoding", (String) encodingBox.getSelectedItem());
			root.addContent(text);
		}

		final int rowCount = tableModel.getRowCount();

		for (int row = 0; row < rowCount; row++)
		{
			// Rows are written in the table's current sort order; each element is named after the
			// algorithm, carries a provider attribute keyed by the provider column's header, and
			// holds the digest as text.
			final int index = table.convertRowIndexToModel(row);
			final Element e = new Element(tableModel.getValueAt(index, nameColumn).toString());
			e.setAttribute(tableModel.getColumnName(providerColumn), tableModel.getValueAt(index,
					providerColumn).toString());
			e.setText(tableModel.getValueAt(index, digestColumn).toString());
			root.addContent(e);
		}

		final Document document = new Document(root);

		try
		{
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			XmlUtil.writeXml(document, settings.getEncoding(), null, baos);

			// The XML is written and decoded with the settings encoding. If that charset is
			// unsupported, null is returned and callers treat the export as failed.
			return baos.toString(settings.getEncoding());
		}
		catch (final UnsupportedEncodingException e1)
		{
		}

		return null;
	}

	/**
	 * Updates copyButton's state.
	 */
	final void updateCopyButton()
	{
		copyButton.setEnabled(!textArea.getText().isEmpty());
	}

	/**
	 * Computes the message digest of bytes with the specified algorithm and schedules it for the
	 * digest column of row.
	 * 
	 * @param row
	 *            row index in the table
	 * @param algorithm
	 *            algorithm
	 * @param bytes
	 *            bytes from which to compute message digest
	 */
	final void updateRow(final int row, final DigestAlgorithm algorithm, final byte[] bytes)
	{
		// This placeholder is kept when the digest comes back null or its length differs from the
		// algorithm's declared digest length.
		String text = "<???>";
		final String algorithmName = algorithm.getName();

		// CRC32 is formatted by Crc32Util rather than passing through the generic digest path.
		if (algorithmName.equals("CRC32"))
		{
			text = Crc32Util.crc32Hex(bytes);
		}
		else
		{
			final MiscUtil md = new MiscUtil();
			final byte[] digest = md.digest(bytes, algorithmName);

			if (null != digest && algorithm.getDigestLength() == digest.length)
			{
				text = HexUtil.toHex(digest);
			}
		}

		// The text is upper-cased when lower case is off; otherwise it stays as the hex helpers
		// return it, placeholder included.
		if (!settings.isLowercase())
		{
			text = text.toUpperCase();
		}

		// The value is queued through FileDigestCache.setValueLater at model row `row`. Throughout
		// this class, an algorithm's position in getAlgorithms serves as its model row index.
		FileDigestCache.setValueLater(tableModel, text, row, digestColumn, null);
	}

	/**
	 * Returns bytes from textArea.
	 * 
	 * @return bytes from textArea
	 */
	final byte[] getInputBytes()
	{
		// Returns null for empty text, no selected encoding, or a charset name String.getBytes
		// rejects. Callers then skip digesting, so the cleared rows stay empty. Example: "abc" in
		// UTF-8 gives 3 bytes.
		final String text = textArea.getText();
		final Object object = encodingBox.getSelectedItem();
		byte[] bytes = null;

		if (!text.isEmpty() && object != null)
		{
			try
			{
				bytes = text.getBytes(object.toString());
			}
			catch (final UnsupportedEncodingException e1)
			{

			}
		}

		return bytes;
	}

	/**
	 * Updates clearButton's state.
	 */
	final void updateClearButton()
	{
		clearButton.setEnabled(!textArea.getText().isEmpty());
	}

	/**
	 * Returns true if there is exactly one row selected and the textArea is not empty.
	 * 
	 * @return true if there is exactly one row selected and the textArea is not empty
	 */
	public final boolean hasSelectedRowWithText()
	{
		// An empty table, no selection, or several selected rows all give false, as does empty
		// text with one row selected.
		if (table.getRowCount() > 0)
		{

			final int[] selected = table.getSelectedRows();
			if (null != selected && 1 == selected.length)
			{
				if (textArea.getText().isEmpty())
				{
					return false;
				}
				return true;
			}
		}

		return false;
	}

	@Override
	public final void reset()
	{
		// Setting the box fires its item listener whenever the state differs, which re-cases the
		// digest column as a side effect.
		caseCheckBox.setSelected(settings.isLowercase());
	}

	@Override
	public final void refresh()
	{
		// Saves the current divider position so a panel later built from these settings restores
		// it.
		settings.setDividerText(splitPane.getDividerLocation());
	}

	@Override
	public final void providerChanged(final Provider provider, final String name,
			final boolean enabled)
	{
		// The model is updated first, so the column setup and the index lookup below see its new
		// rows.
		tableModel.providerChanged(provider, name, enabled);
		configureColumns();
		applyColumnRenderers();
		actionBar.providerChanged(provider, name, enabled);

		// Only a newly enabled algorithm gets its digest computed at once from the current text;
		// the other rows keep their values. For example, enabling an algorithm found at list index
		// 2, with text present, calls updateRow(2, ...).
		if (enabled)
		{
			final List<?> list = tableModel.getAlgorithms();
			final int index = DigestAlgorithm.indexOf(list, provider, name);

			// -1 means the algorithm is not in the model list, so nothing is computed.
			if (-1 != index)
			{
				final byte[] bytes = getInputBytes();

				if (list != null && !list.isEmpty() && bytes != null)
				{
					updateRow(index, (DigestAlgorithm) list.get(index), bytes);
				}
			}
		}
		else
		{
			// Disabling can change which row is selected, so the verify availability is
			// recomputed.
			actionBar.setVerifyEnabled(hasSelectedRowWithText());
		}

		if (table instanceof I18NTable)
		{
			((I18NTable) table).onLocaleChanged(null);
		}
	}

	@Override
	public final void clear()
	{
		// After emptying the model, every algorithm from getEnabledAlgorithms is replayed through
		// providerChanged with its own enabled flag. This rebuilds the rows and recomputes the
		// digests of the enabled ones.
		tableModel.clear();

		final List<?> list = settings.getEnabledAlgorithms();

		if (!list.isEmpty())
		{
			for (int i = 0; i < list.size(); i++)
			{
				providerChanged(((DigestAlgorithm) list.get(i)).getProvider(),
						((DigestAlgorithm) list.get(i)).getName(), ((DigestAlgorithm) list.get(i))
								.isEnabled());
			}
		}
	}

	@Override
	public final boolean accepts(final Provider provider, final String name, final String digest)
	{
		// Invalid is marked and returned whenever an argument is null or empty, the selection is
		// not exactly one row, the selected row's algorithm does not match the provider and name,
		// or the digests differ.
		if (null != provider && null != name && !name.isEmpty() && null != digest
				&& !digest.isEmpty())
		{
			final int[] indices = table.getSelectedRows();

			if (null != indices && indices.length == 1)
			{
				// The selected view row is converted to a model row, which also indexes
				// getAlgorithms.
				final int convertedRowIndex = table.convertRowIndexToModel(indices[0]);
				final DigestAlgorithm algorithm = tableModel.getAlgorithms().get(
						convertedRowIndex);

				if (DigestRegistry.matchesProvider(algorithm, provider, name))
				{
					final String value = (String) tableModel.getValueAt(convertedRowIndex,
							digestColumn);

					// The comparison ignores case, so "AB12" matches "ab12" whatever the
					// lower-case option.
					if (value.compareToIgnoreCase(digest) == 0)
					{
						return actionBar.markValid();
					}
				}
			}
		}

		return actionBar.markInvalid();
	}

	@Override
	public final List<DigestAlgorithm> getSelections()
	{
		// Returns the model's algorithm list in model row order.
		return tableModel.getAlgorithms();
	}
}
