/*
 * Button whose text is a translation key: it registers with the shared helper and re-translates
 * its text, and any tooltip key, on every locale change.
 */
package solberel;

import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Augmented JButton able to change its text due to locale change.
 */
public final class I18NButton extends JButton implements LocaleListener {

    private final String key;
    
    private String toolTipKey;

    public I18NButton(final String text, final Icon icon) {

        super(text, icon);
        this.key = text;

        // A null or empty text leaves the button unregistered, so neither its text nor its tooltip
        // is ever translated.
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

        if (null != toolTipKey) {
            setToolTipText(I18NHelper.getInstance().translate(toolTipKey));
        }

    }

    /**
     * Takes effect only at the next locale change; nothing is translated here.
     */
    public final void setToolTipKey(final String toolTipKey) {
        this.toolTipKey = toolTipKey;
    }

}
