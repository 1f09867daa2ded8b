package solberel;

import digest.gui.GUIMain;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import app.util.FileUtil;
import app.xml.XmlUtil;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import swingutil.SwingUtils;

/**
 * UI translation bundle class.
 */
public final class LocaleBundle implements LocaleListener {

    /** Associated Locale */
    private final Locale locale;

    /** Translation file selection state - if we're dealing with a file, else use a resource. */
    private final boolean fromFile;

    /** The translations (selected locale). */
    private final Element root;

    /** Associated flag. */
    private final Icon icon;

    /** Selected locale display name. */
    private String displayName;

    /** If a file, the containing directory. */
    private final File directory;

    /** Does the Locale require label mirroring. */
    private final boolean mirrored;

    /** Side positions mapped to the left/top/right/bottom strings. */
    private final Map<Integer, String> positions = new HashMap<>();

    /** Public Locale accessor. */
    public final Locale getLocale() {
        return locale;
    }

    /** Public Icon accessor. */
    public final Icon getIcon() {
        return icon;
    }

    /** Public Mirroring requirement accessor. */
    public final boolean isMirrored() {
        return mirrored;
    }

    /**
     * Constructor with display Locale set to Locale.US
     *
     * @param directory the directory holding the XML and icon files when fromFile is TRUE.
     */
    public LocaleBundle(final Locale locale, final boolean fromFile, final File directory, final boolean mirrored) {
        // The display name is first given in English, until a locale change supplies another
        // display locale.
        this(locale, Locale.US, fromFile, directory, mirrored);
    }

    /**
     * Internal constructor.
     *
     * @param directory the directory holding the XML and icon files when fromFile is TRUE.
     */
    private LocaleBundle(final Locale locale, final Locale related, final boolean fromFile, final File directory, final boolean mirrored) {
        this.locale = locale;
        this.fromFile = fromFile;
        this.directory = directory;
        this.mirrored = mirrored;

        // A file bundle is read from the directory and validated against the schema found there. A
        // resource bundle is read from I18NHelper's package without validation.
        if (this.fromFile) {
            // load from file
            final Document document;
            if (null != this.directory && this.directory.exists() && this.directory.isDirectory()
                    && null != (document = XmlUtil.readXmlValidated(
                            new File(this.directory, I18NHelper.xmlFileName(this.locale)),
                            new File(this.directory, I18NHelper.schemaFileName())))) {
                this.root = document.getRootElement();
            } else {
                // A null root makes every lookup return its input unchanged.
                this.root = null;
            }
        } else {
            // load from resource
            InputStream inputStream;
            final Document document;
            if (null != (inputStream = I18NHelper.class.getResourceAsStream(
                    I18NHelper.xmlFileName(this.locale)))
                    && null != (document = XmlUtil.readXmlSimple(inputStream, null, null))) {
                this.root = document.getRootElement();
            } else {
                // Same fallback as for a file: no root, so nothing is translated.
                this.root = null;
            }
        }

        if (fromFile) {
            if (null != directory && directory.exists() && directory.isDirectory()) {
                // retrieve icon associated to locale
                final File file = new File(directory,
                        I18NHelper.imageFileName(locale));
                // The icon stays null when the flag file is missing.
                this.icon = (file.exists() && file.isFile() ? new ImageIcon(
                        FileUtil.canonicalPath(file)) : null);
            } else {
                // Without a usable directory there is no flag icon.
                this.icon = null;
            }
        } else {
            // retrieve icon associated with locale
            this.icon = SwingUtils.loadIcon(GUIMain.class, I18NHelper.imageFileName(locale));
        }

        // positions from the left/top/right/bottom strings
        final Map<String, String> translations = buildStringMap();
        // buildStringMap never returns null. A missing side string leaves that side absent from
        // positions.
        if (null != translations) {
            String a;

            if (null != (a = translations.get("left"))) {
                positions.put(SwingConstants.LEFT, a);
            }
            if (null != (a = translations.get("top"))) {
                positions.put(SwingConstants.TOP, translations.get("top"));
            }
            if (null != (a = translations.get("right"))) {
                positions.put(SwingConstants.RIGHT, translations.get("right"));
            }
            if (null != (a = translations.get("bottom"))) {
                positions.put(SwingConstants.BOTTOM, translations.get("bottom"));
            }

        }

        // Registered as a component listener, so the display name follows later locale changes.
        I18NHelper.getInstance().addComponentListener(this);
        onLocaleChanged(related);
    }

    /** We handle the language change now. */
    @Override
    public final void onLocaleChanged(final Locale locale) {
        // The locale must not be null, because Locale.getDisplayName rejects null.
        displayName = this.locale.getDisplayName(locale);
    }

    @Override
    public final String toString() {
        // Lists that show bundles display this name.
        return displayName;
    }

