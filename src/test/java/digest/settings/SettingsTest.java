/*
 * Checks two things Settings does: saving options to the file in the home folder and reading them
 * back, and offering third-party language files from a folder. One test sets non-default values,
 * saves them with refresh and reads them through a new Settings. The other writes language files
 * beside the copied schema and checks which locales findLanguage offers, with the language option
 * on and off.
 */
package digest.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.swing.JTabbedPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import algorithm.DigestAlgorithm;

public class SettingsTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Every test deletes this file before building Settings, so it starts from defaults rather
	 * than options from an earlier run.
	 */
	private final File optionsFile = new File(System.getProperty("user.home"), ".fpoptions.xml");

	@Test
	public void optionsSavedOnRefreshAreReadBackAtTheNextStart() throws Exception {
		optionsFile.delete();
		final Settings saved = new Settings();
		saved.setLowercase(false);
		saved.setInstant(false);
		saved.setCacheSize(5);
		saved.setCacheUnit("GB");
		saved.setLafSelect("jgoodies");
		saved.setTabPlacement(JTabbedPane.TOP);
		saved.setCheck4update(false);
		saved.setAlgorithmEnabled("localdigest", "CRC32", true);
		saved.setAlgorithmEnabled("SUN", "MD5", false);
		saved.refresh();

		final Settings read = new Settings();
		// Deleted right after the new Settings has read it, so no other test loads these values.
		optionsFile.delete();
		assertFalse(read.isLowercase());
		assertFalse(read.isInstant());
		assertFalse(read.isCheck4update());
		assertEquals(5, read.getCacheSize());
		assertEquals("GB", read.getCacheUnit());
		assertEquals("jgoodies", read.getLafSelect());
		assertEquals(JTabbedPane.TOP, read.getTabPlacement());
		final List<?> enabled = read.getEnabledAlgorithms();
		// CRC32, enabled here, is expected first in the list.
		assertTrue(((DigestAlgorithm) enabled.get(0)).getName().equals("CRC32"));
		// A default algorithm turned off stays off.
		assertEquals(2, enabled.size());
	}

	@Test
	public void thirdPartyLanguagesAreOfferedOnlyWhenValidAndEnabled() throws Exception {
		final File dir = folder.getRoot();
		// frFR is a valid language file, deDE has another root element and qqZZ has no strings;
		// only the French one is expected to be offered.
		Files.copy(new File("src/main/i18n3rd/fpi18n.xsd").toPath(), new File(dir, "fpi18n.xsd").toPath());
		Files.write(new File(dir, "fpi18n_frFR.xml").toPath(), ("<fpi18n><strings>"
				+ "<string source=\"about\">a propos</string></strings></fpi18n>").getBytes("UTF-8"));
		Files.write(new File(dir, "fpi18n_deDE.xml").toPath(), "<other/>".getBytes("UTF-8"));
		Files.write(new File(dir, "fpi18n_qqZZ.xml").toPath(), "<fpi18n/>".getBytes("UTF-8"));
		optionsFile.delete();
		final Settings settings = new Settings();
		settings.setLangDirectory(dir.getPath());
		settings.setLangEnabled(true);
		settings.reloadLanguages();

		// A locale with no file here is still found.
		assertNotNull(settings.findLanguage(Locale.US));
		assertEquals("a propos", settings.findLanguage(Locale.FRANCE).translate("about"));
		assertNull(settings.findLanguage(Locale.GERMANY));
		assertNull(settings.findLanguage(new Locale("qq", "ZZ")));

		// With the option off, reloading drops the folder's languages.
		settings.setLangEnabled(false);
		settings.reloadLanguages();
		assertNull(settings.findLanguage(Locale.FRANCE));
	}
}
