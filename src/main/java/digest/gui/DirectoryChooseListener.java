/*
 * Lets the user pick a language directory for the preferences dialog. An accepted pick is turned
 * into a canonical path, which is shown in the path field and stored in settings, and the
 * languages are then reloaded.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import sollevan.helper.JFileChooserHelper;
import app.util.FileUtil;

final class DirectoryChooseListener implements ActionListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	DirectoryChooseListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// Open a directory dialog and store the selected directory.
	@Override
	public final void actionPerformed(ActionEvent e) {
		File[] files = JFileChooserHelper.showFileChooser(true, null, null, JFileChooser.DIRECTORIES_ONLY, false, true, null, owner, null);

		// Only one existing directory is accepted; a null result, several picks or a path that no
		// longer exists leave the field and the settings as they were.
		if (files != null && files.length == 1 && files[0].exists() && files[0].isDirectory()) {
			String s = FileUtil.canonicalPath(files[0]);
			owner.pathField.setText(s);
			owner.settings.setLangDirectory(s);
			// The reload comes after setLangDirectory, so it runs with the new directory already
			// in settings.
			PreferencesDialog.reloadLanguages(owner);
		}
	}
}
