/*
 * On each selection change in the owner's file tree, collects the selected files and passes them
 * to entriesChanged. Only selected nodes that are DefaultMutableTreeNode and hold a File user
 * object are collected, in the order of the selection paths.
 */
package digest.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class TreeSelectionHandler implements TreeSelectionListener {

	private DigestPanel owner;

	TreeSelectionHandler(DigestPanel owner) {
		this.owner = owner;
	}

	public final void valueChanged(TreeSelectionEvent event) {
		final List<File> files = new ArrayList<>();
		TreePath[] paths;

		if ((paths = owner.fileTree.getSelectionPaths()) != null && paths.length > 0) {
			Object obj;

			for (int i = 0; i < paths.length; i++) {
				if (paths[i] != null) {
					if ((obj = paths[i].getLastPathComponent()) != null
							&& obj instanceof DefaultMutableTreeNode
							&& (obj = ((DefaultMutableTreeNode) obj).getUserObject()) != null
							&& obj instanceof File) {
						files.add((File) obj);
					}
				}
			}
		}

		// This call is made even when nothing is selected, so the owner receives an empty list
		// rather than no call.
		owner.entriesChanged(files);
	}
}
