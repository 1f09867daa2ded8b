/*
 * Holds the program's user options in one object and keeps them on disk. It covers window, dialog
 * and divider sizes, export and verify flags, the look-and-feel choice, tab placement, languages,
 * disk caching, the read buffer size, update checking and which digest algorithms are enabled for
 * each provider. The constructor first assigns built-in defaults, then overlays an XML options
 * file in the home directory, validated against a schema copied there from the class resources. It
 * then builds the algorithm table from the digest registry and rescans the available languages.
 * refresh writes the current values back to the same file. Three listener lists let other code be
 * told of general, algorithm and language changes, but only when a fire method is called; the
 * setters never notify anyone.
 */
package digest.settings;

import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import algorithm.DigestAlgorithm;
import algorithm.DigestRegistry;
import algorithm.LocalProvider;
import algorithm.ProviderComparator;
import app.util.FileUtil;
import app.xml.XmlUtil;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

import sollevan.checkcombo.CheckItem;
import solberel.I18NHelper;
import solberel.LocaleBundle;
import swingutil.SwingUtils;

/**
 * Implements Refreshable through refresh, which saves the options.
 */
public final class Settings implements Refreshable {
	
	/**
	 * Static, but reassigned by every constructor call to the same path in the home directory;
	 * writeXml writes to whatever it points at last.
	 */
	private static File optionsFile;
	private static File optionsSchemaFile;
	
	// options version
	private String version;
	// options date
	private static final String startupDate = Calendar.getInstance(Locale.getDefault()).getTime().toString();
	/**
	 * Read from the options file's root attribute. If that leaves it null or empty,
	 * reloadLanguages fills it with the current time, using the preferred locale's calendar.
	 */
	private String date;
	
	// dividers
	private int dividerFile;
	private int dividerText;
	
	// dialog
	private static final int defaultDialogWidth;
	/**
	 * Each instance's dialog sizes start at the platform defaults set in the static block below;
	 * readXml caps file values at the main window size.
	 */
	private int dialogWidth;
	private static final int defaultDialogHeight;
	private int dialogHeight;
	private static final int defaultDialogPlusWidth;
	private int dialogPlusWidth;
	private static final int defaultDialogPlusHeight;
	private int dialogPlusHeight;
	
	// exports
	private String encoding;
	/**
	 * getExportVersions wraps this single value in a one-element array.
	 */
	private String exportVersion;
	private boolean exportFiles;
	// verify
	private boolean verifyFile;
	private boolean verifyText;
	// instant
	private boolean instant;
	// lowercase
	private boolean lowercase;
	
	// look and feel
	private static final String defaultLafName;
	/**
	 * After readXml this is one of system, substance or jgoodies. getLafClassName uses it to
	 * choose which name map to search, and any other value makes that method return null.
	 */
	private String lafSelect;
	private static final String defaultSystemLafName;
	/**
	 * These are display names, not class names; each one is a key into the matching static map
	 * from name to class name.
	 */
	private String systemLafName;
	private String substanceLafName;
	private String jgoodiesLafName;
	// tab placement
	private String tabPlacementText;
	private static final int defaultTabPlacement;
	/**
	 * Holds a JTabbedPane constant. The text read from the file is kept apart in tabPlacementText
	 * and only turned into a constant at the end of the constructor, after reloadLanguages,
	 * because the name table can come from the preferred language's bundle.
	 */
	private int tabPlacement;
	// main gui
	private boolean maximize;
	private int mainWidth;
	private int mainHeight;
	
	// 3rd party language
	private static final Locale usLocale = Locale.US;
	/**
	 * The built-in languages that reloadLanguages tries, in list order, after it has added U.S.
	 * English.
	 */
	private static final List supportedLocales;
	/**
	 * Bundles found in the third-party language directory by the last reloadLanguages scan.
	 * updateLanguages copies them into languages only while langEnabled is true.
	 */
	private final List installedLangs = new ArrayList();
	/**
	 * The languages currently offered. U.S. English is always first after reloadLanguages, and
	 * containsLanguage checks keep each locale in it at most once.
	 */
	private final List languages = new ArrayList();
	private static final Locale defaultLocale;
	private Locale preferredLocale;
	private boolean langEnabled;
	/**
	 * Static, but set in each constructor to appDirectory followed by i18n3rd; readXml and
	 * resetDefaults fall back to it.
	 */
	private static String defaultLangDirectory = null;
	private String langDirectory;
	
	// disk caching
	private boolean cachingEnabled;
	/**
	 * Counted in cacheUnit, and getCacheSizeBytes does the conversion; for example, 10 with MB
	 * gives 10 * 1024 * 1024 = 10485760 bytes.
	 */
	private int cacheSize;
	private String cacheUnit;
	// calculate buffer size
	private int calSize;
	// check for updates
	private boolean check4update;
	
	// digest providers and algorithms
	private final static Map defaultProviderAlgorithms = new HashMap();
	/**
	 * Maps each Provider to a map from algorithm name to a Boolean enabled flag. It is built only
	 * from what DigestRegistry reports, so providers with no digests are absent.
	 * defaultProviderAlgorithms holds the built-in enabled set: one SUN-named provider with MD5
	 * and SHA-256.
	 */
	private final Map providerAlgorithms = new HashMap();
	
	// for user interface theme/look and feel
	private static final Map systemLafNames = new TreeMap();
	/**
	 * The name maps are TreeMaps, so the arrays returned by the get...LafNames methods come out
	 * sorted by display name.
	 */
	private static final Map substanceLafNames = new TreeMap();
	private static final Map jgoodiesLafNames = new TreeMap();
	
	// valid locales
	private static final List availableLocales = Arrays.asList(Locale.getAvailableLocales());
	// supported tab placement
	private static final Map tabPlacementNames = new HashMap();
	
	// object listeners
	private final List changeListeners = Collections.synchronizedList(new ArrayList());
	/**
	 * Synchronized lists. The add and fire methods also lock the list itself, so a fire loop never
	 * runs at the same time as an add from another thread.
	 */
	private final List providerListeners = Collections.synchronizedList(new ArrayList());
	private final List languageListeners = Collections.synchronizedList(new ArrayList());
	
	// default dialog sizes, taller on Mac OS
	static {
		// Both branches use the same widths; only the heights differ, 555 against 490 for the main
		// dialog and 320 against 285 for the plus dialog.
		if (SwingUtils.isMacOs()) {
			defaultDialogWidth = 530;
			defaultDialogHeight = 555;
			defaultDialogPlusWidth = 380;
			defaultDialogPlusHeight = 320;
		} else {
			defaultDialogWidth = 530;
			defaultDialogHeight = 490;
			defaultDialogPlusWidth = 380;
			defaultDialogPlusHeight = 285;
		}
	}
	
	static {
		// windows should use JGoodies look and feel
		// others should use system look and feel
		defaultLafName = SwingUtils.isModernWindows() ? "jgoodies" : "system";
		// Null when no installed look and feel has the system class name.
		defaultSystemLafName = findDefaultSystemLafName();
	}
	static {
		defaultTabPlacement = defaultLafName.equals("substance") ?
				JTabbedPane.LEFT : JTabbedPane.BOTTOM;
	}
	
	static {
		// reloadLanguages walks this list in order. Since U.S. English is already in languages by
		// then, only the Chinese entry can be added here, and only when its resource loads.
		supportedLocales = Arrays.asList(new Locale[] {Locale.SIMPLIFIED_CHINESE, usLocale});
		// Captured once when the class loads; preferredLocale falls back to it.
		defaultLocale = Locale.getDefault();
	}
	
	public final int getDividerFile() {
		return dividerFile;
	}
	public final void setDividerFile(int newDivider) {
		dividerFile = newDivider;
	}
	
	public final int getDividerText() {
		return dividerText;
	}
	public final void setDividerText(int newDivider) {
		dividerText = newDivider;
	}
	
	public final int getDialogWidth() {
		return dialogWidth;
	}
	public final void setDialogWidth(int newWidth) {
		dialogWidth = newWidth;
	}
	
