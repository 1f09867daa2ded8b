/*
 * Starts the update check on a new background thread as soon as an instance is constructed,
 * passing itself to the task.
 */
package app.update;

import digest.settings.Settings;

import javax.swing.JFrame;

public final class UpdateChecker {
	public UpdateChecker(JFrame parent, Settings context, String currentVersion) {
		Runnable r = new UpdateTask(this, currentVersion, parent, context);
		Thread t = new Thread(r);
		t.start();
	}

}
