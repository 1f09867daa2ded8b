/*
 * Check box that keeps its constructor text as a translation key and resets its text, plus any
 * tooltip key, from the shared helper each time the locale changes.
 */
package solberel;

import java.util.Locale;

import javax.swing.JCheckBox;

public final class I18NCheckBox extends JCheckBox implements LocaleListener {

    private final String key;

    private String toolTipKey;

    public I18NCheckBox(final String key, final boolean checked) {
        super(key,checked);
        this.key = key;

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
     * The tooltip key is applied only by the next locale change; nothing is translated here.
     */
    public final void setToolTipKey(final String toolTipKey) {
        this.toolTipKey = toolTipKey;
    }

}
