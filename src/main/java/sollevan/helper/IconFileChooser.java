package sollevan.helper;

import java.awt.Component;
import java.awt.Image;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * File chooser whose dialog shows an open or save icon.
 */
@SuppressWarnings("serial")
final class IconFileChooser extends JFileChooser {

    private final boolean open;

    IconFileChooser(final File dir, final boolean open) {
        super(dir);
        this.open = open;
    }

    /**
     * Sub-class method.  Sets the dialog icon.
     */
    @Override
    protected final JDialog createDialog(final Component parent) {
        // A new dialog is created on each show; the icon is set before it is displayed. If the
        // image is missing, the default window icon stays.
        final JDialog dialog = super.createDialog(parent);

        final Image iconImage = JFileChooserHelper.loadImage(open ? "open.png" : "save.png");
        if (null != iconImage) {
            dialog.setIconImage(iconImage);
        }
        return dialog;
    }

}
