package digest.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * RowSelectionListener listens to row selection event in the file table and updates the summary
 * panel.
 * 
 */
final class RowSelectionListener implements ListSelectionListener
{
	/**
	 * owner
	 */
	private DigestPanel owner = null;


	/**
	 * Constructor
	 * 
	 * @param panel
	 *            panel
	 */
	RowSelectionListener(final DigestPanel panel)
	{
		owner = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public final void valueChanged(final ListSelectionEvent event)
	{
		// Intermediate events fired while the selection is still changing are skipped, so the
		// summary is updated once per settled selection.
		if (event.getValueIsAdjusting() == false)
		{
			// The same flag enables Verify and gates the re-check below.
			final boolean b = owner.isSingleFileSelected();
			owner.summaryPanel.setVerifyEnabled(b);

			if (b)
			{
				owner.summaryPanel.verify();
			}
		}
	}
}
