/*
 * Holds the current translation bundle and passes locale changes on to two listener lists. Widgets
 * and LocalizedString objects register themselves, and setBundle stores the new bundle before
 * calling the listeners. After that, translate, translateLabel and translateComboItem read from
 * the language the bundle finds for a locale, and return their input when none is found. The
 * static methods build resource names from a locale suffix.
 */
package solberel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import digest.settings.Settings;
import swingutil.SwingUtils;

/**
 * Singleton helper to deal with localized UI strings.
 */
public final class I18NHelper {

    /**
     * Translation XML file default name.
     *
     * @param locale Bundle locale
     * @return UI language file name as default.
     */
    public static String xmlFileName(final Locale locale) {
        // For a locale with language fr and country FR the suffix is frFR, giving fpi18n_frFR.xml.
        return "fpi18n_" + localeSuffix(locale) + ".xml";
    }

    /**
     * Translation XML file Schema.
     */
    public static String schemaFileName() {
        return "fpi18n.xsd";
    }

    /**
     * Translation XML file name associated image (flag).
     */
    public static String imageFileName(final Locale locale) {
        return "images/nf_" + localeSuffix(locale) + ".png";
    }

    private final List<LocaleListener> componentListeners = Collections.synchronizedList(new ArrayList<LocaleListener>());

    private final List<LocaleListener> stringListeners = Collections.synchronizedList(new ArrayList<LocaleListener>());

    private Settings bundle = null;

    /**
     * Created on the first call of getInstance and then reused.
     */
    private static I18NHelper instance = null;

    public static I18NHelper getInstance() {
        if (null == instance) {
            instance = new I18NHelper();
        }
        return instance;
    }

    public final void addStringListener(LocaleListener la) {
        if (null != la) {
            synchronized (stringListeners) {
                stringListeners.add(la);
            }
        }
    }

    public final void addComponentListener(LocaleListener la) {
        if (null != la) {
            synchronized (componentListeners) {
                componentListeners.add(la);
            }
        }
    }

    public final void setBundle(final Settings bundle, final Locale locale) {
        this.bundle = bundle;

        // String listeners go first, so every LocalizedString holds its new text before the
        // components that read one are refreshed.
        synchronized (stringListeners) {
            notifyListeners(stringListeners, locale);
        }

        synchronized (componentListeners) {
            notifyListeners(componentListeners, locale);
        }
    }

    /**
     * The callers hold each list's lock, which a synchronized list requires during iteration. The
     * index loop rereads size, so a listener appended on the same thread during a callback is also
     * called rather than raising ConcurrentModificationException.
     */
    private static void notifyListeners(final List<LocaleListener> listeners, final Locale locale) {
        if (!listeners.isEmpty()) {
            for (int k = 0; k < listeners.size(); k++) {
                listeners.get(k).onLocaleChanged(locale);
            }
        }
    }

    /**
     * Translate UI components string.
     *
     * @param key Source string
     * @param labels list of texts in following order : text, mnemonic, tooltip
     */
    public final String[] translateLabel(final String key, final LabelKeyType keyType, final String[] labels) {
        // The copy is returned unchanged when there is no bundle or no language for the preferred
        // locale.
        String[] result = new String[labels.length];
        System.arraycopy(labels, 0, result, 0, labels.length);

        LocaleBundle language;
        if ((null != bundle) && (null != (language = bundle.findLanguage(bundle.getPreferredLocale())))) {
            result = language.translateLabel(key, keyType, labels);
        }

        return result;
    }

    /**
     * Translate a basic string.
     *
     * @param key Source string
     * @return Translated string
     */
    public final String translate(final String key) {
        String result = key;

        LocaleBundle language;
        if ((null != bundle) && (null != (language = bundle.findLanguage(bundle.getPreferredLocale())))) {
            result = language.translate(key);
        }

        return result;
    }

    public final String translateComboItem(final Locale locale, final String item) {
        // Null means no match: a null or empty item, no bundle, or no language for the given
        // locale, which unlike translate is not the preferred locale.
        String result = null;

        if ((null != locale) && (null != item) && (!item.isEmpty())) {

            LocaleBundle language;
            if ((null != bundle) && (null != (language = bundle.findLanguage(locale)))) {
                result = language.findComboSource(item);
            }

        }

        return result;
    }

    public static String localeSuffix(final Locale locale) {
        return locale.getLanguage() + locale.getCountry() + locale.getVariant();
    }

    public static boolean loadLocaleResource(Locale locale) {
        boolean result = false;

        if (null != locale) {
            // Only checks that the resource exists; the stream is closed at once without being
            // read.
            InputStream inputStream = I18NHelper.class.getResourceAsStream("fpi18n_" + localeSuffix(locale) + ".xml");
            if (null != inputStream) {
                SwingUtils.closeInputStream(inputStream);
                result = true;
            }
        }

        return result;
    }

}
