/*
 * Tests the update check against a local HttpServer that serves a version file and an HTML page.
 * check replaces the server on each call, runs UpdateTask on the calling thread, lets the event
 * thread finish building any dialog, and then waits for the page text to appear. tearDown stops
 * the last server and removes the proxy properties so later tests connect directly.
 */
package app.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.swing.JEditorPane;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import digest.gui.Gui;
import digest.settings.Settings;

/** The update check, pointed through the proxy setting at a server on the loopback address. */
public class UpdateTaskTest {

	private HttpServer server;

	private boolean check(final String current, final String version) throws Exception {
		if (null != server) {
			server.stop(0);
		}
		// Port 0 lets the system pick a free port, which is read back below for the proxy port
		// property.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// A path ending in .xml gets the version descriptor carrying the given version; any
			// other path gets the page the dialog should show.
			final byte[] body = (exchange.getRequestURI().getPath().endsWith(".xml")
					? "<app version=\"" + version + "\"><page><url language=\"en\" country=\"US\">"
							+ "http://update.example/page.html</url></page></app>"
					: "<html><body>new version here</body></html>").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type",
					exchange.getRequestURI().getPath().endsWith(".xml") ? "text/xml" : "text/html");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// With these properties, plain http URL connections reach this server whatever host they
		// name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		new UpdateTask(null, current, null, new Settings()).run();
		// The dialog is built on the event dispatch thread.
		Gui.edt(() -> { });
		// Gives true only when a visible UpdateDialog exists and its page text arrives; the dialog
		// is disposed so the next check starts with none open.
		for (final Window w : Window.getWindows()) {
			if (w instanceof UpdateDialog && w.isVisible()) {
				final JEditorPane pane = (JEditorPane) ((javax.swing.JScrollPane) ((UpdateDialog) w)
						.getContentPane().getComponent(0)).getViewport().getView();
				// The page loads in the background, so it is read under the document's lock.
				Gui.waitFor(() -> {
					final StringBuilder text = new StringBuilder();
					pane.getDocument().render(() -> text.append(pane.getText()));
					return text.toString().contains("new version here");
				});
				w.dispose();
				return true;
			}
		}
		return false;
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void newerVersionOpensTheUpdateDialogWithThePage() throws Exception {
		// A higher last part alone counts as newer.
		assertTrue(check("1.0.0.1001", "1.0.0.1002"));
		// The major parts are compared as numbers.
		assertTrue(check("9.0.0.1001", "10.0.0.1000"));
	}

	@Test
	public void sameVersionOpensNoDialog() throws Exception {
		// Equal versions must leave no dialog open.
		assertFalse(check("1.0.0.1001", "1.0.0.1001"));
	}
}
