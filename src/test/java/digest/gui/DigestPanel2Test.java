/*
 * Tests the text tab, where DigestPanel2 digests the text typed into its text area with each
 * enabled algorithm, one table row per algorithm. The tests cover digest values, case changes,
 * verification through the action bar, algorithms being turned off or on, translated headers and
 * XML export. setUp deletes stored options, builds a fresh Settings and panel on the event thread,
 * types a line and waits for a digest, so each test starts with computed values. row turns an
 * algorithm name into its model row, and selectRow selects that row in view coordinates.
 */
package digest.gui;

import static digest.gui.Gui.edt;
import static digest.gui.Gui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

import algorithm.DigestAlgorithm;
import digest.settings.Settings;
import sollevan.helper.MiscUtil;

public class DigestPanel2Test {

	private Settings options;
	private DigestPanel2 panel;

	@Before
	public void setUp() throws Exception {
		new File(System.getProperty("user.home"), ".fpoptions.xml").delete();
		options = new Settings();
		panel = edt(() -> new DigestPanel2(options));
		edt(() -> panel.textArea.setText("hello world\n"));
		// Digests arrive off the event thread, so setUp polls until row 1 holds an alphanumeric
		// value.
		waitFor(() -> MiscUtil.isAlphanumeric((String) panel.tableModel.getValueAt(1, panel.digestColumn)));
	}

	private int row(final String name) {
		// Rows follow the order of getSelections; the first selection's provider is used for every
		// name, so a name from another provider gives -1.
		return DigestAlgorithm.indexOf(panel.getSelections(), panel.getSelections().get(0).getProvider(), name);
	}

	private void selectRow(final String name) {
		// The table has a sorter, so the model row is converted to a view index before it is
		// selected.
		final int view = panel.table.convertRowIndexToView(row(name));
		panel.table.setRowSelectionInterval(view, view);
	}

	@Test
	public void typedTextGetsTheDigestsOfTheEnabledAlgorithms() throws Exception {
		assertEquals(DigestPanelTest.MD5, panel.tableModel.getValueAt(row("MD5"), panel.digestColumn));
		assertEquals(DigestPanelTest.SHA256, panel.tableModel.getValueAt(row("SHA-256"), panel.digestColumn));
		// A digest still queued when the table is cleared is dropped.
		edt(() -> {
			// setValueAt here stands for a task that finishes after the clear; neither the model
			// nor the table view may get a row back from it.
			panel.tableModel.clear();
			panel.tableModel.setValueAt(DigestPanelTest.MD5, 1, panel.digestColumn);
		});
		assertEquals(0, panel.tableModel.getRowCount());
		assertEquals(0, (int) edt(() -> panel.table.getRowCount()));
	}

	@Test
	public void caseOptionRecasesAndVerificationMarksTheSelectedRow() throws Exception {
		edt(() -> {
			// reset reapplies the case option to digests already shown, so the MD5 cell turns
			// upper case.
			options.setLowercase(false);
			panel.reset();
			assertEquals(DigestPanelTest.MD5.toUpperCase(),
					panel.tableModel.getValueAt(row("MD5"), panel.digestColumn));
			selectRow("MD5");
			final java.security.Provider provider = panel.getSelections().get(0).getProvider();
			// The selected MD5 row matches its own digest and rejects the SHA-256 value, which
			// belongs to another algorithm.
			assertTrue(panel.accepts(provider, "MD5", DigestPanelTest.MD5));
			assertFalse(panel.accepts(provider, "MD5", DigestPanelTest.SHA256));
		});
	}

	@Test
	public void typedValueIsVerifiedAsItIsTyped() throws Exception {
		edt(() -> {
			selectRow("MD5");
			panel.actionBar.nameCombo.setSelectedItem("MD5");
			// Once verify is ticked, each edit of the value is checked: upper-case text still
			// matches and shows green, an empty field shows red.
			panel.actionBar.verifyBox.doClick();
			panel.actionBar.valueField.setText(DigestPanelTest.MD5.toUpperCase());
			assertEquals(Color.green, panel.actionBar.valueField.getBackground());
			panel.actionBar.valueField.setText("");
			assertEquals(Color.red, panel.actionBar.valueField.getBackground());
		});
	}

