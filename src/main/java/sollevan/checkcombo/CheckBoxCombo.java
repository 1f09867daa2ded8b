/*
 * A combo box whose items are JCheckBox objects that toggle when chosen. The constructor installs
 * CheckItemRenderer and, for editable combos, a CheckBoxComboEditor. It then wires package helpers
 * that write the combo's package-private fields: KeyNavListener sets keyCode, FocusTracker sets
 * focused and CheckComboWheelListener sets suppressAction. actionPerformed reads those fields to
 * decide whether a selection event toggles the chosen item and reports it to the
 * ItemSelectionListener.
 */
package sollevan.checkcombo;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.ToolTipManager;
import javax.swing.plaf.basic.ComboPopup;

import solberel.I18NHelper;
import solberel.LocaleListener;
import solberel.LocalizedString;

/**
 * ComboBox with checkbox
 */
public final class CheckBoxCombo extends JComboBox implements ActionListener, LocaleListener
{
    /**
     * Code of the key being held, written by KeyNavListener on press and reset to 0 on release; 0
     * means no key is down.
     */
    int keyCode;
    /**
     * Keyboard focus state kept by FocusTracker and read by setPopupVisible.
     */
    boolean focused;
    /**
     * Raised by the wheel listener just before it moves the selection; the next action event that
     * would toggle clears it instead.
     */
    boolean suppressAction;

    /**
     * LocalizedString entries from which onLocaleChanged rebuilds the model and which it then
     * replaces.
     */
    private List items;
    private final Locale locale;
    private final boolean localeAware;
    private final ItemSelectionListener callback;

    public CheckBoxCombo( final ComboBoxModel mdl, final boolean autoSelectFirst, final Locale lang, final ItemSelectionListener callback )
    {
        super( mdl );

        this.keyCode = 0;
        this.focused = false;
        this.suppressAction = false;

        this.items = new ArrayList();

        this.localeAware = null != lang;
        this.locale = lang;

        this.callback = callback;

        if( getItemCount() > 0 )
        {
            ListCellRenderer r;
            // Any renderer that is not already a CheckItemRenderer is replaced, so the list draws
            // check items.
            if( ((r = getRenderer())) == null ||
                !(r instanceof CheckItemRenderer) )
                setRenderer( new CheckItemRenderer() );

            ComboBoxEditor e;
            if( isEditable() && getItemCount() > 0 )
            {
                // An existing CheckBoxComboEditor is reused with its checkbox shown again;
                // otherwise a new editor is made with its checkbox enabled to match the combo.
                if( ((e = getEditor())) != null &&
                    e instanceof CheckBoxComboEditor )
                {
                    setEditorVisible( e, true );
                } else
                {
                    CheckBoxComboEditor cboEditor;
                    ((CheckBoxPanel)((cboEditor = new CheckBoxComboEditor( this ))).getEditorComponent()).getCheckBox().setEnabled( isEnabled() );
                    setEditor( cboEditor );
                }
            }
        }

        addActionListener( this );
        addKeyListener( new KeyNavListener( this ) );
        addFocusListener( new FocusTracker( this ) );

        // Registration makes the tooltip manager query getToolTipText below.
        ToolTipManager.sharedInstance().registerComponent( this );
        addMouseWheelListener( new CheckComboWheelListener( this ) );

        JButton button;
        // The arrow button gets the hover tooltip and a listener that does nothing; if no button
        // is found, neither is added.
        if( ((button = findButton( this ))) != null )
        {
            button.addMouseListener( new ButtonTooltipListener( this, button ) );
            button.addActionListener( new NoOpActionListener( this ) );
        }
    }

    public void actionPerformed( final ActionEvent e )
    {
        Object obj;
        if( ((obj = getSelectedItem())) == null ||
            !(obj instanceof JCheckBox) ) return;

        // Toggles only for mouse selections (keyCode 0) or Enter; pressing Down fires an event
        // with keyCode VK_DOWN, which moves the selection without changing any check state.
        if( keyCode == 0 || keyCode == KeyEvent.VK_ENTER )
        {
            if( suppressAction )
            {
                // selection was changed by the mouse wheel: don't toggle
                suppressAction = false;
                return;
            }

            final JCheckBox c = (JCheckBox)obj;
            boolean selected;
            c.setSelected( selected = !c.isSelected() );
            // callback may be null; otherwise it receives the item and its new state.
            if( callback != null ) callback.onItemChanged( c, selected );

            // The combo and its open list redraw the changed check mark.
            if( isPopupVisible() && getUI().getAccessibleChild( this, 0 ) instanceof ComboPopup )
            {
                repaint();
                ((ComboPopup)getUI().getAccessibleChild( this, 0 )).getList().repaint();
            }
        }
    }

