package solberel;

import java.awt.Component;
import java.util.Locale;

import javax.swing.border.TitledBorder;

/**
 * {@link TitledBorder}  that supports localization.
 *
 */
public final class LocalizedTitledBorder extends TitledBorder implements LocaleListener {
    /** Title;  may be {@code null}. */
    private LocalizedString title;
    /** Titled component. */
    private final Component owner;

    /**
     * Constructor.
     * 
     * @param t  title; may be {@code null} (see {@link javax.swing.border.TitledBorder TitledBorder})
     * @param o  component being bordered
     * 
     * @see javax.swing.border.TitledBorder
     */
    public LocalizedTitledBorder(final String t, final Component o) {
        super("");
        owner = o;
        // A null or empty title leaves the border blank and never registers for locale changes.
        if ((t != null) && (!(t.isEmpty()))) {
            title = new LocalizedString(t);
            I18NHelper.getInstance().addComponentListener(this);
            // The locale argument is ignored, so null just applies the current translation at
            // once.
            onLocaleChanged(null);
        }
    }
    
    @Override
    public final void onLocaleChanged(final Locale e) {
        setTitle(title.getText());
        // A border holds no component reference, so the owner must repaint itself.
        owner.repaint();
    }
}
