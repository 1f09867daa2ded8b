/*
 * Puts the panel's XML export on the system clipboard and reports the outcome in a dialog. A null
 * or empty result from exportXml shows the collect-failure error. Otherwise the boolean from
 * SwingUtils.copyToClipboard chooses between a success message joined from three localized labels
 * and the export-failure error.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import swingutil.SwingUtils;

/**
 * This class handles exporting to clipboard menu item events.
 * 
 */
final class ExportClipboardListener implements ActionListener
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
	ExportClipboardListener(final DigestPanel2 panel)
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
		final String data = panel.exportXml();

		// An empty string counts as a failed collection, the same as null.
		if (data != null && !data.isEmpty())
		{
			if (SwingUtils.copyToClipboard(data))
			{
				JOptionPane.showMessageDialog(panel, DigestPanel2.exportToLabel.getText() + " "
						+ DigestPanel2.clipboardLabel.getText() + " "
						+ DigestPanel2.successMessage.getText());
			}
			else
			{
				JOptionPane.showMessageDialog(panel, DigestPanel2.exportFailureMessage.getText(),
						"export", JOptionPane.ERROR_MESSAGE);
			}
		}
		else
		{
			JOptionPane.showMessageDialog(panel, DigestPanel2.collectFailureMessage.getText(),
					"export", JOptionPane.ERROR_MESSAGE);
		}
	}
}
