/*
 * Drives PreferencesDialog and AdvancedDialog against a live Settings and checks that each control
 * writes to the settings at once, that panels built on the same settings follow, and that the
 * reload and load listeners bring back the default values. Each test deletes .fpoptions.xml from
 * the home directory before building its Settings, and all Swing work goes through Gui.edt.
 */
package digest.gui;

import static digest.gui.Gui.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.junit.Test;

import digest.settings.FileDigestCache;
import digest.settings.Settings;
import solberel.I18NTabbedPane;

public class DialogsTest {

	@Test
	public void optionsAndAdvancedDialogsChangeSettingsPanelsAndRestore() throws Exception {
		new File(System.getProperty("user.home"), ".fpoptions.xml").delete();
		final Settings settings = new Settings();
		new FileDigestCache(settings);
		final DigestPanel2 text = edt(() -> new DigestPanel2(settings));
		final I18NTabbedPane tabs = edt(() -> new I18NTabbedPane(settings.getTabPlacement()));
		final PreferencesDialog options = edt(() -> new PreferencesDialog(new JFrame(), settings, tabs));
		edt(() -> {
			// Each setting is checked right after its control changes, with no apply step in
			// between.
			options.tabsPlacementCombo.setSelectedItem("top");
			assertEquals(JTabbedPane.TOP, tabs.getTabPlacement());
			options.lowerCaseCheck.setSelected(false);
			assertFalse(settings.isLowercase());
			options.jgoodiesRadio.setSelected(true);
			assertEquals("jgoodies", settings.getLafSelect());
		});
		// The look and feel is applied on the event dispatch thread after the selection.
		assertEquals("com.jgoodies.looks.plastic.Plastic3DLookAndFeel",
				edt(() -> UIManager.getLookAndFeel().getClass().getName()));
		edt(() -> {
			final AdvancedDialog advanced = new AdvancedDialog(options, settings);
			advanced.cachingCheckBox.setSelected(false);
			assertFalse(settings.isCachingEnabled());
			// Picking a provider and an algorithm in the advanced dialog enables that algorithm,
			// which adds a third row to the text panel, one row per enabled algorithm.
			advanced.providerComboBox.setSelectedItem("localdigest");
			advanced.algorithmComboBox.setSelectedIndex(0);
			assertEquals(3, text.tableModel.getRowCount());
			// Loading the settings brings caching back and drops the text panel to the two
			// algorithms it started with.
			new LoadSettingsListener(advanced).actionPerformed(null);
			assertTrue(settings.isCachingEnabled());
			assertEquals(2, text.tableModel.getRowCount());
			new DialogCloseListener(advanced).actionPerformed(null);

			// Reload returns the options dialog to bottom placement and lower case, undoing the
			// changes made above.
			new ReloadActionListener(options).actionPerformed(null);
			assertEquals("bottom", options.tabsPlacementCombo.getSelectedItem());
			assertTrue(options.lowerCaseCheck.isSelected());
			new CloseActionListener(options).actionPerformed(null);
			// Closing stores the dialog's current width in the settings.
			assertEquals(options.getWidth(), settings.getDialogWidth());
		});
	}

	@Test
	public void restoresBringTheTabsBackToTheDefaults() throws Exception {
		new File(System.getProperty("user.home"), ".fpoptions.xml").delete();
		final Settings settings = new Settings();
		final DigestPanel files = edt(() -> new DigestPanel(settings, new FileDigestCache(settings)));
		final DigestPanel2 text = edt(() -> new DigestPanel2(settings));
		final PreferencesDialog options = edt(() -> new PreferencesDialog(new JFrame(), settings,
				new I18NTabbedPane(settings.getTabPlacement())));
		edt(() -> {
			// CRC32 is enabled and announced to the listeners, so reload has an added algorithm to
			// undo.
			settings.setAlgorithmEnabled("localdigest", "CRC32", true);
			settings.fireAlgorithmChanged("localdigest", "CRC32", true);
			new ReloadActionListener(options).actionPerformed(null);
			// After reload the text panel has two rows again and the file panel four columns:
			// enable, name and the two default digests.
			assertEquals(2, text.tableModel.getRowCount());
			assertEquals(4, files.tableModel.getColumnCount());

			// Unticking instant mode in the options dialog reaches the file panel's box at once.
			options.instantModeCheck.setSelected(false);
			assertFalse(files.instantModeBox.isSelected());
			final AdvancedDialog advanced = new AdvancedDialog(options, settings);
			advanced.updateCheckBox.setSelected(false);
			// Loading settings in the advanced dialog ticks instant mode again in both the options
			// dialog and the file panel, and the update check in the advanced dialog.
			new LoadSettingsListener(advanced).actionPerformed(null);
			assertTrue(files.instantModeBox.isSelected());
			assertTrue(options.instantModeCheck.isSelected());
			assertTrue(advanced.updateCheckBox.isSelected());
		});
	}
}
