/*
 * Puts the table model that a subclass supplies into a scrolled JTable filling a bordered panel.
 */
package digest.gui.about;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import com.jgoodies.forms.factories.Borders;

/**
 * panel showing the table model of a subclass
 */
public abstract class InfoPanel extends JPanel
{
    public InfoPanel()
    {
        super( new BorderLayout() );
        setBorder( Borders.DLU2 );
        // createTableModel runs here, inside the superclass constructor, so a subclass's own field
        // initializers have not run yet when it is called.
        add( new JScrollPane( new JTable( createTableModel() ) ), BorderLayout.CENTER );
    }

    public abstract TableModel createTableModel();
}
