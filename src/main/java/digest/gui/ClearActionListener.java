/*
 * Empties the panel's text area when the clear button fires. Swing then reports the removal to
 * TextChangeListener, which updates the buttons and the digest rows.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearActionListener implements ActionListener
{
	/**
	 * panel
	 */
	private DigestPanel2 panel = null;


	/**
	 * Constructor
	 * 
	 * @param panel
	 *            panel
	 */
	ClearActionListener(final DigestPanel2 panel)
	{
		this.panel = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		panel.textArea.setText("");
	}

}
