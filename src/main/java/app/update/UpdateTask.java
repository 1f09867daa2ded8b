package app.update;

import digest.settings.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

import app.xml.XmlUtil;

// The actual update check is done in a separate thread.

final class UpdateTask implements Runnable {
	private final Map _urls;
	private String _version;
	private final String _currentVersion;
	private final JFrame _frame;
	private final Settings _context;

	UpdateTask(UpdateChecker checker, String currentVersion, JFrame parent, Settings context) {
		// import parameters

		_currentVersion = currentVersion;
		_frame = parent;
		_context = context;

		// init internal variables

		_version = "0.0.0.0000";

		_urls = new HashMap();
	}

	public final void run() {
		try {
			URL url = new URL("http://update.example/app-version.xml");
			InputStream is = url.openStream();

			if (null == is)
				return;

			Document doc = XmlUtil.readXml(is, null, null, null, false, null);

			if (null != doc) {
				Element element = doc.getRootElement();

				if (null != element) {
					parseDocument(element);

					// check whether version is newer; the dialog is built on the event thread
					if (isNewer(_version, _currentVersion)) {

						SwingUtilities.invokeLater(() -> new UpdateDialog(_frame,
								_context, _urls));
					}
				}
			}

			if (null != is) {
				is.close();
			}
		} catch (IOException ie) {
		}
	}

	// Compares the dot-separated parts as numbers, so 10.0.0.1000 is newer than 9.0.0.1000.
	private static boolean isNewer(String version, String current) {
		String[] a = version.split("\\."), b = current.split("\\.");

		for (int i = 0; i < a.length && i < b.length; i++) {
			int c = Long.compare(Long.parseLong(a[i]), Long.parseLong(b[i]));

			if (0 != c)
				return c > 0;
		}

		return a.length > b.length;
	}

	private void parseDocument(Element element) {
		// read in version information

		String attribute = null;

		if (null != (attribute = element.getAttributeValue("version",
				Namespace.NO_NAMESPACE))) {
			// test for valid version format

			if (attribute.matches("[1-9][0-9]*\\.[0-9]\\.[0-9]\\.[0-9]{4}")) {
				_version = attribute;
			}
		}

		// find first node labeled "page"

		Element items = element.getChild("page");

		if (null != items) {
			// retrieve all "url" nodes and store their locale (language,
			// country, variant) and their appropiate download url

			List urlList = items.getChildren("url", Namespace.NO_NAMESPACE);

			if (null != urlList && !urlList.isEmpty()) {
				for (int index = 0; index < urlList.size(); index++) {
					Element urlElement = (Element) urlList.get(index);

					// grab locale

					String language = urlElement.getAttributeValue(
							"language", Namespace.NO_NAMESPACE);
					String country = urlElement.getAttributeValue(
							"country", Namespace.NO_NAMESPACE);
					String variant = urlElement.getAttributeValue(
							"variant", Namespace.NO_NAMESPACE);

					Locale loc = null;

					if (null != language) {
						if (2 == language.length()) {
							if (null != country && 2 == country.length()) {
								if (null != variant) {
									loc = new Locale(language, country,
											variant);
								} else {
									loc = new Locale(language, country);
								}
							} else {
								loc = new Locale(language);
							}
						}
					}

					// grab url

					String uri = urlElement.getValue().trim();

					if (null != uri && !uri.isEmpty()) {
						// check for incomplete url

						if (!uri.toLowerCase().startsWith("http://")
								&& !uri.toLowerCase().startsWith("https://")) {
							uri = new StringBuilder().append("http://")
									.append(uri).toString();
						}
					}

					if (null != loc && null != uri && !uri.isEmpty()) {
						// if we got a locale and a url we add it to our url
						// map.

						try {
							URL url = new URL(uri);
							_urls.put(loc, url);
						} catch (MalformedURLException e) {
							// if url is malformed, do not add it to map.
						}
					}
				}
			}
		}
	}
}
