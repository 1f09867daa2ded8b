/*
 * Shows localized HTML about text in a scrollable editor pane that fills the panel. The
 * constructor first collects, for each supported locale, the URL of a general page resource and
 * hands that map to a LocalizedEditorPane. When the look and feel defines a label font, it then
 * installs an HTML kit whose stylesheet matches that font.
 */
package digest.gui.about;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Font;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLEditorKit;

import solberel.LocalizedEditorPane;

/**
 * standard "About" panel
 */
public final class PanelAboutGeneral extends JPanel
{
    private final JEditorPane editorPane;

    public PanelAboutGeneral()
    {
        super();
        setBorder( Borders.DLU2 );

        CellConstraints cc = new CellConstraints();

        setLayout( new FormLayout(
            new ColumnSpec[]
            {
                FormSpecs.DEFAULT_COLSPEC,
                FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                new ColumnSpec( ColumnSpec.FILL, Sizes.DEFAULT, 1 )
            },
            new RowSpec[]
            {
                FormSpecs.DEFAULT_ROWSPEC,
                FormSpecs.LINE_GAP_ROWSPEC,
                new RowSpec( RowSpec.CENTER, Sizes.DEFAULT, 1 )
            }
        ) );

        // The map can hold fewer than two entries, or none, when a page resource is absent.
        editorPane = new LocalizedEditorPane( "text/html; charset=UTF-8", false, findLocalePages() );

        final Font labelFont = UIManager.getFont( "Label.font" );
        if( labelFont != null )
        {
            final HTMLEditorKit kit = new HTMLEditorKit();
            // Body text takes the label font's family and point size on a light yellow background;
            // for example, a 12-point Dialog font yields font-size: 12pt.
            kit.getStyleSheet().addRule( "body { font-family: "+labelFont.getFamily()+"; font-size: "+labelFont.getSize()+"pt; background-color: #ffffe0; }" );
            editorPane.setEditorKit( kit );
        }

        add( new JScrollPane( editorPane ), cc.xywh( 1, 1, 3, 3 ) );
    }

    private Map findLocalePages()
    {
        final Locale[] all = new Locale[] { Locale.US, Locale.SIMPLIFIED_CHINESE };
        final Map mapping = new HashMap();
        for( int i=0; i<all.length; i++ )
        {
            // Language and country are joined with no separator, so Locale.US gives
            // general_enUS.html and SIMPLIFIED_CHINESE gives general_zhCN.html, resolved relative
            // to this class's package.
            URL url = getClass().getResource( "general_"+all[ i ].getLanguage()+all[ i ].getCountry()+".html" );
            if( url != null ) mapping.put( all[ i ], url );
        }
        return mapping;
    }
}
