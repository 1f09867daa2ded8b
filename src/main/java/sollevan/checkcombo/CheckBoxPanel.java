/*
 * Wraps a single JCheckBox in a gray-bordered panel that serves as the combo editor's component,
 * and gives the checkbox a tooltip of its own text while hovered.
 */
package sollevan.checkcombo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * panel with one checkbox
 */
public final class CheckBoxPanel extends JPanel
{
    /**
     * Package-visible so that TooltipMouseListener reads it directly.
     */
    final JCheckBox checkBox;

    public JCheckBox getCheckBox()
    {
        return checkBox;
    }

    public CheckBoxPanel( String text, boolean selected )
    {
        checkBox = new JCheckBox( text, selected );
        checkBox.addMouseListener( new TooltipMouseListener( this ) );

        // In the 4x4 grid, column 1 has weight 1 and rows 0 and 2 share the spare height, so the
        // checkbox in cell (1,1) stretches across and stays vertically centered.
        setLayout( new GridBagLayout() );
        ((GridBagLayout)getLayout()).columnWidths = new int[4];
        ((GridBagLayout)getLayout()).rowHeights = new int[4];
        ((GridBagLayout)getLayout()).columnWeights = new double[]{0, 1.0, 0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[]{1.0, 0, 1.0, 1.0E-4};

        add( checkBox,
            new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets( 0, 0, 5, 5 ), 0, 0
            )
        );
        setBorder( BorderFactory.createLineBorder( Color.gray, 1 ) );
    }
}
