/*
 * Exercises the file tab of the digest GUI: setUp writes a small text file and an empty subfolder
 * into a temporary folder, removes saved options, empties the digest cache and builds a
 * DigestPanel on the event dispatch thread. Tests drive the panel through Gui.edt, which runs a
 * step on the event dispatch thread and hands back its value, and Gui.waitFor, which re-reads a
 * condition there every 50 ms until background digest tasks have filled the table. The column and
 * value helpers find cells by algorithm name, so no test depends on column order. The options and
 * cache objects given to the panel are shared, and tests change them to see the panel follow.
 */
package digest.gui;

import static digest.gui.Gui.edt;
import static digest.gui.Gui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import algorithm.DigestAlgorithm;
import digest.settings.FileDigestCache;
import digest.settings.Settings;
import sollevan.helper.MiscUtil;

public class DigestPanelTest {

	/**
	 * Expected hex digests of the "hello world\n" bytes that setUp writes to a.txt; table cells
	 * and cache entries are compared against them in lower case unless a test switches the case
	 * option.
	 */
	static final String MD5 = "6f5902ac237024bdd0c176cb93063dc4";
	static final String SHA256 = "a948904f2f0f479b8f8197694b30184b0d2ed1c1cd2a1ec0fb85d299a192a447";

	/**
	 * Gives every test a fresh directory that is removed afterwards, so a.txt and sub never carry
	 * over between tests.
	 */
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	private Settings options;
	private FileDigestCache cache;
	private DigestPanel panel;
	/**
	 * text has known content and gets digests; directory is an empty folder whose rows are
	 * expected to stay blank.
	 */
	private File text, directory;

	@Before
	public void setUp() throws Exception {
		text = folder.newFile("a.txt");
		Files.write(text.toPath(), "hello world\n".getBytes("UTF-8"));
		directory = folder.newFolder("sub");
		// Options saved by an earlier test would change the defaults.
		new File(System.getProperty("user.home"), ".fpoptions.xml").delete();
		// Built only after the options file is gone, so it starts from defaults; the cache is
		// bound to these options and emptied so no digest stored by an earlier test is served.
		options = new Settings();
		cache = new FileDigestCache(options);
		cache.deleteCache();
		panel = edt(() -> new DigestPanel(options, cache));
	}

	/**
	 * Scans only the digest columns, first to last inclusive, and returns the model index of the
	 * one whose algorithm has this name, or -1 when no such algorithm is enabled.
	 */
	private int column(final String name) {
		for (int c = panel.getFirstDigestColumn(); c <= panel.getLastDigestColumn(); c++) {
			if (panel.tableModel.getAlgorithm(c).getName().equals(name)) {
				return c;
			}
		}
		return -1;
	}

	/**
	 * Reads by model indices, so moving columns in the view never changes which cell is read.
	 */
	private String value(final int row, final String name) {
		return (String) panel.tableModel.getValueAt(row, column(name));
	}

	/**
	 * Replaces all rows with the given files, then polls until row 0's SHA-256 cell is
	 * alphanumeric; only the first file's result is awaited.
	 */
	private void choose(final File... files) throws Exception {
		edt(() -> panel.entriesChanged(Arrays.asList(files)));
		waitFor(() -> MiscUtil.isAlphanumeric(value(0, "SHA-256")));
	}

