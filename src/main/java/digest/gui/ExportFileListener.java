/*
 * Exports the digest panel's data to a file the user picks. A single-file chooser opens over the
 * panel's table, the panel's exportXml supplies the text, and FileUtil writes it using the
 * encoding from settings. Each failure stops with an error dialog, and success reports the
 * canonical target path.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import sollevan.helper.JFileChooserHelper;
import app.util.FileUtil;

final class ExportFileListener implements ActionListener {
	private DigestPanel2 owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	ExportFileListener(DigestPanel2 panel) {
		owner = panel;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// Ask for a single target file and write the collected export data into it.
	@Override
	public final void actionPerformed(ActionEvent e) {
		File[] files = JFileChooserHelper.showFileChooser(false, null, DigestPanel2.diskFileExportLabel.getText(), JFileChooser.FILES_ONLY, false, true, null,
				owner.table, null);

		// Anything other than exactly one chosen file, including a null result, counts as failure,
		// and no data is collected in that case.
		if (files == null || files.length != 1) {
			JOptionPane.showMessageDialog(owner, DigestPanel2.fileSelectFailureMessage.getText(), "export", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Collect the export data from the panel.
		String str = owner.exportXml();

		// Null and empty export text are both rejected before any file is written, so an existing
		// target file is not touched.
		if (str == null || str.isEmpty()) {
			JOptionPane.showMessageDialog(owner, DigestPanel2.collectFailureMessage.getText(), "export", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The boolean from writeFile chooses the message. The success text is built as the label,
		// then the quoted canonical path, then the success message.
		if (FileUtil.writeFile(files[0], str, owner.settings.getEncoding())) {
			JOptionPane.showMessageDialog(owner, DigestPanel2.exportToLabel.getText() + " \"" + FileUtil.canonicalPath(files[0]) + "\" "
					+ DigestPanel2.successMessage.getText());
		} else {
			JOptionPane.showMessageDialog(owner, DigestPanel2.exportFailureMessage.getText(), "export", JOptionPane.ERROR_MESSAGE);
		}
	}
}
