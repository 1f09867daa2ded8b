/*
 * Switches the Swing look and feel to a class named at run time, then repaints one component tree.
 * MiscUtil.applyLookAndFeel posts it with SwingUtilities.invokeLater, so it runs on the event
 * dispatch thread. The component and class name are fixed at construction, and run does nothing
 * when either is null or when the name is blank after trimming.
 */
package sollevan.helper;

import java.awt.Component;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Applies a look and feel (LnF) by class name.
 *
 */
final class LookAndFeelTask implements Runnable {

    private final Component component;
    private final String lookAndFeelName;

    LookAndFeelTask(final Component component, final String lookAndFeelName) {
        this.component = component;
        this.lookAndFeelName = lookAndFeelName;
    }

    @Override
    public final void run() {
        String cls;
        // The trimmed name is what gets loaded, so surrounding spaces in the stored name do not
        // matter.
        if (null != component && null != lookAndFeelName && !(cls = lookAndFeelName.trim()).isEmpty()) {
            try {
                final Class lnf = Class.forName(cls);
                final LookAndFeel lookAndFeel = (LookAndFeel) lnf.newInstance();
                // An unsupported look and feel leaves UIManager unchanged, but the tree is still
                // updated below.
                if (lookAndFeel.isSupportedLookAndFeel()) {
                    UIManager.setLookAndFeel(lookAndFeel);
                }
                // re-draw components
                SwingUtilities.updateComponentTreeUI(component);
            }
            catch (final UnsupportedLookAndFeelException x) {
                x.printStackTrace();
            }
            catch (final InstantiationException x) {
                x.printStackTrace();
            }
            catch (final IllegalAccessException x) {
                x.printStackTrace();
            }
            catch (final ClassNotFoundException x) {
                x.printStackTrace();
            }
        }
    }
}
