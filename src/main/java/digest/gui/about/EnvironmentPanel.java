/*
 * Gives InfoPanel a new EnvironmentInfo table model on each createTableModel call.
 */
package digest.gui.about;

import digest.sysinfo.EnvironmentInfo;

import javax.swing.table.TableModel;

public final class EnvironmentPanel extends InfoPanel
{
    @Override
    public TableModel createTableModel()
    {
        return new EnvironmentInfo();
    }
}