	public final int getDialogHeight() {
		return dialogHeight;
	}
	public final void setDialogHeight(int newHeight) {
		dialogHeight = newHeight;
	}
	
	public final int getDialogPlusWidth() {
		return dialogPlusWidth;
	}
	public final void setDialogPlusWidth(int newWidth) {
		dialogPlusWidth = newWidth;
	}
	
	public final int getDialogPlusHeight() {
		return dialogPlusHeight;
	}
	public final void setDialogPlusHeight(int newHeight) {
		dialogPlusHeight = newHeight;
	}
	
	public final String getEncoding() {
		return encoding;
	}
	public final void setEncoding(String newEncoding) {
		encoding = newEncoding;
	}
	
	public final String getExportVersion() {
		return exportVersion;
	}
	public final String[] getExportVersions() {
		return new String[] {exportVersion};
	}
	public final void setExportVersion(String newVersion) {
		exportVersion = newVersion;
	}
	
	public final boolean isExportFiles() {
		return exportFiles;
	}
	public final void setExportFiles(boolean exportFile) {
		exportFiles = exportFile;
	}
	
	public final boolean isVerifyFile() {
		return verifyFile;
	}
	public final void setVerifyFile(boolean verify) {
		verifyFile = verify;
	}
	
	public final boolean isVerifyText() {
		return verifyText;
	}
	public final void setVerifyText(boolean verify) {
		verifyText = verify;
	}
	
	public final boolean isInstant() {
		return instant;
	}
	public final void setInstant(boolean newInstant) {
		instant = newInstant;
	}
	
	public final boolean isLowercase() {
		return lowercase;
	}
	public final void setLowercase(boolean newLowercase) {
		lowercase = newLowercase;
	}
	
	public final String getLafSelect() {
		return lafSelect;
	}
	public final void setLafSelect(String newLafName) {
		lafSelect = newLafName;
	}
	
	public final String getSystemLafName() {
		return systemLafName;
	}
	public final void setSystemLafName(String theSystemLafName) {
		systemLafName = theSystemLafName;
	}
	
	public final String getSubstanceLafName() {
		return substanceLafName;
	}
	public final void setSubstanceLafName(String newLafName) {
		substanceLafName = newLafName;
	}
	
	public final String getJgoodiesLafName() {
		return jgoodiesLafName;
	}
	public final void setJgoodiesLafName(String newLafName) {
		jgoodiesLafName = newLafName;
	}
	
	public final int getTabPlacement() {
		return tabPlacement;
	}
	public final void setTabPlacement(int newValue) {
		tabPlacement = newValue;
	}
	
	public final boolean isMaximize() {
		return maximize;
	}
	public final void setMaximize(boolean newMaximize) {
		maximize = newMaximize;
	}
	
	public final int getMainWidth() {
		return mainWidth;
	}
	public final void setMainWidth(int newWidth) {
		mainWidth = newWidth;
	}
	
	public final int getMainHeight() {
		return mainHeight;
	}
	public final void setMainHeight(int newHeight) {
		mainHeight = newHeight;
	}
	
	public final boolean isLangEnabled() {
		return langEnabled;
	}
	public final void setLangEnabled(boolean newEnabled) {
		langEnabled = newEnabled;
	}
	
	public final String getLangDirectory() {
		return langDirectory;
	}
	public final void setLangDirectory(String newLangDir) {
		langDirectory = newLangDir;
	}
	
	/**
	 * Returns a new array in the order of languages, so changing the array does not change the
	 * list.
	 */
	public final LocaleBundle[] getLanguages() {
		return (LocaleBundle[]) languages.toArray(new LocaleBundle[0]);
	}
	
	public final Locale getPreferredLocale() {
		return preferredLocale;
	}
	public final void setPreferredLocale(Locale newLocale) {
		preferredLocale = newLocale;
	}
	
	/**
	 * Linear search by exact Locale equality, so a language-only locale does not match a bundle
	 * that also has a country. Returns null for a null locale or when nothing matches.
	 */
	public final LocaleBundle findLanguage(Locale locale) {
		if (locale != null && !languages.isEmpty()) {
			for (int i = 0; i < languages.size(); i++) {
				if (((LocaleBundle) languages.get(i)).getLocale().equals(locale)) {
					return (LocaleBundle) languages.get(i);
				}
			}
		}
		return null;
	}
	
	public final boolean isCachingEnabled() {
		return cachingEnabled;
	}
	public final void setCachingEnabled(boolean newValue) {
		cachingEnabled = newValue;
	}
	
	public final int getCacheSize() {
		return cacheSize;
	}
	public final void setCacheSize(int newSize) {
		cacheSize = newSize;
	}
	
	public final String getCacheUnit() {
		return cacheUnit;
	}
	public final void setCacheUnit(String newValue) {
		cacheUnit = newValue;
	}
	
	public final int getCalSize() {
		return calSize;
	}
	public final void setCalSize(int newValue) {
		calSize = newValue;
	}
	
	public final boolean isCheck4update() {
		return check4update;
	}
	public final void setCheck4update(boolean newValue) {
		check4update = newValue;
	}
	
	private final String appDirectory;
	public final String getAppDirectory() {
		return appDirectory;
	}
	
