package digest.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Sends the File objects of all selected tree nodes to the panel. Nodes without a File user object
 * are skipped.
 */
final class TreeSelectionHandler implements TreeSelectionListener {

	private DigestPanel owner;

	TreeSelectionHandler(DigestPanel owner) {
		this.owner = owner;
	}

	public final void valueChanged(TreeSelectionEvent event) {
		final DigestPanel owner = this.owner;
		final JTree tree = this.owner.fileTree;

		File f;

		final List<File> al = new ArrayList<>();
		TreePath[] arr;

		if ((arr = tree.getSelectionPaths()) != null && arr.length > 0) {
			Object obj;
			DefaultMutableTreeNode node;

			for (int i = 0; i < arr.length; i++) {
				if (arr[i] != null) {
					if ((obj = arr[i].getLastPathComponent()) != null
							&& obj instanceof DefaultMutableTreeNode
							&& (obj = (node = (DefaultMutableTreeNode) obj).getUserObject()) != null
							&& obj instanceof File
							&& (f = (File) obj) != null) {
						al.add(f);
					}
				}
			}
		}

		// Also called with an empty list when nothing usable is selected.
		owner.entriesChanged(al);
	}
}
