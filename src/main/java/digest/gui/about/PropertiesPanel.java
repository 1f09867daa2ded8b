/*
 * Gives InfoPanel a new SystemPropertyInfo table model on each createTableModel call.
 */
package digest.gui.about;

import digest.sysinfo.SystemPropertyInfo;

import javax.swing.table.TableModel;

public final class PropertiesPanel extends InfoPanel
{
    @Override
    public TableModel createTableModel()
    {
        return new SystemPropertyInfo();
    }
}
