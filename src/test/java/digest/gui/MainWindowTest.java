/*
 * Starts the whole application through GUIMain.main and drives it as a user would: the main frame
 * and the about dialog are found among visible windows and their parts by type and button text.
 * The test checks the two tabs, that the reset button deletes the digest cache file, and that the
 * about dialog fills its six tabs, one loading a page in the background. Options are saved first
 * with update checks off, and the options file is deleted at the end.
 */
package digest.gui;

import static digest.gui.Gui.edt;
import static digest.gui.Gui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import digest.gui.about.AboutDialog;
import digest.settings.FileDigestCache;
import digest.settings.Settings;

public class MainWindowTest {

	/**
	 * Depth-first search through nested containers returning the first component of the type, or
	 * null; given text, a match must also be an AbstractButton with exactly that text, so callers
	 * pass text only for button types.
	 */
	private static <T extends Component> T find(final Container in, final Class<T> type, final String text) {
		for (final Component c : in.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				final T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * First visible window of the type, or null, which waitFor polls until the window appears.
	 */
	private static <T extends Window> T window(final Class<T> type) {
		for (final Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isVisible()) {
				return type.cast(w);
			}
		}
		return null;
	}

	@Test
	public void startShowsBothTabsResetDeletesTheCacheAndAboutFillsSixTabs() throws Exception {
		final File options = new File(System.getProperty("user.home"), ".fpoptions.xml");
		options.delete();
		// Saved before start, so the application reads update checks as off.
		final Settings saved = new Settings();
		saved.setCheck4update(false);
		saved.refresh();

		GUIMain.main(new String[0]);
		waitFor(() -> null != window(GUIMain.class));
		final GUIMain frame = window(GUIMain.class);
		final JTabbedPane tabs = edt(() -> find(frame.getContentPane(), JTabbedPane.class, null));
		assertTrue(tabs.getComponentAt(0) instanceof DigestPanel);
		assertTrue(tabs.getComponentAt(1) instanceof DigestPanel2);

		final File cache = new File(FileDigestCache.cachePath);
		final DigestPanel files = (DigestPanel) tabs.getComponentAt(0);
		// Any existing file serves as the entry; storing a digest for it creates the cache file on
		// disk.
		files.cache.store(options, files.getSelections().get(0), "abcd");
		assertTrue(cache.exists());
		edt(() -> find(frame.getContentPane(), AbstractButton.class, "reset").doClick());
		assertFalse(cache.exists());

		// The about dialog is modal, so it is opened by a later event and closed from here.
		SwingUtilities.invokeLater(() -> find(frame.getContentPane(), AbstractButton.class, "about").doClick(0));
		waitFor(() -> null != window(AboutDialog.class));
		final AboutDialog about = window(AboutDialog.class);
		final JTabbedPane aboutTabs = edt(() -> find(about.getContentPane(), JTabbedPane.class, null));
		assertEquals(6, aboutTabs.getTabCount());
		final JEditorPane general = edt(() -> find((Container) aboutTabs.getComponentAt(0), JEditorPane.class, null));
		// The page loads in the background.
		waitFor(() -> general.getText().contains("1.0.0.1001"));
		edt(() -> {
			// Tabs 1 to 5 each must hold a table with at least one row.
			for (int i = 1; i < 6; i++) {
				assertTrue(find((Container) aboutTabs.getComponentAt(i), JTable.class, null).getRowCount() > 0);
			}
			about.dispose();
		});
		// Removes the options this test saved, so later tests start from defaults.
		options.delete();
	}
}