	@Test
	public void treeBrowsesDirectoriesFirstAndChoosesSelectedFiles() throws Exception {
		// Created before the node is expanded so it is among the loaded children; it is selected
		// second and expected at row 1.
		final File later = folder.newFile("b.txt");
		edt(() -> {
			final DefaultTreeModel model = (DefaultTreeModel) panel.fileTree.getModel();
			final DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
			final DefaultMutableTreeNode node = new DefaultMutableTreeNode(folder.getRoot());
			root.add(node);
			model.reload();
			// The tree gets a size and a layout so the new row has bounds to aim the mouse press
			// at, 2 pixels inside its corner.
			panel.fileTree.setSize(400, 2000);
			panel.fileTree.doLayout();
			final int row = panel.fileTree.getRowForPath(new TreePath(node.getPath()));
			final java.awt.Rectangle r = panel.fileTree.getRowBounds(row);
			panel.fileTree.dispatchEvent(new MouseEvent(panel.fileTree, MouseEvent.MOUSE_PRESSED,
					0, 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
			// Three children: sub first, then a.txt and b.txt.
			assertEquals(3, node.getChildCount());
			assertEquals(directory, ((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject());
			assertEquals(text, ((DefaultMutableTreeNode) node.getChildAt(1)).getUserObject());
			// A node without a file after a file node shows its own text.
			final javax.swing.tree.TreeCellRenderer renderer = panel.fileTree.getCellRenderer();
			// Its result is unused; this call only leaves the shared renderer set up for a file
			// node before the plain String node is rendered.
			renderer.getTreeCellRendererComponent(panel.fileTree, node.getChildAt(1), true, false, true, 1, false);
			assertEquals("loading", ((javax.swing.JLabel) renderer.getTreeCellRendererComponent(panel.fileTree,
					new DefaultMutableTreeNode("loading"), false, false, true, 2, false)).getText());
			// Selecting the nodes is all it takes to choose them; no separate action is fired.
			panel.fileTree.setSelectionPaths(new TreePath[] {
					new TreePath(((DefaultMutableTreeNode) node.getChildAt(1)).getPath()),
					new TreePath(((DefaultMutableTreeNode) node.getChildAt(2)).getPath()) });
		});
		assertEquals(2, (int) edt(() -> panel.tableModel.getRowCount()));
		assertEquals(later, panel.tableModel.getFileAt(1));
	}

	@Test
	public void droppedFilesReplaceTheRows() throws Exception {
		// Two rows are loaded first, so the drop can be seen to replace rows rather than add to
		// them.
		choose(text, directory);
		// Claims to support every flavor and returns a one-element list holding sub whatever
		// flavor is asked for.
		final Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.stringFlavor, DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(final DataFlavor flavor) {
				return true;
			}

			public Object getTransferData(final DataFlavor flavor) {
				return Arrays.asList(directory);
			}
		};
		// The event sits on a DropTarget for the file table and overrides getTransferable,
		// acceptDrop and dropComplete, so FileDropListener.drop can be called directly with the
		// fake file list.
		edt(() -> new FileDropListener(panel).drop(new DropTargetDropEvent(new DropTarget(panel.fileTable,
				null).getDropTargetContext(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() {
				return files;
			}

			public void acceptDrop(final int action) {
			}

			public void dropComplete(final boolean success) {
			}
		}));
		assertEquals(1, panel.tableModel.getRowCount());
		assertEquals(directory, panel.tableModel.getFileAt(0));
	}

	@Test
	public void instantModeComputesFilesAndLeavesDirectoriesEmpty() throws Exception {
		// a.txt is row 0 and gets both digests; sub is row 1 and its MD5 cell holds the empty
		// string.
		choose(text, directory);
		assertEquals(MD5, value(0, "MD5"));
		assertEquals(SHA256, value(0, "SHA-256"));
		assertEquals("", value(1, "MD5"));
		// A value that is no digest is flagged in bold italic.
		final int view = panel.fileTable.convertColumnIndexToView(column("MD5"));
		final java.awt.Font font = edt(() -> {
			// Setting the odd value and preparing the renderer in one step reads the font that
			// cell would be painted with.
			panel.tableModel.setValueAt("<???>", 0, column("MD5"));
			return panel.fileTable.prepareRenderer(panel.fileTable.getCellRenderer(0, view), 0, view).getFont();
		});
		assertTrue(font.isBold() && font.isItalic());
	}

	@Test
	public void tasksOfReplacedRowsLeaveTheNewRowsAlone() throws Exception {
		// 4096 zero bytes give the replaced row digest tasks of its own.
		final File old = folder.newFile("old.bin");
		Files.write(old.toPath(), new byte[4096]);
		// a.txt's MD5 is put in the cache beforehand, so the new row's MD5 can come from there.
		cache.store(text, panel.tableModel.getAlgorithm(column("MD5")), MD5);
		// Both calls run in one event-dispatch step, so the rows are replaced again before the
		// thread handles anything else.
		edt(() -> {
			panel.entriesChanged(Arrays.asList(old));
			panel.entriesChanged(Arrays.asList(text));
		});
		// The SHA-256 task of the new row was queued after the tasks of the replaced row.
		waitFor(() -> SHA256.equals(value(0, "SHA-256")));
		// Row 0 must still show a.txt's MD5, so no result computed for old.bin landed on the new
		// row.
		assertEquals(MD5, edt(() -> value(0, "MD5")));
	}

	@Test
	public void withoutInstantModeOnlyStartComputes() throws Exception {
		edt(() -> {
			panel.instantModeBox.setSelected(false);
			panel.entriesChanged(Arrays.asList(text));
		});
		// A fixed 300 ms pause gives any task that did start time to write before the cell is
		// checked to be still empty.
		Thread.sleep(300);
		assertEquals("", edt(() -> value(0, "MD5")));
		// The start action is run with a null event; only after it does the MD5 cell fill.
		edt(() -> new RefreshActionListener(panel).actionPerformed(null));
		waitFor(() -> MD5.equals(value(0, "MD5")));
	}

	@Test
	public void largeFileIsCachedAndServedFromTheCache() throws Exception {
		// 1048577 bytes, one byte over 1024 * 1024, filled from a seeded Random so the content and
		// digests are the same on every run.
		final File big = folder.newFile("big.bin");
		final byte[] bytes = new byte[1024 * 1024 + 1];
		new Random(1).nextBytes(bytes);
		Files.write(big.toPath(), bytes);
		// With a cache size of 1 this file is expected to be cached.
		options.setCacheSize(1);
		choose(big);
		final DigestAlgorithm md5 = panel.tableModel.getAlgorithm(column("MD5"));
		// The key is built from the algorithm name, provider name and provider version, the same
		// parts the panel's MD5 algorithm has.
		final String key = FileDigestCache.key("MD5", md5.getProvider().getName(),
				String.valueOf(md5.getProvider().getVersion()));
		assertEquals(value(0, "MD5"), cache.load(big).get(key));
		// A second computation shows what the cache holds for the file.
		cache.store(big, md5, "abcdef0123");
		// The assert that follows does not wait, so the cached value must already be on the cell
		// when computeDigests returns on the event dispatch thread.
		edt(() -> panel.computeDigests(panel.allRowIndices()));
		assertEquals("abcdef0123", edt(() -> value(0, "MD5")));
		// Once the file changes, the cached digest no longer applies.
		big.setLastModified(big.lastModified() - 10000);
		edt(() -> panel.computeDigests(panel.allRowIndices()));
		// A fresh alphanumeric digest different from the planted one shows the file was read
		// again.
		waitFor(() -> MiscUtil.isAlphanumeric(value(0, "MD5")) && !"abcdef0123".equals(value(0, "MD5")));
	}

	@Test
	public void smallFileIsNotCachedBelowAThresholdInGigabytes() throws Exception {
		// a.txt holds 12 bytes, far below 2 GB, so no entry is expected in the cache for it.
		options.setCacheUnit("GB");
		options.setCacheSize(2);
		choose(text);
		assertTrue(cache.load(text).isEmpty());
	}

	@Test
	public void digestsOfTheOldContentLeaveTheCacheWhenTheFileChanges() throws Exception {
		final DigestAlgorithm md5 = panel.tableModel.getAlgorithm(column("MD5"));
		final DigestAlgorithm sha256 = panel.tableModel.getAlgorithm(column("SHA-256"));
		cache.store(text, md5, MD5);
		cache.store(text, sha256, SHA256);
		// Moving the modification time back 10 seconds makes the file look changed to the cache
		// before the next store.
		text.setLastModified(text.lastModified() - 10000);
		cache.store(text, md5, "abcdef0123");
		assertEquals(2, cache.load(text).size());
		assertTrue(cache.load(text).containsValue("abcdef0123"));
	}

	@Test
	public void crc32KeepsItsLeadingZerosOnBothTabs() throws Exception {
		// The same bytes go to the file and to the text area, so both tabs must show the CRC32
		// 00b394aa with its leading zeros.
		Files.write(text.toPath(), "file 313\n".getBytes("UTF-8"));
		// Shares the options with the file tab, so one algorithm change reaches both tabs.
		final DigestPanel2 textPanel = edt(() -> new DigestPanel2(options));
		edt(() -> {
			// Enabling CRC32 and firing the change adds it to every listener of these options,
			// here both tabs.
			options.setAlgorithmEnabled("localdigest", "CRC32", true);
			options.fireAlgorithmChanged("localdigest", "CRC32", true);
			textPanel.textArea.setText("file 313\n");
		});
		choose(text);
		waitFor(() -> "00b394aa".equals(value(0, "CRC32")));
		// On the text tab algorithms are rows, so indexOf finds the CRC32 row from the same
		// provider as the file tab's column.
		final int row = DigestAlgorithm.indexOf(textPanel.getSelections(),
				panel.tableModel.getAlgorithm(column("CRC32")).getProvider(), "CRC32");
		waitFor(() -> "00b394aa".equals(textPanel.tableModel.getValueAt(row, textPanel.digestColumn)));
	}

	@Test
	public void movedColumnsKeepVerificationCaseAndHeaderClicks() throws Exception {
		choose(text);
		// A model index, which stays valid after the view column is moved below.
		final int sha = column("SHA-256");
		edt(() -> {
			// "enable" dragged to the right end
			panel.fileTable.moveColumn(0, panel.fileTable.getColumnCount() - 1);
			panel.fileTable.setRowSelectionInterval(0, 0);
			// The cell is emptied and set again only after verification is set up, so the
			// comparison runs when the value arrives; green means the values match.
			panel.tableModel.setValueAt("", 0, sha);
			panel.summaryPanel.nameCombo.setSelectedItem("SHA-256");
			panel.summaryPanel.verifyBox.doClick();
			panel.summaryPanel.valueField.setText(SHA256);
			panel.tableModel.setValueAt(SHA256, 0, sha);
			assertEquals(java.awt.Color.green, panel.summaryPanel.valueField.getBackground());

			// The other tab's box unticks this one through the options.
			options.setLowercase(false);
			// Firing the change makes the panel show every digest in upper case.
			options.fireChanged();
			assertEquals(MD5.toUpperCase(), value(0, "MD5"));
			assertEquals(SHA256.toUpperCase(), value(0, "SHA-256"));

			final javax.swing.table.JTableHeader header = panel.fileTable.getTableHeader();
			final int view = panel.fileTable.convertColumnIndexToView(sha);
			// A double click on the SHA-256 header, located through its view index because columns
			// have moved.
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
					header.getHeaderRect(view).x + 5, 5, 2, false));
			assertTrue(panel.fileTable.getColumnModel().getColumn(view)
					.getHeaderRenderer() instanceof sollevan.renderer.DelegatingTableCellRenderer);
		});
	}

	@Test
	public void caseFollowsTheOptionOnTickedRowsAndSelectAllNoneTick() throws Exception {
		// empty.txt becomes row 1.
		choose(text, folder.newFile("empty.txt"));
		edt(() -> {
			// setFlag ticks or unticks every row, which countSelected reads back from the Boolean
			// column 0.
			panel.setFlag(false);
			assertEquals(0, panel.countSelected());
			panel.setFlag(true);
			assertEquals(2, panel.countSelected());
			// Unticking row 1 before reset keeps it out of the case change, so it keeps the
			// lower-case MD5 while row 0 turns upper case.
			panel.tableModel.setValueAt(Boolean.FALSE, 1, 0);
			options.setLowercase(false);
			panel.reset();
		});
		assertEquals(MD5.toUpperCase(), value(0, "MD5"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", value(1, "MD5"));
	}

	@Test
	public void exportLeavesOutDirectoriesWhenFilesOnly() throws Exception {
		choose(text, directory);
		// With files-only export, the XML holds a.txt's path and MD5 but not sub's path; the
		// closing quote makes the check match sub's path as a whole quoted value.
		options.setExportFiles(true);
		String xml = edt(() -> panel.buildExportXml());
		assertTrue(xml, xml.contains(MD5) && xml.contains(text.getPath()));
		assertFalse(xml, xml.contains(directory.getPath() + "\""));
		options.setExportFiles(false);
		xml = edt(() -> panel.buildExportXml());
		assertTrue(xml, xml.contains(directory.getPath() + "\""));
	}

	@Test
	public void verificationComparesTheSelectedRow() throws Exception {
		choose(text);
		final DigestAlgorithm md5 = panel.tableModel.getAlgorithm(column("MD5"));
		edt(() -> {
			// With no row selected accepts is false even for the right digest; with row 0 selected
			// it matches regardless of case and rejects a digest of another algorithm.
			assertFalse(panel.accepts(md5.getProvider(), "MD5", MD5));
			panel.fileTable.setRowSelectionInterval(0, 0);
			assertTrue(panel.accepts(md5.getProvider(), "MD5", MD5.toUpperCase()));
			assertFalse(panel.accepts(md5.getProvider(), "MD5", SHA256));
		});
	}

	@Test
	public void verificationCombosFollowTheProviderOfEachChange() throws Exception {
		// Component 1 of the summary panel is taken to be the provider combo.
		final javax.swing.JComboBox<?> providers = (javax.swing.JComboBox<?>) panel.summaryPanel.getComponent(1);
		final java.security.Provider sun = panel.tableModel.getAlgorithm(column("MD5")).getProvider();
		edt(() -> {
			options.setAlgorithmEnabled("localdigest", "CRC32", true);
			options.fireAlgorithmChanged("localdigest", "CRC32", true);
			// After enabling CRC32 and then SHA-1 of the MD5 provider, the combo is expected to
			// show that provider.
			options.setAlgorithmEnabled(sun.getName(), "SHA-1", true);
			options.fireAlgorithmChanged(sun.getName(), "SHA-1", true);
			assertEquals(sun, panel.summaryPanel.getSelectedProvider());
			// Off while another provider is shown: its entry leaves the combo.
			options.setAlgorithmEnabled("localdigest", "CRC32", false);
			options.fireAlgorithmChanged("localdigest", "CRC32", false);
			assertEquals(1, providers.getItemCount());
		});
		// Another provider that gains a name already shown is listed and chosen.
		final java.security.Provider other = new java.security.Provider("other", 1.0, "") {
		};
		edt(() -> panel.summaryPanel.providerChanged(other, "MD5", true));
		assertEquals(other, panel.summaryPanel.getSelectedProvider());
		// Same-named providers are ordered by version number.
		assertTrue(algorithm.DigestRegistry.isNewerVersion(new java.security.Provider("p", 9.0, "") {
		}, new java.security.Provider("p", 10.0, "") {
		}));
	}

	@Test
	public void clearedColumnsLeaveTheTable() throws Exception {
		choose(text);
		edt(() -> {
			// Both defaults are turned off without firing; clear rebuilds the columns from the
			// options, leaving the two columns that hold no digest.
			options.setAlgorithmEnabled("SUN", "MD5", false);
			options.setAlgorithmEnabled("SUN", "SHA-256", false);
			panel.clear();
			assertEquals(2, panel.fileTable.getColumnCount());
		});
	}

	@Test
	public void enablingAnAlgorithmAddsItsColumnToBothTabsAndRestoreRebuilds() throws Exception {
		// Made before any rows are chosen, so it is listening when CRC32 is enabled.
		final DigestPanel2 textPanel = edt(() -> new DigestPanel2(options));
		choose(text);
		edt(() -> {
			options.setAlgorithmEnabled("localdigest", "CRC32", true);
			options.fireAlgorithmChanged("localdigest", "CRC32", true);
		});
		waitFor(() -> "af083b2d".equals(value(0, "CRC32")));
		// Three algorithm rows: CRC32 added to the two defaults.
		assertEquals(3, textPanel.tableModel.getRowCount());
		edt(() -> {
			// Restoring defaults and firing a language change rebuilds the table: CRC32 is gone
			// and four columns remain, two of them digests.
			options.resetDefaults();
			options.fireLanguageChanged();
		});
		assertEquals(-1, column("CRC32"));
		assertEquals(4, panel.tableModel.getColumnCount());
	}
}
