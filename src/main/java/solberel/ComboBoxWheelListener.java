/*
 * Moves an enabled combo box's selection one item per wheel notch, to the next item for a positive
 * rotation and to the previous one otherwise, clamped to the first and last items.
 */
package solberel;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;


/**
 * Mouse Wheel listener that manage the increment/decrement of combobox selection.
 */
final class ComboBoxWheelListener implements MouseWheelListener {

    private I18NComboBox combo;

    ComboBoxWheelListener(final I18NComboBox combo) {
        this.combo = combo;
    }

    @Override
    public final void mouseWheelMoved(final MouseWheelEvent e) {

        if (combo.isEnabled()) {

            final boolean increase = (e.getWheelRotation() > 0);
            final int count = combo.getItemCount();

            if (count > 0) {
                int index = combo.getSelectedIndex();

                if (increase) {
                    index++;
                } else {
                    index--;
                }

                // With nothing selected the index starts at -1, so a step back gives -2 and a step
                // forward gives 0, and both end on the first item.
                if (index < 0) {
                    index = 0;
                }
                if (index > count - 1) {
                    index = count - 1;
                }

                combo.setSelectedIndex(index);
            }

        }

    }

}
