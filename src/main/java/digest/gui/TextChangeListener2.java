package digest.gui;

import java.awt.Color;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Stores every edit of the language path and colours the field to show whether the path resolves.
 */
final class TextChangeListener2 implements DocumentListener {
	private PreferencesDialog owner;
	private final Color okColor;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	TextChangeListener2(PreferencesDialog dialog, Color color) {
		owner = dialog;
		okColor = color;
	}

	// -------------------------------------------------------------------------
	// DocumentListener implementation
	// -------------------------------------------------------------------------
	// Store the entered directory path and mark the field red unless it resolves.
	@Override
	public final void insertUpdate(DocumentEvent e) {
		// All three document events run the same check.
		checkDirectory();
	}

	@Override
	public final void removeUpdate(DocumentEvent e) {
		checkDirectory();
	}

	@Override
	public final void changedUpdate(DocumentEvent e) {
		checkDirectory();
	}

	// -------------------------------------------------------------------------
	// internal methods
	// -------------------------------------------------------------------------
	private void checkDirectory() {
		// Every edit is stored trimmed, including paths that do not resolve.
		owner.settings.setLangDirectory(owner.pathField.getText().trim());
		// Red is set first, so only a non-null getLangDirectory result gives okColor.
		owner.pathField.setBackground(Color.red);
		if (PreferencesDialog.getLangDirectoryFile(owner) != null)
			owner.pathField.setBackground(okColor);
		PreferencesDialog.reloadLanguages(owner);
	}
}
