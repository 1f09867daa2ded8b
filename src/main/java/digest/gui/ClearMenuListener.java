package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ClearMenuListener clears all characters in the textArea.
 * 
 */
final class ClearMenuListener implements ActionListener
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
	ClearMenuListener(final DigestPanel2 panel)
	{
		this.panel = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		// Emptying a non-empty text fires TextChangeListener, which updates the buttons and clears
		// the digest rows. Already empty text fires nothing.
		panel.textArea.setText("");
	}

}
