/*
 * Combo model holding one JCheckBox per distinct item text. Each accepted element is stored both
 * in the base model and in syncedItems, under that list's lock. containsItem scans syncedItems to
 * reject repeated texts while a CheckItem list is loaded.
 */
package sollevan.checkcombo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;

/**
 * custom model for CheckBoxCombo
 */
public final class CheckBoxListModel extends DefaultComboBoxModel
{
    private final List syncedItems = Collections.synchronizedList( new ArrayList() );

    public CheckBoxListModel( final List items )
    {
        loadItems( items );
    }

    private void loadItems( final List items )
    {
        if( items == null || items.isEmpty() )
        {
            return;
        }
        CheckItem item;
        for( int i = 0; i < items.size(); i++ )
        {
            // Elements must be CheckItem or null. Nulls are skipped and the first item with a
            // given text wins: [a checked, a unchecked, b unchecked] gives two boxes, a checked
            // and b unchecked.
            if( (item = ((CheckItem)items.get( i ))) != null )
            {
                if( !containsItem( item.toString() ) )
                {
                    addElement( new JCheckBox( item.toString(), item.isSelected() ) );
                }
            }
        }
    }

    private boolean containsItem( String key )
    {
        synchronized( syncedItems )
        {
            int count;
            if( (count = syncedItems.size()) > 0 )
            {
                for( int i = 0; i < count; i++ )
                {
                    if( ((JCheckBox)syncedItems.get( i )).getText().equals( key ) ) return true;
                }
            }
        }
        return false;
    }

    public void addElement( Object item )
    {
        // Anything but a JCheckBox is dropped without notice.
        if( item != null && item instanceof JCheckBox )
        {
            synchronized( syncedItems )
            {
                syncedItems.add( item );
                super.addElement( item );
            }
        }
    }

    public void removeAllElements()
    {
        synchronized( syncedItems )
        {
            syncedItems.clear();
            super.removeAllElements();
        }
    }
}
