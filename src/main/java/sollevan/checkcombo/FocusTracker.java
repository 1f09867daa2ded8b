/*
 * Mirrors keyboard focus into CheckBoxCombo.focused, which setPopupVisible reads to decide whether
 * the popup is shown.
 */
package sollevan.checkcombo;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusTracker implements FocusListener
{
    private CheckBoxCombo combo;

    FocusTracker( final CheckBoxCombo combo )
    {
        this.combo = combo;
    }

    public void focusGained( FocusEvent focusEvent )
    {
        combo.focused = true;
    }

    public void focusLost( FocusEvent focusEvent )
    {
        combo.focused = false;
    }
}
