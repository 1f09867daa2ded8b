package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import swingutil.SwingUtils;

/**
 * CopyActionListener copies all text in textArea to the system clipboard.
 * 
 */
final class CopyActionListener implements ActionListener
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
	CopyActionListener(final DigestPanel2 panel)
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
		// Copies the whole text regardless of any selection. The result of copyToClipboard is not
		// checked here.
		SwingUtils.copyToClipboard(panel.textArea.getText());
	}
}
