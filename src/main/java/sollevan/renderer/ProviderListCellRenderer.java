/*
 * List cell renderer that lets the default renderer handle text, colors and border, then replaces
 * the text of Provider values with DigestRegistry.providerKey. Other values keep their toString
 * text.
 */
package sollevan.renderer;

import java.awt.Component;
import java.security.Provider;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import algorithm.DigestRegistry;

/**
 * Shows security providers by their registry key.
 *
 */
@SuppressWarnings("serial")
public final class ProviderListCellRenderer extends DefaultListCellRenderer {

    @Override
    public final Component getListCellRendererComponent(final JList list,
                                                        final Object value,
                                                        final int index,
                                                        final boolean isSelected,
                                                        final boolean cellHasFocus) {
        final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // A null entry fails both tests, so it keeps the superclass's text.
        if (null != value && value instanceof Provider) {
            label.setText(DigestRegistry.providerKey((Provider) value));
        }

        return label;
    }

}