    /**
     * redeclared so that the key listener in this package may call it
     */
    @Override
    protected void fireActionEvent()
    {
        // KeyNavListener calls this on every key press, so actionPerformed runs with the pressed
        // key code recorded.
        super.fireActionEvent();
    }

    public String getToolTipText()
    {
        String text;
        if( getItemCount() > 0 )
        {
            Object obj;
            // Returns the text of a selected CheckBoxPanel or JCheckBox, or null, which shows no
            // tooltip.
            if( ((obj = getSelectedItem())) instanceof CheckBoxPanel )
            {
                text = ((CheckBoxPanel)obj).getCheckBox().getText();
            } else if( obj instanceof JCheckBox )
            {
                text = ((JCheckBox)obj).getText();
            } else
            {
                text = null;
            }
        } else
        {
            text = null;
        }
        return text;
    }

    public void setPopupVisible( final boolean visible )
    {
        try
        {
            // The popup is shown while focused is true and hidden otherwise; exceptions from the
            // UI delegate are discarded.
            getUI().setPopupVisible( this, focused );
        } catch( Exception e ) { /* no-op */ }
    }

    public void processKeyEvent( final KeyEvent e )
    {
        try
        {
            // Opens the popup before passing the key on, so navigation keys act on a visible list;
            // a NullPointerException from either step drops the key.
            getUI().setPopupVisible( this, true );
            super.processKeyEvent( e );

        } catch( NullPointerException ne )
        {
            /* ignored */
        }
    }

    /**
     * find a button from its child components
     * 
     * @param container container to begin search
     * @return JButton if found
     */
    private static JButton findButton( final Container container )
    {
        // Descends from the combo through the first Container child at each level until a JButton
        // is reached; a level with no Container child ends the search with null.
        Container c = container;
        while( c != null )
        {
            if( c instanceof JButton ) return (JButton)c;
            Component[] cpt;
            Container p = null;
            for( int i = 0, j = (cpt = c.getComponents()).length; i < j; i++ )
            {
                if( cpt[ i ] instanceof Container )
                {
                    p = (Container)cpt[ i ];
                    break;
                }
            }
            c = p;
        }
        return null;
    }

    public synchronized void removeAllItems()
    {
        super.removeAllItems();

        // hide the editor checkbox once the list is empty
        ComboBoxEditor e;
        if( isEditable() && ((e = getEditor())) != null &&
            e instanceof CheckBoxComboEditor )
        {
            setEditorVisible( e, false );
        }
    }

    /**
     * The editor component must be a CheckBoxPanel; only its inner checkbox changes visibility.
     */
    private static void setEditorVisible( final ComboBoxEditor e, final boolean val )
    {
        ((CheckBoxPanel)e.getEditorComponent()).getCheckBox().setVisible( val );
    }

    /**
     * reload the items for a new locale
     *
     * @param locale new locale
     */
    @Override
    public void onLocaleChanged( final Locale locale )
    {
        if( items.isEmpty() ) return;
        ComboBoxModel mdl;
        if( ((mdl = getModel())) instanceof DefaultComboBoxModel )
        {
            DefaultComboBoxModel dcbm = (DefaultComboBoxModel)mdl;
            final int curr;
            curr = getSelectedIndex();
            // The model is cleared and refilled with each item's text, and the earlier selection
            // index is restored afterwards.
            dcbm.removeAllElements();
            int i = 0;
            while( i < items.size() )
            {
                dcbm.addElement( ((LocalizedString)items.get( i )).getText() );
                ++i;
            }

            setSelectedIndex( curr ); // preserve selection

            // localize
            if( !localeAware || this.locale == null ) return;

            // Entries are retranslated only when the first element is a String: each text goes
            // through translateComboItem, a null result keeps the original text, and the results
            // replace items.
            if( ((i = dcbm.getSize())) > 0 &&
                dcbm.getElementAt( 0 ) instanceof String )
            {
                final Locale l = this.locale;
                items.clear();
                String k;
                for( int j = 0; j < i; j++ )
                {
                    String c = dcbm.getElementAt( j ).toString();
                    // translate unless the locale is US
                    if( Locale.US != l &&
                        (k = I18NHelper.getInstance().translateComboItem( l, c )) != null )
                    {
                        c = k;
                    }
                    items.add( new LocalizedString( c ) );
                }
            }
        }
    }
}