    /**
     * Translate UI components string from the label nodes whose source
     * attribute equals the first of {@code translations}.
     *
     * @param key
     *            source string
     * @param translations
     *            list of texts in following order : text, mnemonic, tooltip
     */
    public final String[] translateLabel(final String key, final LabelKeyType type, final String[] translations) {
        String[] result = new String[translations.length];
        System.arraycopy(translations, 0, result, 0, translations.length);

        // Only the key "label" is handled; any other key returns an unchanged copy.
        if (null != root && key.equals("label")) {
            // root:labels
            Element e;
            if (null == (e = root.getChild("labels"))) {
                return result;
            }
            // List<root.labels.label>
            List<Element> le;
            if (null == (le = e.getChildren("label")) || le.isEmpty()) {
                return result;
            }
            Attribute a;
            Element one, sub;
            String source;
            for (int k = 0; k < le.size(); ++k) {
                one = le.get(k);
                // The keyType attribute must equal the enum constant's name. The first matching
                // label wins.
                if (null != (a = one.getAttribute("keyType")) && a.getValue().equals(type.toString())) {
                    if (LabelKeyType.text == type) {
                        // TEXT
                        sub = one.getChild("text");
                        // The text element is expected to carry a source attribute. The source is
                        // matched against the untranslated text, translations[0].
                        if (null != sub && (a = sub.getAttribute("source")).getValue().equals(translations[0])) {
                            // Mnemonic and tooltip keep their input values when their elements are
                            // absent.
                            result[0] = sub.getTextTrim();
                            // MNEMONIC
                            if (null != (e = one.getChild("mnemonic"))) {
                                result[1] = e.getTextTrim();
                            }
                            // TOOLTIP
                            if (null != (e = one.getChild("tooltip"))) {
                                result[2] = e.getTextTrim();
                            }
                            return result;
                        }
                    } else if (LabelKeyType.tooltkip == type) {
                        // TOOLTIP
                        if (null != (sub = one.getChild("tooltip")) && (a = sub.getAttribute("source")).getValue().equals(translations[0])) {
                            // TEXT
                            if (null != (e = one.getChild("text"))) {
                                result[0] = e.getTextTrim();
                            }
                            // MNEMONIC
                            if (null != (e = one.getChild("mnemonic"))) {
                                result[1] = e.getTextTrim();
                            }
                            // TOOLTIP
                            result[2] = sub.getTextTrim();
                            return result;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Translate basic string.
     *
     * @param key source string.
     */
    public final String translate(final String key) {
        // Returns the key when nothing matches. The first string element whose source equals the
        // key wins.
        String result = key, a;
        Element e;
        Attribute at;
        List<Element> le;

        if (null != (le = getStringElements()) && !le.isEmpty()) {
            for (int k = 0; k < le.size(); ++k) {
                // source attribute
                if (null != (at = (e = le.get(k)).getAttribute("source")) && at.getValue().equals(key)) {
                    result = e.getTextTrim();
                    break;
                }
            }
        }
        
        return result;
    }

    /**
     * Strings bundle.
     */
    private List<Element> getStringElements() {
        Element e;
        if (null != root && null != (e = root.getChild("strings"))) {
            // Strings live under root/strings/string. Null is returned when there is no root or no
            // strings element.
            return e.getChildren("string");
        }

        return null;
    }

    /**
     * Strings map: source attribute to text of the string nodes
     * having a non-empty source attribute.
     */
    private Map<String, String> buildStringMap() {
        String source, target;
        Element e;
        Attribute a;
        List<Element> le;
        final Map<String, String> result = new HashMap<>();

        if (null != (le = getStringElements()) && !le.isEmpty()) {
            for (int i = 0; i < le.size(); ++i) {
                // Strings with an empty source are skipped. For a duplicate source the last one
                // wins here, whereas translate takes the first.
                if (null != (a = (e = le.get(i)).getAttribute("source")) && !(source = a.getValue()).isEmpty()) {
                    target = e.getTextTrim();
                    result.put(source, target);
                }
            }
        }

        return result;
    }

    /**
     * Translate from String shown by a combobox to the equivalent source string
     * of the bundle.
     *
     * @param text Text to find.
     * @return associated node Source node value.
     */
    public final String findComboSource(final String text) {
        if (null == text || text.isEmpty()) {
            return null;
        }

        String at;
        Element e;
        List<Element> le;
        if (null == (le = getStringElements()) || le.isEmpty()) {
            return null;
        }

        for (int i = 0; i < le.size(); ++i) {
            // This is a reverse lookup: it matches the trimmed displayed text of "combobox" class
            // strings and returns the first matching source.
            if (null != (at = (e = le.get(i)).getAttributeValue("class")) && at.equals("combobox") && e.getTextTrim().equals(text)) {
                return e.getAttributeValue("source");
            }
        }
        return null;
    }

    public final Map<Integer, String> getPositions() {
        // This is the live map, not a copy.
        return positions;
    }
}
