package solberel;

import java.util.Locale;

/**
 * Implements this interface if a component can have its strings translated
 * due to a language change.
 */
public interface LocaleListener {

    /**
     * Action to build according to new locale.
     * @param locale New preferred locale.
     */
    void onLocaleChanged(Locale locale);

}
