/*
 * Combo box that steps its selection with the mouse wheel and, when asked to translate, replaces
 * its string items with their translations on each locale change. The constructor maps each
 * displayed item back to a translation key and wraps it in a LocalizedString. Each notification
 * then rebuilds the model from those strings.
 */
package solberel;

import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.border.Border;

/**
 * Augmented Combobox.
 */
@SuppressWarnings({ "serial" })
public final class I18NComboBox extends JComboBox implements LocaleListener {

    private LocalizedString[] items = null;

    public final static Border EMPTY_BORDER = BorderFactory.createEmptyBorder(1, 3, 1, 1);

    /**
     * @param model Combobox values
     * @param translate Do we translate items.
     */
    public I18NComboBox(final ComboBoxModel model, final boolean translate, final Locale locale) {
        super(model);
        setRenderer(new I18NComboBoxRenderer(this));
        addMouseWheelListener(new ComboBoxWheelListener(this));

        // Translation needs a DefaultComboBoxModel because the items are rebuilt by removing and
        // re-adding elements.
        if (translate && (null != locale) && (model instanceof DefaultComboBoxModel)) {
            buildItems((DefaultComboBoxModel) model, locale);
            I18NHelper.getInstance().addComponentListener(this);
            onLocaleChanged(null);
        }
    }

    private void buildItems(final DefaultComboBoxModel model, final Locale locale) {
        final int itemCount = model.getSize();

        // Only models whose first element is a String are converted; otherwise items stays null
        // and locale changes leave the model alone.
        if ((itemCount > 0) && (model.getElementAt(0) instanceof String)) {
            items = new LocalizedString[itemCount];

            for (int i = 0; i < itemCount; i++) {
                final String text = model.getElementAt(i).toString();
                String other;

                // For a locale other than the Locale.US instance, the displayed text is looked up
                // as a combo item of that locale's bundle and replaced by its source key; without
                // a match the text itself becomes the key.
                if ((Locale.US != locale)
                    && (null != (other = I18NHelper.getInstance().translateComboItem(locale, text)))) {
                    items[i] = new LocalizedString(other);
                } else {
                    items[i] = new LocalizedString(text);
                }

            }

        }

    }

    @Override
    public final void onLocaleChanged(final Locale locale) {
        final ComboBoxModel model;
        if ((null != items) && (items.length > 0) && ((model = getModel()) instanceof DefaultComboBoxModel)) {
            final DefaultComboBoxModel defaultModel = (DefaultComboBoxModel) model;
            // The index is read before clearing because removeAllElements drops the selection; the
            // items keep their order, so the same position is selected again.
            final int index = getSelectedIndex();

            defaultModel.removeAllElements();
            for (int i = 0; i < items.length; i++) {
                defaultModel.addElement(items[i].getText());
            }

            setSelectedIndex(index);
        }
    }

}
