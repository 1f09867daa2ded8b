/*
 * Supplies InfoPanel with a new CharsetInfo table model each time createTableModel is called.
 */
package digest.gui.about;

import digest.sysinfo.CharsetInfo;

import javax.swing.table.TableModel;

/**
 * display table of available charsets
 */
public final class CharsetPanel extends InfoPanel
{
    @Override
    public TableModel createTableModel()
    {
        return new CharsetInfo();
    }
}
