/*
 * Text with a selected flag, read by CheckBoxListModel, which builds each checkbox from toString
 * and isSelected.
 */
package sollevan.checkcombo;

import app.util.HexUtil;

/**
 * item can checked or unchecked
 */
public final class CheckItem
{
    private final String text;
    private boolean selected;

    public CheckItem( String text, boolean selected )
    {
        this.text = text;
        this.selected = selected;
    }

    public String toString()
    {
        return text;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public boolean equals( Object o )
    {
        if( o == null ) return false;
        if( this == o ) return true;
        if( !(o instanceof CheckItem) ) return false;
        // Equality uses only text, matching hashCode; the selected flag plays no part.
        return HexUtil.equalsNullSafe( ((CheckItem)o).text, this.text );
    }

    public int hashCode()
    {
        int result = 17;
        // Null text hashes to 17; text "a" gives 23*17 + 97 = 488.
        if( text != null ) result = 23 * 17 + text.hashCode();
        return result;
    }
}
