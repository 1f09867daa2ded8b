/*
 * Radio button that treats its constructor text as a translation key and re-translates it through
 * the helper on every locale change; a null or empty text is never registered.
 */
package solberel;

import java.util.Locale;

import javax.swing.JRadioButton;

public final class I18NRadioButton extends JRadioButton implements LocaleListener {

    private final String key;

    public I18NRadioButton(final String text, final boolean selected) {
        super(text, selected);

        key = text;
        if ((null != key) && (!key.isEmpty())) {
            I18NHelper.getInstance().addComponentListener(this);
            onLocaleChanged(null);
        }
    }

    @Override
    public final void onLocaleChanged(final Locale locale) {
        if (null != key) {
            setText(I18NHelper.getInstance().translate(key));
        }
    }

}