	/**
	 * The order of steps matters. appDirectory must be set before defaultLangDirectory. The static
	 * maps must be filled before readXml and reloadLanguages use them. Defaults must come before
	 * readXml overlays the file's values. Tab placement text is resolved last, because its name
	 * table can come from the preferred language bundle that reloadLanguages makes available.
	 */
	public Settings() {
		super();
		
		// check app directory
		String newValue = findAppDirectory();
		// When the code is not running from the named jar, the home directory is used as the app
		// directory.
		if (newValue == null) {
			newValue = FileUtil.homeDir;
		}
		// The trailing separator is added so that i18n3rd becomes a child of the directory;
		// without it, a directory d would give di18n3rd instead of d/i18n3rd.
		if (!newValue.endsWith(File.separator)) {
			newValue += File.separator;
		}
		appDirectory = newValue;
		
		// configuration files on home directory
		optionsFile = new File(FileUtil.homeDir, ".fpoptions.xml");
		optionsSchemaFile = new File(FileUtil.homeDir, ".fpoptions.xsd");
		// The schema ships with the program and is installed once into the home directory.
		if (!optionsSchemaFile.exists()) {
			// Files.copy will not overwrite an existing file, and the exists check above means it
			// is never asked to. An IOException is printed and construction carries on.
			try (InputStream in = Settings.class.getResourceAsStream(".fpoptions.xsd")) {
				Files.copy(in, optionsSchemaFile.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// default third party language folder
		defaultLangDirectory = new StringBuilder(appDirectory).
				append("i18n3rd").toString();
		// current third party language folder
		langDirectory = defaultLangDirectory;
		
		// find tab placement names
		tabPlacementNames.put(JTabbedPane.TOP, "top");
		// This static English table is the fallback that findTabPlacements uses whenever the
		// preferred language's bundle does not supply four positions.
		tabPlacementNames.put(JTabbedPane.LEFT, "left");
		tabPlacementNames.put(JTabbedPane.BOTTOM, "bottom");
		tabPlacementNames.put(JTabbedPane.RIGHT, "right");
		
		// find user interface look and feels
		loadInstalledLafs();
		// substance themes
		substanceLafNames.put("autumn",
				org.pushingpixels.substance.api.skin.SubstanceAutumnLookAndFeel.class.getCanonicalName());
		// Keys are the display names written to and read from the laf/substance element; values
		// are the class names that getLafClassName returns.
		substanceLafNames.put("business black steel",
				org.pushingpixels.substance.api.skin.SubstanceBusinessBlackSteelLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("business blue steel",
				org.pushingpixels.substance.api.skin.SubstanceBusinessBlueSteelLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("business",
				org.pushingpixels.substance.api.skin.SubstanceBusinessLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("challenger deep",
				org.pushingpixels.substance.api.skin.SubstanceChallengerDeepLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("creme coffee",
				org.pushingpixels.substance.api.skin.SubstanceCremeCoffeeLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("creme",
				org.pushingpixels.substance.api.skin.SubstanceCremeLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("dust coffee",
				org.pushingpixels.substance.api.skin.SubstanceDustCoffeeLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("dust",
				org.pushingpixels.substance.api.skin.SubstanceDustLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("emerald dusk",
				org.pushingpixels.substance.api.skin.SubstanceEmeraldDuskLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("gemini",
				org.pushingpixels.substance.api.skin.SubstanceGeminiLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("graphite aqua",
				org.pushingpixels.substance.api.skin.SubstanceGraphiteAquaLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("graphite glass",
				org.pushingpixels.substance.api.skin.SubstanceGraphiteGlassLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("graphite",
				org.pushingpixels.substance.api.skin.SubstanceGraphiteLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("magellan",
				org.pushingpixels.substance.api.skin.SubstanceMagellanLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("mist aqua",
				org.pushingpixels.substance.api.skin.SubstanceMistAquaLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("mist silver",
				org.pushingpixels.substance.api.skin.SubstanceMistSilverLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("moderate",
				org.pushingpixels.substance.api.skin.SubstanceModerateLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("nebula brick wall",
				org.pushingpixels.substance.api.skin.SubstanceNebulaBrickWallLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("nebula",
				org.pushingpixels.substance.api.skin.SubstanceNebulaLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("office blue 2007",
				org.pushingpixels.substance.api.skin.SubstanceOfficeBlue2007LookAndFeel.class.getCanonicalName());
		substanceLafNames.put("office silver 2007",
				org.pushingpixels.substance.api.skin.SubstanceOfficeSilver2007LookAndFeel.class.getCanonicalName());
		substanceLafNames.put("raven",
				org.pushingpixels.substance.api.skin.SubstanceRavenLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("sahara",
				org.pushingpixels.substance.api.skin.SubstanceSaharaLookAndFeel.class.getCanonicalName());
		substanceLafNames.put("twilight",
				org.pushingpixels.substance.api.skin.SubstanceTwilightLookAndFeel.class.getCanonicalName());
		
		// jgoodies themses
		jgoodiesLafNames.put("plastic",
				com.jgoodies.looks.plastic.PlasticLookAndFeel.class.getCanonicalName());
		jgoodiesLafNames.put("plasticXP",
				com.jgoodies.looks.plastic.PlasticXPLookAndFeel.class.getCanonicalName());
		jgoodiesLafNames.put("plastic3D",
				com.jgoodies.looks.plastic.Plastic3DLookAndFeel.class.getCanonicalName());
		
		// algorithms enabled by default
		final Map md5AndSha256 = new HashMap();
		md5AndSha256.put("MD5", Boolean.valueOf(true));
		md5AndSha256.put("SHA-256", Boolean.valueOf(true));
		// isAlgorithmEnabled compares each registry provider against this key with
		// DigestRegistry.isNewerVersion, so the name and version given here decide which registry
		// providers inherit these defaults.
		defaultProviderAlgorithms.put(
				new LocalProvider("SUN", 1.6, "nothing"), md5AndSha256);
		
		// These assignments must stay in step with resetDefaults, which assigns the same set of
		// values.
		version = "1.0.0.1001";
		date = startupDate;
		
		dividerFile = 200;
		dividerText = 105;
		
		dialogWidth = defaultDialogWidth;
		dialogHeight = defaultDialogHeight;
		dialogPlusWidth = defaultDialogPlusWidth;
		dialogPlusHeight = defaultDialogPlusHeight;
		
		encoding = "UTF-8";
		
		exportVersion = "1.0.0.1001";
		exportFiles = true;
		
		verifyFile = false;
		verifyText = false;
		
		instant = true;
		
		lowercase = true;
		
		lafSelect = defaultLafName;
		systemLafName = defaultSystemLafName;
		substanceLafName = "autumn";
		jgoodiesLafName = "plastic3D";
		
		tabPlacement = defaultTabPlacement;
		
		maximize = false;
		mainWidth = 800;
		mainHeight = 600;
		
		langEnabled = false;
		langDirectory = defaultLangDirectory;
		
		preferredLocale = defaultLocale;
		
		cachingEnabled = true;
		cacheSize = 10;
		cacheUnit = "MB";
		calSize = 4;
		check4update = true;
		
		// read xml options file
		// skip options files of 38 bytes or less
		if (optionsFile.exists() && optionsFile.length() > 38) {
			// When readXmlValidated returns null, every default assigned above stays in place.
			final Document document = XmlUtil.readXmlValidated(optionsFile, optionsSchemaFile);
			if (document != null) {
				final Element root = document.getRootElement();
				if (root != null) {
					readXml(root);
				}
			}
		}
		// loadDefaultAlgorithms() when no algorithms available
		if (providerAlgorithms.isEmpty()) {
			// Reached when there was no usable file, or when readXml found no registry algorithms
			// to keep. loadDefaultAlgorithms then gives every registry algorithm an entry, enabled
			// only where defaultProviderAlgorithms enables it.
			loadDefaultAlgorithms();
		}
		
		// load i18n language xml
		reloadLanguages();
		
		// find current tab placement
		if (tabPlacementText != null && !tabPlacementText.isEmpty()) {
			// indexOfTabPlacement returns defaultTabPlacement when the text matches no name in the
			// current table.
			tabPlacement = indexOfTabPlacement(tabPlacementText);
		}
	}
	
	/**
	 * Restores the constructor defaults without reading the file; a later refresh is needed to
	 * write them out. reloadLanguages runs right after langDirectory and preferredLocale are
	 * reset, so the language list follows the default directory. Always returns true.
	 */
	public final boolean resetDefaults() {
		version = "1.0.0.1001";
		date = startupDate;
		
		dividerFile = 200;
		dividerText = 105;
		
		dialogWidth = defaultDialogWidth;
		dialogHeight = defaultDialogHeight;
		dialogPlusWidth = defaultDialogPlusWidth;
		dialogPlusHeight = defaultDialogPlusHeight;
		
		encoding = "UTF-8";
		
		exportVersion = "1.0.0.1001";
		exportFiles = true;
		
		verifyFile = false;
		verifyText = false;
		
		instant = true;
		
		lowercase = true;
		
		lafSelect = defaultLafName;
		systemLafName = defaultSystemLafName;
		substanceLafName = "autumn";
		jgoodiesLafName = "plastic3D";
		
		tabPlacement = defaultTabPlacement;
		
		maximize = false;
		mainWidth = 800;
		mainHeight = 600;
		
		langEnabled = false;
		langDirectory = defaultLangDirectory;
		
		preferredLocale = defaultLocale;
		reloadLanguages();
		
		cachingEnabled = true;
		cacheSize = 10;
		cacheUnit = "MB";
		calSize = 4;
		check4update = true;
		
		// Cleared first because loadDefaultAlgorithms only adds entries; without this, user flags
		// and entries for vanished providers would remain.
		providerAlgorithms.clear();
		loadDefaultAlgorithms();
		
		return true;
	}
	
	/**
	 * Builds a new options element tree from the current fields, in a fixed child order, and
	 * overwrites optionsFile. Returns the result of XmlUtil.writeXml, or false when the file
	 * cannot be opened; the stream is closed in finally either way.
	 */
	private boolean writeXml() {
		// options
		Element root = new Element("options");
		SwingUtils.setAttribute(root, "version", Namespace.NO_NAMESPACE, version);
		SwingUtils.setAttribute(root, "date", Namespace.NO_NAMESPACE, date);
		
		// languages
		Element languages = new Element("languages");
		Element element = new Element("lang3rd");
		element.setAttribute("enable", String.valueOf(langEnabled));
		element.setAttribute("directory", langDirectory);
		SwingUtils.moveElementInto(languages, element);
		element = new Element("prefer");
		// The element text is the locale's name in its own language. readXml rebuilds the locale
		// only from the language, country and variant attributes.
		SwingUtils.setElementText(element, preferredLocale.getDisplayName(preferredLocale));
		SwingUtils.setAttribute(element, "language", Namespace.NO_NAMESPACE, preferredLocale.getLanguage());
		SwingUtils.setAttribute(element, "country", Namespace.NO_NAMESPACE, preferredLocale.getCountry());
		SwingUtils.setAttribute(element, "variant", Namespace.NO_NAMESPACE, preferredLocale.getVariant());
		SwingUtils.moveElementInto(languages, element);
		SwingUtils.moveElementInto(root, languages);
		
		// export
		element = new Element("export");
		element.setAttribute("encoding", encoding);
		element.setAttribute("version", exportVersion);
		element.setAttribute("files", String.valueOf(exportFiles));
		SwingUtils.moveElementInto(root, element);
		
		// caching
		element = new Element("caching");
		SwingUtils.setAttribute(element, "enabled", Namespace.NO_NAMESPACE, String.valueOf(cachingEnabled));
		Element aParent = element;
		element = new Element("size");
		SwingUtils.setElementText(element, String.valueOf(cacheSize));
		SwingUtils.moveElementInto(aParent, element);
		element = new Element("unit");
		SwingUtils.setElementText(element, String.valueOf(cacheUnit));
		SwingUtils.moveElementInto(aParent, element);
		SwingUtils.moveElementInto(root, aParent);
		
		// verify
		element = new Element("verify");
		element.setAttribute("text", String.valueOf(verifyText));
		element.setAttribute("file", String.valueOf(verifyFile));
		SwingUtils.moveElementInto(root, element);
		
		// main gui
		element = new Element("mainGUI");
		element.setAttribute("maximize", String.valueOf(maximize));
		element.setAttribute("width", String.valueOf(mainWidth));
		element.setAttribute("height", String.valueOf(mainHeight));
		SwingUtils.moveElementInto(root, element);
		// tab placement
		element = new Element("tabPlacement");
		// Saved as a name from findTabPlacements, which may be the localized table; the
		// constructor maps the name back to a constant through the same lookup.
		SwingUtils.setElementText(element, getTabPlacementName(tabPlacement));
		SwingUtils.moveElementInto(root, element);
		// look and feel
		element = new Element("laf");
		aParent = element;
		SwingUtils.setAttribute(aParent, "select", Namespace.NO_NAMESPACE, lafSelect);
		element = new Element("system");
		SwingUtils.setElementText(element, systemLafName);
		SwingUtils.moveElementInto(aParent, element);
		// substance
		element = new Element("substance");
		SwingUtils.setElementText(element, substanceLafName);
		SwingUtils.moveElementInto(aParent, element);
		// jgoodies
		element = new Element("jgoodies");
		SwingUtils.setElementText(element, jgoodiesLafName);
		SwingUtils.moveElementInto(aParent, element);
		SwingUtils.moveElementInto(root, aParent);
		// instant and lowercase
		element = new Element("instant");
		SwingUtils.setElementText(element, String.valueOf(instant));
		SwingUtils.moveElementInto(root, element);
		element = new Element("lowercase");
		SwingUtils.setElementText(element, String.valueOf(lowercase));
		SwingUtils.moveElementInto(root, element);
		// dividers
		element = new Element("divider");
		element.setAttribute("file", String.valueOf(dividerFile));
		element.setAttribute("text", String.valueOf(dividerText));
		SwingUtils.moveElementInto(root, element);
		// dialog size
		element = new Element("dialog");
		element.setAttribute("width", String.valueOf(dialogWidth));
		element.setAttribute("height", String.valueOf(dialogHeight));
		SwingUtils.moveElementInto(root, element);
		element = new Element("dialogPlus");
		element.setAttribute("width", String.valueOf(dialogPlusWidth));
		element.setAttribute("height", String.valueOf(dialogPlusHeight));
		SwingUtils.moveElementInto(root, element);
		
		// read buffer size
		element = new Element("calsize");
		SwingUtils.setElementText(element, String.valueOf(calSize));
		SwingUtils.moveElementInto(root, element);
		// algorithms and providers
		final List ps = Arrays.asList(getProviders());
		if (!ps.isEmpty()) {
			// sort providers
			Collections.sort(ps, new ProviderComparator(true));
			Element algorithms = new Element("algorithms");
			for (int i = 0; i < ps.size(); i++) {
				Element provider = new Element("provider");
				final Provider p = (Provider) ps.get(i);
				provider.setAttribute("name", p.getName());
				provider.setAttribute("version", String.valueOf(p.getVersion()));
				// algorithms
				final Map ss = (Map) providerAlgorithms.get(p);
				if (!ss.isEmpty()) {
					final Set aSet = ss.keySet();
					// sort algorithms
					final List as = Arrays.asList((String[]) aSet.toArray(new String[0]));
					Collections.sort(as);
					for (int j = 0; j < as.size(); j++) {
						element = new Element("algorithm");
						final String aString = (String) as.get(j);
						element.setAttribute("name", aString);
						element.setAttribute("enable", ((Boolean) ss.get(as.get(j))).toString());
						SwingUtils.moveElementInto(provider, element);
					}
				}
				// no limit for number of digest and algorithms
				SwingUtils.moveElementInto(algorithms, provider);
			}
			SwingUtils.moveElementInto(root, algorithms);
		}
		
		// check for updates
		element = new Element("check4update");
		SwingUtils.setElementText(element, String.valueOf(check4update));
		SwingUtils.moveElementInto(root, element);
		
		BufferedOutputStream bufferedOutputStream = null;
		try {
			bufferedOutputStream = new BufferedOutputStream(
					new FileOutputStream(optionsFile));
			return XmlUtil.writeXml(new Document(root), null, null,
					bufferedOutputStream);
		} catch (FileNotFoundException exception) {
			exception.printStackTrace();
			return false;
		} finally {
			SwingUtils.closeOutputStream(bufferedOutputStream);
		}
	}
	
	// implements Refreshable interface
	@Override
	public final void refresh() {
		// The boolean result of writeXml is ignored.
		writeXml();
	}
	
	public final long getCacheSizeBytes() {
		// Any unit other than MB, including an empty one, counts as gigabytes: 10 gives 1024 *
		// 1024 * 1024 * 10 = 10737418240 bytes. The long literal at the front keeps the product
		// from overflowing int.
		if (cacheUnit.equals("MB")) {
			return 1024L * 1024 * cacheSize;
		} else {
			return 1024L * 1024 * 1024 * cacheSize;
		}
	}
	
	// minimum main window width
	public static int getDefaultWidth() {
		return 640;
	}
	// minimum main window height
	public static int getDefaultHeight() {
		return 480;
	}
	public static int getMinDialogScale() {
		return 1;
	}
	// maximum calculate buffer size = 10K
	public static int getMaxCalSize() {
		// readXml clamps calsize into the range from getMinCalSize to this value.
		return 10240;
	}
	// minimum calculate buffer size
	public static int getMinCalSize() {
		return 1;
	}
	/**
	 * The names come out in the chosen map's iteration order; for the static HashMap that is not
	 * the order in which they were put.
	 */
	public final String[] getTabPlacementNames() {
		return (String[]) findTabPlacements().values().toArray(
				new String[0]);
	}
	/**
	 * Uses the preferred language bundle's positions only when that map holds exactly four
	 * entries. With no bundle for preferredLocale, or any other size, it uses the static English
	 * table. Keys are Integer JTabbedPane constants and values are names.
	 */
	private Map findTabPlacements() {
		Map map = null;
		final LocaleBundle bundle = findLanguage(preferredLocale);
		if (bundle != null) {
			map = bundle.getPositions();
		}
		if (bundle == null || (map.keySet().size() != 4 || map.values().size() != 4)) {
			map = tabPlacementNames;
		}
		return map;
	}
	
	/**
	 * Reverse lookup by exact, case-sensitive name, where the first key whose name equals the text
	 * wins; with the static table, top gives JTabbedPane.TOP. Null, empty or unmatched text gives
	 * defaultTabPlacement.
	 */
	public final int indexOfTabPlacement(String userPlacement) {
		int place = defaultTabPlacement;
		if (userPlacement != null && !userPlacement.isEmpty()) {
			final Map placements = findTabPlacements();
			Iterator it = placements.keySet().iterator();
			Integer aPlacement;
			while (it.hasNext()) {
				aPlacement = (Integer) it.next();
				if (((String) placements.get(aPlacement)).equals(userPlacement)) {
					place = aPlacement.intValue();
					break;
				}
			}
		}
		return place;
	}
	
	/**
	 * An unknown constant falls back to the name of defaultTabPlacement, for example 99 gives
	 * bottom with the static table.
	 */
	public final String getTabPlacementName(int placement) {
		final Map placements = findTabPlacements();
		return (String) placements.get(placements.containsKey(Integer.valueOf(placement)) ? placement : defaultTabPlacement);
	}
	
	public static int getMinimumValue() {
		return 0;
	}
	public static int getMaxValue() {
		return Integer.MAX_VALUE;
	}
	// get free space for disk caching
	public static long getFreeSpace() {
		// Measures free space on the partition that holds the parent of FileDigestCache.cachePath.
		return new File(FileDigestCache.cachePath).getParentFile().getFreeSpace();
	}
	public static int getMinSize() {
		return 1;
	}
	
	/**
	 * Fills the static systemLafNames from UIManager, skipping entries with an empty name or class
	 * name. A later entry with the same name replaces an earlier one, and each constructor call
	 * puts the same pairs again.
	 */
	private static void loadInstalledLafs() {
		// search for installed look and feels
		javax.swing.UIManager.LookAndFeelInfo[] lafInfos = UIManager.getInstalledLookAndFeels();
		if (lafInfos != null && lafInfos.length > 0) {
			String name;
			String className;
			for (int i = 0; i < lafInfos.length; i++) {
				name = lafInfos[i].getName();
				if (name.isEmpty()) {
					continue;
				}
				className = lafInfos[i].getClassName();
				if (className.isEmpty()) {
					continue;
				}
				systemLafNames.put(name, className);
			}
		}
	}
	
	public static String[] getSystemLafNames() {
		return (String[]) systemLafNames.keySet().toArray(new String[0]);
	}
	
	public static String[] getSubstanceLafNames() {
		return (String[]) substanceLafNames.keySet().toArray(new String[0]);
	}
	
	public static String[] getJgoodiesLafNames() {
		return (String[]) jgoodiesLafNames.keySet().toArray(new String[0]);
	}
	
	/**
	 * Resolves the selected family's display name to a class name; for example, substance with
	 * autumn gives the class name of SubstanceAutumnLookAndFeel. Returns null when the family is
	 * unknown or the stored name is not in that family's map.
	 */
	public final String getLafClassName() {
		if (lafSelect.equals("system")) {
			if (systemLafNames.containsKey(systemLafName)) {
				return (String) systemLafNames.get(systemLafName);
			} else {
				return null;
			}
		} else if (lafSelect.equals("substance")) {
			if (substanceLafNames.containsKey(substanceLafName)) {
				return (String) substanceLafNames.get(substanceLafName);
			} else {
				return null;
			}
		} else if (lafSelect.equals("jgoodies")) {
			if (jgoodiesLafNames.containsKey(jgoodiesLafName)) {
				return (String) jgoodiesLafNames.get(jgoodiesLafName);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * A null listener is ignored. Duplicates are kept, so a listener added twice is reset twice.
	 */
	public final void addChangeListener(Resettable listener) {
		synchronized (changeListeners) {
			if (listener != null) {
				changeListeners.add(listener);
			}
		}
	}
	
	/**
	 * Calls reset on each listener in the order they were added, while holding the list lock.
	 * Because the lock is re-entrant, a listener that adds another from inside reset succeeds, and
	 * the growing size then brings the new one into this same loop.
	 */
	public final void fireChanged() {
		synchronized (changeListeners) {
			if (!changeListeners.isEmpty()) {
				for (int i = 0; i < changeListeners.size(); i++) {
					((Resettable) changeListeners.get(i)).reset();
				}
			}
		}
	}
	
	/**
	 * Overlays file values on the defaults one element at a time; a missing element leaves its
	 * defaults untouched. Main window size is read before the dividers and dialog sizes, because
	 * those are clamped against it. Algorithm flags are rebuilt from the registry rather than
	 * copied straight from the file.
	 */
	private void readXml(Element root) {
		// version and date
		version = root.getAttributeValue("version", Namespace.NO_NAMESPACE);
		// version number format 1.0.0.1001
		if (version == null || !version.matches("[1-9]+.[0-9].[0-9].[0-9]{4}")) {
			version = "1.0.0.1001";
		}
		// May be null when the attribute is absent; reloadLanguages, run later by the constructor,
		// fills it in.
		date = root.getAttributeValue("date", Namespace.NO_NAMESPACE);
		
		Element element = root.getChild("languages");
		if (element != null) {
			// third party language
			Element aParent = element.getChild("lang3rd");
			if (aParent != null) {
				langEnabled = SwingUtils.parseBoolean(aParent.getAttributeValue("enable", Namespace.NO_NAMESPACE), false);
				// An empty directory attribute is kept as it is, and reloadLanguages then skips
				// the scan.
				langDirectory = aParent.getAttributeValue("directory", Namespace.NO_NAMESPACE);
				if (langDirectory == null) {
					langDirectory = defaultLangDirectory;
				}
			}
			// prefer language
			aParent = element.getChild("prefer");
			if (aParent != null) {
				final String aLang = aParent.getAttributeValue("language");
				Locale newLocale = null;
				// Builds the most specific locale the codes allow. Language, country and variant
				// are all used when present and valid; an absent or unknown country gives a
				// language-only locale. An unknown language leaves newLocale null, which then
				// falls back to defaultLocale.
				if (aLang != null && LanguageCodes.getInstance().contains(aLang)) {
					final String aCountry = aParent.getAttributeValue("country");
					if (aCountry != null && CountryCodes.getInstance().contains(aCountry)) {
						final String aVariant = aParent.getAttributeValue("variant");
						if (aVariant != null) {
							newLocale = new Locale(aLang, aCountry, aVariant);
						} else {
							newLocale = new Locale(aLang, aCountry);
						}
					} else {
						newLocale = new Locale(aLang);
					}
				}
				preferredLocale = newLocale;
				if (preferredLocale == null) {
					preferredLocale = defaultLocale;
				}
			}
		}
		
		// export
		element = root.getChild("export");
		if (element != null) {
			encoding = element.getAttributeValue("encoding", Namespace.NO_NAMESPACE);
			if (encoding == null) {
				encoding = "UTF-8";
			}
			exportVersion = element.getAttributeValue("version", Namespace.NO_NAMESPACE);
			if (exportVersion == null) {
				exportVersion = "1.0.0.1001";
			}
			exportFiles = SwingUtils.parseBoolean(element.getAttributeValue("files", Namespace.NO_NAMESPACE), true);
		}
		
		// caching
		element = root.getChild("caching");
		if (element != null) {
			// attribute
			cachingEnabled = SwingUtils.parseBoolean(element.getAttributeValue("enabled"), true);
			// size
			final Element aParent = element.getChild("size");
			if (aParent != null) {
				cacheSize = SwingUtils.parseNonNegativeInt(aParent.getTextTrim(), 10, true);
				if (cacheSize < 0) {
					cacheSize = 0;
				}
				if (cacheSize > Integer.MAX_VALUE) {
					cacheSize = Integer.MAX_VALUE;
				}
			}
			// unit
			element = element.getChild("unit");
			if (element != null) {
				cacheUnit = element.getTextTrim();
			}
		}
		
		// verify
		element = root.getChild("verify");
		if (element != null) {
			verifyText = SwingUtils.parseBoolean(element.getAttributeValue("text", Namespace.NO_NAMESPACE), false);
			verifyFile = SwingUtils.parseBoolean(element.getAttributeValue("file", Namespace.NO_NAMESPACE), false);
		}
		
		// read main gui
		element = root.getChild("mainGUI");
		if (element != null) {
			maximize = SwingUtils.parseBoolean(element.getAttributeValue("maximize", Namespace.NO_NAMESPACE), false);
			
			// Clamped between 640 and the screen width; for example, 500 becomes 640, and 5000 on
			// a 1920-pixel-wide screen becomes 1920. The height below follows the same rule with
			// 480.
			mainWidth = SwingUtils.parseNonNegativeInt(element.getAttributeValue("width", Namespace.NO_NAMESPACE), 800, true);
			if (mainWidth < getDefaultWidth()) {
				mainWidth = getDefaultWidth();
			}
			int maximum = Toolkit.getDefaultToolkit().getScreenSize().width;
			if (mainWidth > maximum) {
				mainWidth = maximum;
			}
			
			mainHeight = SwingUtils.parseNonNegativeInt(element.getAttributeValue("height", Namespace.NO_NAMESPACE), 600, true);
			if (mainHeight < getDefaultHeight()) {
				mainHeight = getDefaultHeight();
			}
			maximum = Toolkit.getDefaultToolkit().getScreenSize().height;
			if (mainHeight > maximum) {
				mainHeight = maximum;
			}
		}
		
		// tab placement
		element = root.getChild("tabPlacement");
		if (element != null) {
			tabPlacementText = element.getTextTrim();
		}
		
		// look and feels
		element = root.getChild("laf");
		if (element != null) {
			// An unknown family falls back to defaultLafName. Names inside a family are not
			// checked here, so an unknown one makes getLafClassName return null.
			lafSelect = element.getAttributeValue("select");
			if (lafSelect == null || !(lafSelect.equals("system") ||
					lafSelect.equals("substance") ||
					lafSelect.equals("jgoodies"))) {
				lafSelect = defaultLafName;
			}
			
			Element aParent = element.getChild("system");
			if (aParent != null) {
				systemLafName = aParent.getTextTrim();
			}
			aParent = element.getChild("substance");
			if (aParent != null) {
				substanceLafName = aParent.getTextTrim();
			}
			aParent = element.getChild("jgoodies");
			if (aParent != null) {
				jgoodiesLafName = aParent.getTextTrim();
			}
		}
		
		element = root.getChild("instant");
		if (element != null) {
			instant = SwingUtils.parseBoolean(element.getTextTrim(), true);
		}
		element = root.getChild("lowercase");
		if (element != null) {
			lowercase = SwingUtils.parseBoolean(element.getTextTrim(), true);
		}
		
		// read dividers
		element = root.getChild("divider");
		if (element != null) {
			dividerFile = SwingUtils.parseNonNegativeInt(element.getAttributeValue("file", Namespace.NO_NAMESPACE), 200, true);
			// A divider at or beyond the window size is reset to a third of it; for example, file
			// 900 with width 800 becomes 800 / 3 = 266 by integer division.
			if (dividerFile >= mainWidth) {
				dividerFile = mainWidth / 3;
			}
			
			dividerText = SwingUtils.parseNonNegativeInt(element.getAttributeValue("text", Namespace.NO_NAMESPACE), 105, true);
			if (dividerText >= mainHeight) {
				dividerText = mainHeight / 3;
			}
		}
		
		// read dialog sizes
		element = root.getChild("dialog");
		if (element != null) {
			dialogWidth = SwingUtils.parseNonNegativeInt(element.getAttributeValue("width", Namespace.NO_NAMESPACE), defaultDialogWidth, true);
			// A dialog larger than the main window is cut down to it; for example, width 900 with
			// a main width of 800 becomes 800.
			if (dialogWidth > mainWidth) {
				dialogWidth = mainWidth;
			}
			
			dialogHeight = SwingUtils.parseNonNegativeInt(element.getAttributeValue("height", Namespace.NO_NAMESPACE), defaultDialogHeight, true);
			if (dialogHeight > mainHeight) {
				dialogHeight = mainHeight;
			}
		}
		
		element = root.getChild("dialogPlus");
		if (element != null) {
			dialogPlusWidth = SwingUtils.parseNonNegativeInt(element.getAttributeValue("width", Namespace.NO_NAMESPACE), defaultDialogPlusWidth, true);
			if (dialogPlusWidth > mainWidth) {
				dialogPlusWidth = mainWidth;
			}
			
			dialogPlusHeight = SwingUtils.parseNonNegativeInt(element.getAttributeValue("height", Namespace.NO_NAMESPACE), defaultDialogPlusHeight, true);
			if (dialogPlusHeight > mainHeight) {
				dialogPlusHeight = mainHeight;
			}
		}
		
		// calculate buffer size
		element = root.getChild("calsize");
		if (element != null) {
			calSize = SwingUtils.parseNonNegativeInt(element.getTextTrim(), 4, true);
			// Kept between 1 and 10240: 0 becomes 1, and 20000 becomes 10240.
			if (calSize <= 0) {
				calSize = getMinCalSize();
			}
			
			if (calSize > getMaxCalSize()) {
				calSize = getMaxCalSize();
			}
		}
		
		// read digest algorithms
		// algorithms saved in the options file
		final Map savedAlgorithms = new HashMap();
		Element aParent = root.getChild("algorithms");
		if (aParent != null) {
			// algorithms appear after provider
			final List children = aParent.getChildren("provider");
			// no limit for number of digest and algorithms
			if (children != null && !children.isEmpty()) {
				List grandChildren;
				for (int i = 0; i < children.size(); i++) {
					grandChildren = ((Element) children.get(i)).getChildren();
					if (grandChildren != null && !grandChildren.isEmpty()) {
						String providerName;
						Element provider;
						// provider name
						if (((providerName = (provider = (Element) children.get(i)).getAttributeValue("name")) == null) ||
								providerName.isEmpty()) {
							// A missing or empty name becomes unknown. Below, a missing or empty
							// version becomes 1.0, which is also the fallback passed to
							// parseDouble.
							providerName = "unknown";
						}
						
						// provider version
						String stringValue;
						if ((stringValue = provider.getAttributeValue("version")) == null || stringValue.isEmpty()) {
							stringValue = "1.0";
						}
						
						// create provider
						final LocalProvider p = new LocalProvider(providerName, SwingUtils.parseDouble(stringValue, 1.0), "ok2anything");
						final Map ss = new HashMap();
						// put into saved algorithms
						savedAlgorithms.put(p, ss);
						Element algorithm;
						for (int j = 0; j < grandChildren.size(); j++) {
							if (((stringValue = (algorithm = (Element) grandChildren.get(j)).getAttributeValue("enable")) == null) ||
									stringValue.isEmpty()) {
								stringValue = "false";
							}
							// Every child element counts as an algorithm whatever its tag. A
							// missing enable attribute means false, a repeated name keeps the last
							// flag, and a missing name stores a null key.
							ss.put(algorithm.getAttributeValue("name"), SwingUtils.parseBoolean(stringValue, false));
						}
					}
				}
			}
		}
		
		// get all digest providers and algorithms
		final Map digestNames = DigestRegistry.getInstance().getDigestNamesByProvider(true);
		if (!digestNames.isEmpty()) {
			// digest providers
			final Object[] newProviders = digestNames.keySet().toArray(new Provider[0]);
			// algorithms
			List newAlgorithms;
			// algorithm
			Map as;
			Provider aProvider;
			String anAlgorithm;
			for (int i = 0; i < newProviders.length; i++) {
				as = new HashMap();
				
				aProvider = (Provider) newProviders[i];
				newAlgorithms = (List) digestNames.get(aProvider);
				if (!newAlgorithms.isEmpty()) {
					for (int j = 0; j < newAlgorithms.size(); j++) {
						anAlgorithm = (String) newAlgorithms.get(j);
						// Every algorithm the registry reports gets an entry. It is enabled when
						// the saved options enable it, or, when they hold no algorithms, when the
						// built-in defaults enable it, and disabled otherwise. Saved entries for
						// providers or algorithms the registry no longer reports are dropped here.
						if (isAlgorithmEnabled(savedAlgorithms, aProvider, anAlgorithm)) {
							as.put(anAlgorithm, Boolean.valueOf(true));
						} else if (savedAlgorithms.isEmpty() && isAlgorithmEnabled(defaultProviderAlgorithms, aProvider, anAlgorithm)) {
							as.put(anAlgorithm, Boolean.valueOf(true));
						} else {
							as.put(anAlgorithm, Boolean.valueOf(false));
						}
					}
				}
				// digest providers and no limit for digest providers and algorithms
				if (!as.isEmpty()) {
					providerAlgorithms.put(aProvider, as);
				}
			}
		}
		
		// auto check for updates
		element = root.getChild("check4update");
		if (element != null) {
			check4update = SwingUtils.parseBoolean(element.getTextTrim(), true);
		}
	}
	
	/**
	 * Walks the map's provider keys in key-set order and stops at the first one that
	 * DigestRegistry.isNewerVersion accepts for aProvider. That provider's flag decides the
	 * answer, and an algorithm it does not list counts as disabled even if a later provider lists
	 * it. An empty map, or no accepted provider, gives false.
	 */
	private static boolean isAlgorithmEnabled(Map aMap, Provider aProvider, String anAlgorithm) {
		if (!aMap.isEmpty()) {
			final Provider[] providers = (Provider[]) aMap.keySet().toArray(new Provider[0]);
			Map as;
			for (int i = 0; i < providers.length; i++) {
				if (DigestRegistry.isNewerVersion(providers[i], aProvider)) {
					as = (Map) aMap.get(providers[i]);
					if (as.containsKey(anAlgorithm)) {
						return ((Boolean) as.get(anAlgorithm)).booleanValue();
					} else {
						return false;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Does the same job as the algorithm step of readXml but uses only the built-in defaults.
	 * Every registry algorithm gets an entry, set true only where isAlgorithmEnabled finds it
	 * enabled in defaultProviderAlgorithms. Does nothing when the defaults or the registry are
	 * empty, and only adds entries, so callers clear the map first when they need a fresh one.
	 */
	private void loadDefaultAlgorithms() {
		if (!defaultProviderAlgorithms.isEmpty()) {
			final Map digestNames = DigestRegistry.getInstance().getDigestNamesByProvider(true);
			if (!digestNames.isEmpty()) {
				// digest providers
				final Object[] newProviders = digestNames.keySet().toArray(new Provider[0]);
				// algorithms
				List newAlgorithms;
				// algorithm
				Map as;
				Provider aProvider;
				String anAlgorithm;
				for (int i = 0; i < newProviders.length; i++) {
					as = new HashMap();
					
					aProvider = (Provider) newProviders[i];
					newAlgorithms = (List) digestNames.get(aProvider);
					if (!newAlgorithms.isEmpty()) {
						for (int j = 0; j < newAlgorithms.size(); j++) {
							anAlgorithm = (String) newAlgorithms.get(j);
							as.put(anAlgorithm, Boolean.valueOf(isAlgorithmEnabled(defaultProviderAlgorithms, aProvider, anAlgorithm)));
						}
					}
					// digest providers and no limit for digest providers and algorithms
					if (!as.isEmpty()) {
						providerAlgorithms.put(aProvider, as);
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds languages in stages: U.S. English first, then built-in locales whose resources
	 * load, then third-party files from langDirectory, which updateLanguages adds only while
	 * langEnabled. Afterwards preferredLocale is forced onto an offered language, falling back to
	 * defaultLocale and then to U.S. English.
	 */
	public final void reloadLanguages() {
		languages.clear();
		// always add U.S. English language
		languages.add(new LocaleBundle(usLocale, false, null, true));
		if (!supportedLocales.isEmpty()) {
			Locale aLocale;
			for (int i = 0; i < supportedLocales.size(); i++) {
				aLocale = (Locale) supportedLocales.get(i);
				// look for misssing language only
				if (containsLanguage(aLocale)) {
					continue;
				}
				if (!aLocale.equals(usLocale)) {
					// language file exists
					if (!I18NHelper.getInstance().loadLocaleResource(aLocale)) {
						continue;
					}
				}
				languages.add(new LocaleBundle(aLocale, false, null, availableLocales.contains(aLocale)));
			}
		}
		
		installedLangs.clear();
		if (langDirectory != null && !langDirectory.isEmpty()) {
			final File directory = new File(langDirectory);
			if (directory.exists() && directory.isDirectory()) {
				final File[] files = directory.listFiles();
				if (files != null && files.length > 0) {
					File aFile, schemaFile;
					Locale theLocale;
					String aName, language, country;
					for (int i = 0; i < files.length; i++) {
						aFile = files[i];
						if (FileUtil.isReadableFile(aFile) && aFile.length() > 0L) {
							aName = aFile.getName();
							// check for xml file format
							if (!aName.startsWith("fpi18n_") || !aName.endsWith(".xml")) {
								continue;
							}
							// check schema file
							schemaFile = new File(aFile.getParentFile(),
									I18NHelper.schemaFileName());
							if (!FileUtil.isReadableFile(schemaFile) || schemaFile.length() <= 0L) {
								continue;
							}
							// extract language identifier
							aName = aName.substring("fpi18n_".length(), aName.lastIndexOf(".xml"));
							if (aName == null || aName.length() < 2) {
								continue;
							}
				
							// language
							language = aName.substring(0, 2);
							if (!LanguageCodes.getInstance().contains(language)) {
								theLocale = null;
							} else {
								switch (aName.length()) {
								case 2:
									theLocale = new Locale(language);
									break;
								case 4:
									country = aName.substring(2, 4);
									if (!CountryCodes.getInstance().contains(country)) {
										theLocale = null;
									} else {
										theLocale = new Locale(language, country);
										// Validates the file that I18NHelper.xmlFileName names for
										// this locale against the schema; a null result drops the
										// locale.
										if (XmlUtil.readXmlValidated(new File(schemaFile.getParentFile(),
												I18NHelper.xmlFileName(theLocale)), schemaFile) == null) {
											theLocale = null;
										}
									}
									break;
								case 6:
									country = aName.substring(2, 4);
									if (!CountryCodes.getInstance().contains(country)) {
										theLocale = null;
									} else {
										theLocale = new Locale(language, country,
												aName.substring(4, 6));
										if (XmlUtil.readXmlValidated(new File(schemaFile.getParentFile(),
												I18NHelper.xmlFileName(theLocale)), schemaFile) == null) {
											theLocale = null;
										}
									}
									break;
								default:
									theLocale = null;
									break;
								}
							}
				
							// language file is fine
							if (theLocale != null) {
								// add installed language only
								if (!containsLanguage(theLocale)) {
									installedLangs.add(new LocaleBundle(theLocale, true, directory, availableLocales.contains(theLocale)));
								}
							}
						}
					}
				}
			}
		}
		
		// Runs before the preferred-locale check, so a third-party preferred language counts as
		// offered only while langEnabled is true.
		updateLanguages();
		
		// make sure preferred language is installed
		if (!containsLanguage(preferredLocale)) {
			preferredLocale = defaultLocale;
			if (!containsLanguage(preferredLocale)) {
				preferredLocale = usLocale;
			}
		}
		
		if (date == null || date.isEmpty()) {
			date = Calendar.getInstance(preferredLocale).getTime().toString();
		}
	}
	
	/**
	 * With langEnabled set, appends each installed bundle whose locale is not yet offered;
	 * otherwise removes installed bundles from languages, walking the list from its end.
	 */
	private void updateLanguages() {
		if (!installedLangs.isEmpty()) {
			Locale aLocale;
			// enable
			if (langEnabled) {
				LocaleBundle bundle;
				// add installed languages
				for (int i = 0; i < installedLangs.size(); i++) {
					bundle = (LocaleBundle) installedLangs.get(i);
					aLocale = bundle.getLocale();
					if (containsLanguage(aLocale)) {
						continue;
					}
					languages.add(bundle);
				}
			// disable
			} else {
				LocaleBundle bundle;
				// remove installed languages
				for (int i = installedLangs.size() - 1; i >= 0; i--) {
					bundle = (LocaleBundle) installedLangs.get(i);
					aLocale = bundle.getLocale();
					if (containsLanguage(aLocale)) {
						languages.remove(bundle);
					}
				}
			}
		}
	}
	
	/**
	 * Uses exact Locale equality; a null locale gives false.
	 */
	private boolean containsLanguage(Locale aLocale) {
		if (aLocale != null && !languages.isEmpty()) {
			for (int i = 0; i < languages.size(); i++) {
				if (((LocaleBundle) languages.get(i)).getLocale().equals(aLocale)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Creates a new digest object through DigestRegistry for each enabled algorithm, ordered by
	 * provider using ProviderComparator and then by algorithm name. Algorithms the registry cannot
	 * create are left out. Returns an empty list when nothing is enabled.
	 */
	public final List getEnabledAlgorithms() {
		// enabled digest algorithms
		final List enabledAlgorithms = new ArrayList();
		if (!providerAlgorithms.isEmpty()) {						
			final List ps = Arrays.asList(getProviders());
			if (!ps.isEmpty()) {	
				// sort digest providers
				Collections.sort(ps, new ProviderComparator(true));
				DigestAlgorithm digestAlgorithm;
				for (int i = 0; i < ps.size(); i++) {
					final Provider aProvider = (Provider) ps.get(i);
					final Map ss = (Map) providerAlgorithms.get(aProvider);
					if (!ss.isEmpty()) {
						final List as = Arrays.asList((String[]) ss.keySet().toArray(
								new String[0]));
						// sort digest algorithms
						Collections.sort(as);
						for (int j = 0; j < as.size(); j++) {
							final String anAlgorithm = (String) as.get(j);
							if (((Boolean) ss.get(anAlgorithm)).booleanValue()) {
								digestAlgorithm = DigestRegistry.getInstance().createDigest(anAlgorithm, aProvider);
								if (digestAlgorithm != null) {
									enabledAlgorithms.add(digestAlgorithm);
								}
							}
						}
					}
				}
			}
		}
		return enabledAlgorithms;
	}
	
	/**
	 * Names come out in HashMap key-set order, not the sorted order used when writing the file.
	 */
	public final String[] getProviderNames() {
		final List pNames = new ArrayList();
		
		final Provider[] providers = getProviders();
		if (providers.length > 0) {
			for (int i = 0; i < providers.length; i++) {
				pNames.add(providers[i].getName());
			}
		}
		
		return (String[]) pNames.toArray(new String[0]);
	}
	
	/**
	 * Returns name and enabled flag as CheckItem pairs, sorted by name, for the first provider
	 * whose name matches; an unknown name gives an empty list. findProvider and getAlgorithmNames
	 * both take the first match from the same key-set order, so they agree on the provider.
	 */
	public final List getAlgorithms(String providerName) {
		final List aList = new ArrayList();
		
		final Provider aProvider = findProvider(providerName);
		if (aProvider != null) {
			final Map ss = (Map) providerAlgorithms.get(aProvider);
			if (!ss.isEmpty()) {
				final List as = getAlgorithmNames(providerName);
				if (as != null && !as.isEmpty()) {
					String anAlgorithm;
					for (int i = 0; i < as.size(); i++) {
						// include alogrithm status
						anAlgorithm = (String) as.get(i);
						aList.add(new CheckItem(anAlgorithm, ((Boolean) ss.get(anAlgorithm)).booleanValue()));
					}
				}
			}
		}
		
		return aList;
	}
	
	/**
	 * Returns the first provider whose name is exactly equal, or null when there is none.
	 */
	private Provider findProvider(String providerName) {
		final Provider[] providers = getProviders();
		if (providers.length > 0) {
			for (int i = 0; i < providers.length; i++) {
				if (providers[i].getName().equals(providerName)) {
					return providers[i];
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns null, not an empty list, when the name is unknown or its algorithm map is empty.
	 */
	private List getAlgorithmNames(String providerName) {
		final Provider[] providers = getProviders();
		if (providers.length > 0) {
			Provider aProvider;
			Map ss;
			for (int i = 0; i < providers.length; i++) {
				aProvider = providers[i];
				if (aProvider.getName().equals(providerName)) {
					ss = (Map) providerAlgorithms.get(aProvider);
					if (!ss.isEmpty()) {
						final java.util.List as = new ArrayList();
						final Set aSet = ss.keySet();
						final Iterator it = aSet.iterator();
						while (it.hasNext()) {
							as.add(it.next());
						}
						// sort algorithms
						Collections.sort(as);
						return as;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns a snapshot array, so changing it does not touch providerAlgorithms.
	 */
	private Provider[] getProviders() {
		return (Provider[]) providerAlgorithms.keySet().toArray(new Provider[0]);
	}
	
	/**
	 * Only changes a flag that already exists; unknown providers or algorithms are ignored.
	 * Neither notifies listeners nor saves; fireAlgorithmChanged and refresh do those jobs.
	 */
	public final void setAlgorithmEnabled(String providerName, String algorithmName, boolean enabled) {
		final Provider aProvider = findProvider(providerName);
		if (aProvider != null) {
			final Map ss = (Map) providerAlgorithms.get(aProvider);
			if (ss != null && ss.containsKey(algorithmName)) {
				ss.put(algorithmName, Boolean.valueOf(enabled));
			}
		}
	}
	
	public final void addProviderListener(ProviderListener listener) {
		synchronized (providerListeners) {
			if (listener != null) {
				providerListeners.add(listener);
			}
		}
	}
	
	/**
	 * Passes each listener the Provider object found by name; when no provider has that name, no
	 * listener is called.
	 */
	public final void fireAlgorithmChanged(String providerName, String algorithmName, boolean enabled) {
		synchronized (providerListeners) {
			if (!providerListeners.isEmpty()) {
				final Provider aProvider = findProvider(providerName);
				if (aProvider != null) {
					for (int i = 0; i < providerListeners.size(); i++) {
						((ProviderListener) providerListeners.get(i)).providerChanged(
								aProvider, algorithmName, enabled);
					}
				}
			}
		}
	}
	
	/**
	 * A null listener is ignored, and duplicates are kept.
	 */
	public final void addLanguageListener(Clearable listener) {
		
		synchronized (languageListeners) {
			if (listener != null) {
				languageListeners.add(listener);
			}
		}
	}
	
	/**
	 * Calls clear on each language listener in the order they were added, while holding the list
	 * lock.
	 */
	public final void fireLanguageChanged() {
		synchronized (languageListeners) {
			if (!languageListeners.isEmpty()) {
				for (int i = 0; i < languageListeners.size(); i++) {
					((Clearable) languageListeners.get(i)).clear();
				}
			}
		}
	}
	
	/**
	 * Maps UIManager's system class name back to its display name, because the options store
	 * display names.
	 */
	private static String findDefaultSystemLafName() {
		UIManager.LookAndFeelInfo[] lafInfos = UIManager.getInstalledLookAndFeels();
		if (lafInfos != null && lafInfos.length > 0) {
			final String systemClassName = UIManager.getSystemLookAndFeelClassName();
			String className;
			for (int i = 0; i < lafInfos.length; i++) {
				className = lafInfos[i].getClassName();
				if (className.equals(systemClassName)) {
					return lafInfos[i].getName();
				}
			}
		}
		return null;
	}
	
	/**
	 * Works out the directory holding fpexpress.jar from this class's code source location. The
	 * URL path is percent-decoded, the jar name is cut off the end and the rest is made canonical;
	 * for example, a path ending in /app/fpexpress.jar gives the app directory. Returns null when
	 * running from another jar or a class folder, or when that directory does not exist.
	 */
	private String findAppDirectory() {
		final String programName = "fpexpress";
		final String jarDotName = programName + ".jar";
		final String path = getClass().getProtectionDomain().getCodeSource().
				getLocation().getPath();
		try {
			String decoded = URLDecoder.decode(path, "UTF-8");
			if (decoded != null && !decoded.isEmpty()) {
				if (decoded.endsWith(jarDotName)) {
					decoded = decoded.substring(0, decoded.length() - jarDotName.length());
					if (!decoded.isEmpty()) {
						File appDirectory = new File(decoded);
						if (appDirectory.exists() && appDirectory.isDirectory()) {
							return FileUtil.canonicalPath(appDirectory);
						}
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Invalid URL encoding
		}
		return null;
	}
}
