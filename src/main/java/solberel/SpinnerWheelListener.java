/*
 * Steps a numeric spinner's value by its step size per wheel notch, up for a positive rotation and
 * down otherwise, clamped to the model's bounds.
 */
package solberel;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.SpinnerNumberModel;

/**
 * WheelSpinner listener.
 */
final class SpinnerWheelListener implements MouseWheelListener {

    private final WheelSpinner spinner;
    private final SpinnerNumberModel model;

    SpinnerWheelListener(final WheelSpinner spinner, final SpinnerNumberModel model) {
        this.spinner = spinner;
        this.model = model;
    }

    @Override
    public final void mouseWheelMoved(final MouseWheelEvent e) {

        // A disabled spinner ignores the wheel.
        if (!spinner.isEnabled()) {
            return;
        }

        final boolean increase = (e.getWheelRotation() > 0);
        // The model must hold an Integer minimum, maximum, step and value; another Number type or
        // a null bound makes these casts or the comparisons below fail.
        final Integer min = (Integer) model.getMinimum();
        final Integer step = (Integer) model.getStepSize();
        final Integer max = (Integer) model.getMaximum();
        final Integer value = (Integer) model.getValue();
        Integer next;

        if (increase) {
            next = value + step;
        } else {
            next = value - step;
        }

        // With value 8, step 5 and maximum 10, a positive rotation gives 13, which is clamped to
        // 10.
        if (next < min) {
            next = min;
        }
        if (next > max) {
            next = max;
        }

        model.setValue(next);

    }

}
