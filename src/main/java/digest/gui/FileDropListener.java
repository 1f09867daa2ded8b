/*
 * Receives drag-and-drop transfers for a DigestPanel and forwards dropped file lists. On a drop,
 * the transfer's flavors are scanned for the first Java file-list flavor. The drop is then
 * accepted as a copy, its entries are gathered into a new list of File, the drop is completed, and
 * the list goes to the owner's entriesChanged. A transfer without such a flavor, or any exception
 * on the way, ends in rejectDrop. The drag callbacks do nothing.
 */
package digest.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * FileDropListener passes dropped file lists to the owner panel.
 * 
 */
final class FileDropListener implements DropTargetListener
{
	/**
	 * owner
	 */
	private DigestPanel owner = null;


	/**
	 * Constructor
	 * 
	 * @param owner
	 *            owner
	 */
	FileDropListener(final DigestPanel owner)
	{
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	@Override
	public final void dragEnter(final DropTargetDragEvent dtde)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	@Override
	public final void dragExit(final DropTargetEvent dte)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	@Override
	public final void dragOver(final DropTargetDragEvent dtde)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	@Override
	public final void drop(final DropTargetDropEvent dtde)
	{
		try
		{
			final Transferable transferable = dtde.getTransferable();
			final DataFlavor[] flavors = transferable.getTransferDataFlavors();

			if (flavors != null)
			{
				for (int i = 0; i < flavors.length; i++)
				{
					if (flavors[i].isFlavorJavaFileListType())
					{
						// Each entry is cast to File while copying; an entry of another type
						// throws ClassCastException, which the final catch turns into the
						// rejectDrop path.
						final List<File> result = new ArrayList<File>();
						dtde.acceptDrop(DnDConstants.ACTION_COPY);
						final List<?> files = (List<?>) transferable.getTransferData(flavors[i]);

						for (int k = 0; k < files.size(); k++)
						{
							result.add((File) files.get(k));
						}
						dtde.dropComplete(true);
						// The owner is notified only after dropComplete(true) has reported success
						// to the drag source.
						owner.entriesChanged(result);

						// Returning here skips the rejectDrop below, so only the first file-list
						// flavor is ever used.
						return;
					}
				}
			}
		}
		catch (final UnsupportedFlavorException e)
		{
		}
		catch (final InvalidDnDOperationException e)
		{
		}
		catch (final IOException e)
		{
		}
		catch (final Exception pe)
		{
		}
		// Reached when flavors is null, no flavor is a file list, or any exception was caught.
		dtde.rejectDrop();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
	 */
	@Override
	public final void dropActionChanged(final DropTargetDragEvent dtde)
	{

	}
}
