/*
 * Gives InfoPanel a new LookAndFeelList table model on each createTableModel call.
 */
package digest.gui.about;

import digest.sysinfo.LookAndFeelList;

import javax.swing.table.TableModel;

public final class LafPanel extends InfoPanel
{
    @Override
    public TableModel createTableModel()
    {
        return new LookAndFeelList();
    }
}
