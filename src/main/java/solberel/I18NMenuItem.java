/*
 * Menu item whose text is a translation key wrapped in a LocalizedString; each locale change
 * copies that string's current translation into the item.
 */
package solberel;

import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Augmented JMenuItem that can handle language change.
 */
public final class I18NMenuItem extends JMenuItem implements LocaleListener {

    private LocalizedString title = null;

    public I18NMenuItem(final String text, final Icon icon) {
        super(text, icon);

        if ((null != text) && (!text.isEmpty())) {
            // The LocalizedString is a string listener, which the helper notifies before component
            // listeners such as this item.
            title = new LocalizedString(text);
            I18NHelper.getInstance().addComponentListener(this);
            onLocaleChanged(null);
        }
    }

    @Override
    public final void onLocaleChanged(final Locale locale) {
        if (null != title) {
            setText(title.getText());
        }
    }

}