	@Test
	public void verificationTickedInTheOptionsMakesTheFieldsUsableAndChecks() throws Exception {
		edt(() -> {
			selectRow("MD5");
			panel.actionBar.nameCombo.setSelectedItem("MD5");
			panel.actionBar.valueField.setText(DigestPanelTest.MD5);
			// What the options dialog's "text" box does.
			options.setVerifyText(true);
			// After fireChanged the field is enabled and the value typed before is checked
			// straight away.
			options.fireChanged();
			assertTrue(panel.actionBar.valueField.isEnabled());
			assertEquals(Color.green, panel.actionBar.valueField.getBackground());
		});
	}

	@Test
	public void algorithmTurnedOffAfterTheTextWasClearedLeavesTheNameList() throws Exception {
		edt(() -> {
			// With the text cleared, turning MD5 off leaves one selection and removes MD5 from the
			// action bar's name list.
			panel.textArea.setText("");
			options.setAlgorithmEnabled("SUN", "MD5", false);
			options.fireAlgorithmChanged("SUN", "MD5", false);
			assertEquals(1, panel.getSelections().size());
			assertEquals(-1, ((javax.swing.DefaultComboBoxModel<?>) panel.actionBar.nameCombo.getModel()).getIndexOf("MD5"));
		});
	}

	@Test
	public void translatedHeadersStayTranslatedAfterAnAlgorithmChange() throws Exception {
		// A German file translating only "algorithm" is written next to a copy of the schema in a
		// lang directory under the home directory, and languages are reloaded from there.
		final File dir = new File(System.getProperty("user.home"), "lang");
		dir.mkdirs();
		java.nio.file.Files.copy(new File("src/main/i18n3rd/fpi18n.xsd").toPath(), new File(dir, "fpi18n.xsd").toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		java.nio.file.Files.write(new File(dir, "fpi18n_deDE.xml").toPath(), ("<fpi18n><strings>"
				+ "<string source=\"algorithm\">Algorithmus</string></strings></fpi18n>").getBytes("UTF-8"));
		options.setLangDirectory(dir.getPath());
		options.setLangEnabled(true);
		options.reloadLanguages();
		try {
			edt(() -> {
				// What the options dialog's language combo does.
				options.setPreferredLocale(java.util.Locale.GERMANY);
				solberel.I18NHelper.getInstance().setBundle(options, options.getPreferredLocale());
				options.setAlgorithmEnabled("SUN", "SHA-1", true);
				options.fireAlgorithmChanged("SUN", "SHA-1", true);
				// Column 1's header must still read the translation after the algorithm change
				// rebuilds the columns.
				assertEquals("Algorithmus", panel.table.getColumnModel().getColumn(1).getHeaderValue());
			});
		} finally {
			// The bundle is set back to Locale.US with no settings so later tests do not run with
			// the German strings.
			edt(() -> solberel.I18NHelper.getInstance().setBundle(null, java.util.Locale.US));
		}
	}

	@Test
	public void exportIsWrittenInTheExportEncoding() throws Exception {
		// The encoding is set before the text is typed; the umlauts and sharp s must survive in an
		// export declared as ISO-8859-1.
		options.setEncoding("ISO-8859-1");
		edt(() -> panel.textArea.setText("Gr\u00fc\u00dfe aus K\u00f6ln"));
		final String xml = edt(() -> panel.exportXml());
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>")
				&& xml.contains(">Gr\u00fc\u00dfe aus K\u00f6ln<"));
	}

	@Test
	public void exportHoldsTextEncodingAndDigests() throws Exception {
		final String xml = edt(() -> panel.exportXml());
		// A fresh Settings exports in the platform's default charset, and the export holds the
		// typed text and its SHA-256 digest.
		assertTrue(xml, xml.contains("hello world") && xml.contains(DigestPanelTest.SHA256)
				&& xml.contains("encoding=\"" + java.nio.charset.Charset.defaultCharset().displayName()));
	}
}
