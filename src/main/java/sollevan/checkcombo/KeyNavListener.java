/*
 * Records each pressed key in CheckBoxCombo.keyCode and fires an action event at once, so
 * actionPerformed toggles only for Enter; release restores 0 for mouse selections.
 */
package sollevan.checkcombo;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class KeyNavListener implements KeyListener
{
    private CheckBoxCombo combo;

    KeyNavListener( final CheckBoxCombo combo )
    {
        this.combo = combo;
    }

    public void keyPressed( KeyEvent keyEvent )
    {
        combo.keyCode = keyEvent.getKeyCode();
        combo.fireActionEvent();
    }

    public void keyReleased( KeyEvent keyEvent )
    {
        combo.keyCode = 0;
    }

    public void keyTyped( KeyEvent keyEvent )
    {
    }
}
