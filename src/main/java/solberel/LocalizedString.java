package solberel;

import java.util.Locale;

/**
 * Swing strings that can handle Locale change.
 */
public final class LocalizedString implements LocaleListener {

    private String key;

    private String text;

    public LocalizedString(final String key) {
        this.key = key;
        // Registered as a string listener, so it is refreshed before any component listener reads
        // it.
        I18NHelper.getInstance().addStringListener(this);
        onLocaleChanged(null);
    }

    /** We handle the language change now. */
    @Override
    public final void onLocaleChanged(final Locale locale) {
        // Pairs with the synchronized getText, so readers on other threads see the latest text.
        synchronized (this) {
            text = I18NHelper.getInstance().translate(key);
        }
    }

    public final synchronized String getText() {
        return text;
    }

}
