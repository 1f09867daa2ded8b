/*
 * Dialog whose title is a translation key held in a LocalizedString and copied to the window title
 * on each locale change.
 */
package solberel;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;

import javax.swing.JDialog;

public class I18NDialog extends JDialog implements LocaleListener {

    private LocalizedString title = null;

    public I18NDialog(final Frame parent, final String title, final boolean modal) {
        super(parent, title, modal);
        setTitleKey(title);
    }

    public I18NDialog(final Dialog parent, final String title, final boolean modal) {
        super(parent, title, modal);
        setTitleKey(title);
    }

    private void setTitleKey(final String titleKey) {
        if ((null != titleKey) && (!titleKey.isEmpty())) {
            title = new LocalizedString(titleKey);
            // The LocalizedString registered itself just before this, so within the string
            // listeners its key is re-translated before the dialog copies the text.
            I18NHelper.getInstance().addStringListener(this);
            onLocaleChanged(null);
        }
    }

    @Override
    public final void onLocaleChanged(final Locale locale) {
        if (null != title) {
            setTitle(title.getText());
        }
    }

}
