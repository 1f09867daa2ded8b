/*
 * Repopulates a directory node of the owner's file tree from disk on a single press: if the
 * pressed node holds a directory File with entries, it gets one child per entry in sortFiles
 * order, and then the model reloads it.
 */
package digest.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

final class DirectoryExpandListener extends MouseAdapter {

	private DigestPanel owner;

	DirectoryExpandListener(DigestPanel owner) {
		this.owner = owner;
	}

	public final void mousePressed(MouseEvent event) {
		final int selRow = owner.fileTree.getRowForLocation(event.getX(), event.getY());
		TreePath path;
		Object obj;

		if (selRow != -1 && event.getClickCount() == 1) {
			if ((path = owner.fileTree.getPathForLocation(event.getX(), event.getY())) != null
					&& (obj = path.getLastPathComponent()) != null
					&& obj instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;

				if ((obj = node.getUserObject()) != null
						&& obj instanceof File) {
					File f, children[];

					// If the directory is empty or unreadable (listFiles returns null), its
					// existing children are left untouched.
					if ((f = (File) obj) != null && f.isDirectory()
							&& (children = f.listFiles()) != null && children.length > 0) {

						// Clearing first stops repeated presses from duplicating the entries.
						node.removeAllChildren();

						children = owner.sortFiles(children);

						for (int i = 0; i < children.length; i++) {
							node.add(new DefaultMutableTreeNode(children[i]));
						}

						final DefaultTreeModel model = (DefaultTreeModel) owner.fileTree.getModel();
						// Editing the node directly fires no model events, so reload is what makes
						// the tree redraw.
						model.reload(node);
					}
				}
			}
		}
	}
}
