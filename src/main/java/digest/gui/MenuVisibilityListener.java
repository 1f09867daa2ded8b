package digest.gui;

import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * This class manages the enablement state of popup menu items.
 * 
 */
final class MenuVisibilityListener implements PopupMenuListener
{
	/**
	 * panel
	 */
	private DigestPanel2 panel = null;
	/**
	 * clearMenuItem
	 */
	private final JMenuItem clearMenuItem;


	/**
	 * Constructor
	 * 
	 * @param panel
	 *            panel
	 * @param clearItem
	 *            clearItem
	 */
	MenuVisibilityListener(final DigestPanel2 panel, final JMenuItem clearItem)
	{
		this.panel = panel;
		clearMenuItem = clearItem;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeVisible(javax.swing.event.
	 * PopupMenuEvent)
	 */
	@Override
	public final void popupMenuWillBecomeVisible(final PopupMenuEvent event)
	{
		// The enable state is recomputed each time the menu opens, so it needs no text listener of
		// its own. The copy item stays enabled even for empty text.
		clearMenuItem.setEnabled(!panel.textArea.getText().isEmpty());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeInvisible(javax.swing.event.
	 * PopupMenuEvent)
	 */
	@Override
	public final void popupMenuWillBecomeInvisible(final PopupMenuEvent event)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.PopupMenuListener#popupMenuCanceled(javax.swing.event.PopupMenuEvent)
	 */
	@Override
	public final void popupMenuCanceled(final PopupMenuEvent event)
	{

	}
}
