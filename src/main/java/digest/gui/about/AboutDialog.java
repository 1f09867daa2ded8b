/*
 * Builds and shows an about dialog whose content pane holds a spacer row, a tabbed pane and a
 * centered close button. The tabbed pane has a general page and five system-information tables.
 * Everything is assembled in the constructor, which ends by making the dialog visible, so creating
 * an instance is all a caller does. The close button's DisposeListener disposes the dialog.
 */
package digest.gui.about;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import digest.gui.GUIMain;
import digest.settings.Settings;

import java.awt.Container;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import solberel.I18NButton;
import solberel.I18NDialog;
import solberel.I18NHelper;
import solberel.I18NTabbedPane;
import swingutil.SwingUtils;

/**
 * standard "about" dialog with tabs
 */
public final class AboutDialog extends I18NDialog 
{
	/**
	 * settings supplies the tab placement and, once layout is done, the bundle and preferred
	 * locale handed to I18NHelper.
	 */
	public AboutDialog( final JFrame owner, final Settings settings )
	{
		super( owner, "about", true );

        // GUIMain.helpIcon must be an ImageIcon, since it is cast to one to get the window image.
        setIconImage( ((ImageIcon)GUIMain.helpIcon).getImage() );

        CellConstraints cc = new CellConstraints();

        // main panel
        Container main = getContentPane();

        // Columns 1 and 5 have grow weight 1 and split all spare width, so the close button in
        // default-width column 3 stays centered; row 5 is the only row that grows.
        main.setLayout( new FormLayout(
            new ColumnSpec[]
            {
                new ColumnSpec( ColumnSpec.FILL, Sizes.DEFAULT, 1 ),
                FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                FormSpecs.DEFAULT_COLSPEC,
                FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                new ColumnSpec( ColumnSpec.FILL, Sizes.DEFAULT, 1 )
            },
            new RowSpec[]
            {
                FormSpecs.DEFAULT_ROWSPEC,      // spacer
                FormSpecs.LINE_GAP_ROWSPEC,
                FormSpecs.DEFAULT_ROWSPEC,      // tabs
                FormSpecs.LINE_GAP_ROWSPEC,
                new RowSpec( RowSpec.CENTER, Sizes.DEFAULT, 1 ), // expand
                FormSpecs.LINE_GAP_ROWSPEC,
                FormSpecs.DEFAULT_ROWSPEC,      // button
                FormSpecs.LINE_GAP_ROWSPEC,
                FormSpecs.DEFAULT_ROWSPEC
            }
        ) );

        // spacer
        JLabel spacer = new JLabel( "" );
        // The empty label adds only its border, giving a little space above the tabs across all
        // five columns.
        spacer.setBorder( BorderFactory.createEmptyBorder( 2, 4, 0, 4 ) );
        main.add( spacer, cc.xywh( 1, 1, 5, 1 ) );

        // displays various tabs
        I18NTabbedPane tabbed = new I18NTabbedPane( settings.getTabPlacement() );
        tabbed.setBorder( BorderFactory.createEmptyBorder( 0, 4, 2, 4 ) );

        // Indices 0 to 5 are inserted in sequence, so the tabs appear in the order listed, with
        // general first.
        tabbed.insertTab( "general", GUIMain.fpexpressIcon, new PanelAboutGeneral(), "fpexpress(TM) information", 0 );
        tabbed.insertTab( "property", GUIMain.systemInfoIcon, new PropertiesPanel(), "System Properties", 1 );
        tabbed.insertTab( "environment", GUIMain.systemInfoIcon, new EnvironmentPanel(), "runtime environment", 2 );
        tabbed.insertTab( "charset", GUIMain.systemInfoIcon, new CharsetPanel(), "charset", 3 );
        tabbed.insertTab( "font", GUIMain.systemInfoIcon, new FontPanel(), "usable font", 4 );
        tabbed.insertTab( "laf", GUIMain.systemInfoIcon, new LafPanel(), "look and feel", 5 );

        // Spanning rows 3 to 5 puts the tab pane over the growing row 5, so it takes any extra
        // height when the dialog is resized.
        main.add( tabbed, cc.xywh( 1, 3, 5, 3 ) );

        JButton btn_close = new I18NButton( "close", GUIMain.closeIcon );
        btn_close.addActionListener( new DisposeListener( this ) );
		// OR-ing Font.BOLD into the current style keeps any italic flag while making the text
		// bold.
		btn_close.setFont( btn_close.getFont().deriveFont( btn_close.getFont().getStyle() | Font.BOLD ) );
        btn_close.setMnemonic( 'C' );   // Close
        main.add( btn_close, cc.xy( 3, 7 ) );

        // Packing first fixes the dialog size, which the placement calls that follow depend on.
        pack();
        setLocationRelativeTo( getOwner() );

        I18NHelper.getInstance().setBundle( settings , settings.getPreferredLocale() );
        SwingUtils.centerWindow( this );

        // Shown last, after layout, locale bundle and placement are all set.
        setVisible( true );
	}

}
