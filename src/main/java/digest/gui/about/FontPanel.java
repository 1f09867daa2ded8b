/*
 * Supplies InfoPanel with a new FontInfo table model each time one is requested.
 */
package digest.gui.about;

import digest.sysinfo.FontInfo;

import javax.swing.table.TableModel;

/**
 * display table of available fonts
 */
public final class FontPanel extends InfoPanel
{
    @Override
    public TableModel createTableModel()
    {
        return new FontInfo();
    }
}
