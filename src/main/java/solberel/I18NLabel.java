/*
 * Label that stores its text, mnemonic and tooltip as a three-slot source array. On each locale
 * change it replaces all three with the matching translated label entry from the helper.
 */
package solberel;

import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import swingutil.SwingUtils;

/**
 * Augmented JLabel that can handle language change.
 */
public final class I18NLabel extends JLabel implements LocaleListener {

    private final String[] texts = {"", "", ""};

    private final LabelKeyType keyType;

    public I18NLabel(final String text, final int mnemonic, final String tooltip, final Icon icon) {
        this(text, mnemonic, tooltip, icon, LabelKeyType.text);
    }

    private I18NLabel(final String text, final int mnemonic, final String tooltip, final Icon icon, final LabelKeyType key) {
        super("");

        texts[0] = text;
        // The mnemonic key code is kept as its decimal string, for example 70 for the F key, so it
        // travels with the texts through translateLabel.
        texts[1] = String.valueOf(mnemonic);
        texts[2] = tooltip;
        this.keyType = key;

        if (null != icon) {
            setIcon(icon);
        }

        setHorizontalAlignment(SwingConstants.LEFT);

        if ((null != text) && (!text.isEmpty())) {
            // relays language to handle
            I18NHelper.getInstance().addComponentListener(this);
            onLocaleChanged(null);
        }

    }

    @Override
    public final void onLocaleChanged(final Locale locale) {
        String[] a = I18NHelper.getInstance().translateLabel("label", keyType, texts);
        int mnemonic;

        // Guards against a null or resized result before the three slots are read.
        if ((null != a) && (texts.length == a.length)) {
            setText(a[0]);
            // A result of -1 leaves the current mnemonic in place.
            if (-1 != (mnemonic = SwingUtils.parseIntOrLetter(a[1], -1))) {
                setDisplayedMnemonic(mnemonic);
            }
            setToolTipText(a[2]);
        }
    }

}
