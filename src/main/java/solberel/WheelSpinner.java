package solberel;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * JSpinner that changes its value when scrolled by the mouse wheel.
 */
@SuppressWarnings("serial")
public final class WheelSpinner extends JSpinner {

    public WheelSpinner(final SpinnerNumberModel model) {

        super(model);
        // Wheel scrolling steps through the model within its bounds.
        addMouseWheelListener(new SpinnerWheelListener(this, model));

    }
}
