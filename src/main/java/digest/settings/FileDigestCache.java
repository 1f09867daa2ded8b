package digest.settings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import algorithm.DigestAlgorithm;
import app.util.FileUtil;
import app.xml.XmlUtil;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import sollevan.helper.MiscUtil;
import swingutil.SwingUtils;

/**
 * Digest cache implementation which stores the Digest values into a cache
 * file as XML entries.
 */
public class FileDigestCache implements DigestCache {

	/**
	 * Path of the file digest cache file.
	 */
	public static String cachePath;

	/**
	 * Reference to a Settings object.
	 */
	private final Settings settings;

	/**
	 * Constructor.
	 * 
	 * @param settings
	 *            Settings
	 */
	public FileDigestCache(final Settings settings) {

		// cachePath is static, so each new instance repoints every instance, writeDocument
		// included, at its own app directory. The directory string is joined with no separator, so
		// it must already end with one.
		this.settings = settings;

		// .fpcache.xml
		cachePath = new StringBuilder().append(settings.getAppDirectory())
				.append(".fpcache.xml").toString();
	}

	/**
	 * Deletes the file digest cache file.
	 * 
	 * @return <b>true</b> if the cache file was deleted,<br>
	 *         <b>false</b> otherwise.
	 */
	@Override
	public final boolean deleteCache() {

		// Returns false also when no cache file exists.
		return new File(cachePath).delete();
	}

	/**
	 * Stores calculated digest for a file.
	 * 
	 * @param file
	 *            File
	 * @param digestAlgorithm
	 *            DigestAlgorithm
	 * @param digest
	 *            String
	 * @return <b>true</b> if Digest was added to cache,<br>
	 *         <b>false</b> otherwise.
	 */
	@Override
	public final synchronized boolean store(final File file,
			final DigestAlgorithm digestAlgorithm, final String digest) {

		// Nothing is read or written when the algorithm is null or MiscUtil.isAlphanumeric rejects
		// the digest.
		if (digestAlgorithm == null || !MiscUtil.isAlphanumeric(digest)) {

			return false;
		}

		final String digestName = digestAlgorithm.getName();
		// path of the file used as the entry key
		final String key = FileUtil.canonicalPath(file);

		// readEntries returns children still attached to the parsed document. JDOM refuses to add
		// an element that already has a parent, so buildDocument needs the detached copies made
		// next.
		List<Element> elements = readEntries();

		elements = deepCopyOf(elements);

		// deepCopyOf turns both a missing cache and an empty one into null; either way the file is
		// rewritten with just this entry.
		if (elements == null || elements.isEmpty()) {

			final Element element = createFileElement(key, file.lastModified(),
					digestAlgorithm, digest);

			return writeDocument(buildDocument(Arrays.asList(element)));
		}

		// Only the first entry whose name equals the canonical path is updated; later duplicates
		// are written back unchanged.
		for (int i = 0; i < elements.size(); i++) {

			final Element element = elements.get(i);
			final String name = element.getAttributeValue("name");

			if (name != null && name.equals(key)) {

				// update the stored modification time and the digest; the digests of a file
				// that has changed since are dropped

				if (!String.valueOf(file.lastModified()).equals(
						element.getAttributeValue("lastModified"))) {

					element.removeContent();
				}

				element.setAttribute("lastModified",
						String.valueOf(file.lastModified()));

				// A child matches only on digest name, provider name and provider version
				// together, so a new provider version adds a sibling and keeps the old digest.
				final Element child = findMatchingChild(element, digestAlgorithm);

				if (child != null) {

					child.setText(digest);
				}
				else {

					final Element newChild = new Element(digestName);

					newChild.setAttribute("provider", digestAlgorithm
							.getProvider().getName());
					newChild.setAttribute("version", String
							.valueOf(digestAlgorithm.getProvider().getVersion()));
					newChild.setText(digest);

					element.addContent(newChild);
				}

				// Every store rewrites the whole file. The synchronized lock is per instance, so
				// it orders the read-modify-write only among callers of this instance.
				return writeDocument(buildDocument(elements));
			}
		}

		// There is no entry for this path yet, so one is appended.
		elements.add(createFileElement(key, file.lastModified(),
				digestAlgorithm, digest));

		return writeDocument(buildDocument(elements));
	}

	/**
	 * Copies the given File elements and their digest children into new
	 * elements which have no parent document.
	 * 
	 * @param elements
	 *            List&lt;Element&gt;
	 * @return List&lt;Element&gt; or <b>null</b> if the given list is null or
	 *         empty.
	 */
	private static List<Element> deepCopyOf(final List<Element> elements) {

		// Returning null for empty input lets store treat an empty cache like a missing one.
		if (elements == null || elements.isEmpty()) {

			return null;
		}

		final List<Element> copies = new ArrayList<Element>();

		for (int i = 0; i < elements.size(); i++) {

			final Element element = elements.get(i);
			// Only name, lastModified and each child's name, provider, version and trimmed text
			// are carried over. Any other attribute or content is dropped from the next write.
			final Element copy = new Element("File");

			final String name = element.getAttributeValue("name");

			if (name != null) {

				copy.setAttribute("name", name);
			}

			final String lastModified = element
					.getAttributeValue("lastModified");

			if (lastModified != null) {

				copy.setAttribute("lastModified", lastModified);
			}

			@SuppressWarnings("unchecked")
			final List<Element> children = element.getChildren();

			if (children != null && !children.isEmpty()) {

				for (int j = 0; j < children.size(); j++) {

					final Element child = children.get(j);
					final Element childCopy = new Element(child.getName());

					final Attribute provider = child.getAttribute("provider");

					if (provider != null) {

						childCopy.setAttribute("provider", provider.getValue());
					}

					final Attribute version = child.getAttribute("version");

					if (version != null) {

						childCopy.setAttribute("version", version.getValue());
					}

					childCopy.setText(child.getTextTrim());
					copy.addContent(childCopy);
				}
			}

			copies.add(copy);
		}

		return copies;
	}

	/**
	 * Searches a child element of given algorithm type using selected message
	 * digest algorithm.
	 * 
	 * @param element
	 *            {@link Element}
	 * @param digestAlgorithm
	 *            {@link DigestAlgorithm}
	 * @return Element or <b>null</b> if not found.
	 */
	private static Element findMatchingChild(final Element element,
			final DigestAlgorithm digestAlgorithm) {

		@SuppressWarnings("unchecked")
		final List<Element> children = element.getChildren();

		if (children == null || children.isEmpty()) {

			return null;
		}

		final String digestName = digestAlgorithm.getName();
		final String provider = digestAlgorithm.getProvider().getName();
		// The version is compared as String.valueOf(double). For example, 1.8 gives "1.8" and 1.0
		// gives "1.0", so a stored "1" never matches.
		final String version = String.valueOf(digestAlgorithm.getProvider()
				.getVersion());

		for (int i = 0; i < children.size(); i++) {

			final Element child = children.get(i);

			if (child.getName().equals(digestName)) {

				final String prov = child.getAttributeValue("provider");

				if (prov != null && prov.equals(provider)) {

					final String ver = child.getAttributeValue("version");

					if (ver != null && ver.equals(version)) {

						return child;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Creates and returns the Document from given list of elements.
	 * 
	 * @param elements
	 *            List&lt;Element&gt;
	 * @return {@link Document}
	 */
	private Document buildDocument(final List<Element> elements) {

		final Element rootElem = new Element("Files");

		// This is Date.toString() output, so its format does not follow the preferred locale; it
		// is refreshed on each write.
		rootElem.setAttribute(
				"date",
				Calendar.getInstance(settings.getPreferredLocale()).getTime()
						.toString());

		rootElem.setAttribute("version", settings.getExportVersion());

		// Each element must have no parent here, which holds for createFileElement and deepCopyOf
		// results.
		rootElem.addContent(elements);

		return new Document(rootElem);
	}

	/**
	 * Load message digests calculated for a file.
	 * 
	 * @param file
	 *            File
	 * @return Map<String, String> ([key name + '.' + provider + '.' version],
	 *         [Digest]).
	 */
	@Override
	public final Map<String, String> load(final File file) {

		// Never returns null. No cache, no entry or no children all give a map holding at most
		// lastModified.
		final Map<String, String> map = new HashMap<String, String>();
		List<Element> elements;

		elements = readEntries();

		if (elements == null || elements.isEmpty()) {

			return map;
		}

		// path of the file used as the entry key
		final String key = FileUtil.canonicalPath(file);

		// iterate over the list to find our matching entry, which is the
		// <File> element,
		// which shall have a name attribute matching path of the file (key)
		Element fileElem = null;

		for (int i = 0; i < elements.size(); i++) {

			final Element elem = elements.get(i);
			final String name = elem.getAttributeValue("name");

			// The first entry with the canonical path wins.
			if (name != null && name.equals(key)) {

				fileElem = elem;
				break;
			}
		}

		if (fileElem == null) {

			return map;
		}

		final String lastModStr = fileElem.getAttributeValue("lastModified");

		// Kept only as a positive decimal without a leading zero, e.g. "1700000000000". "0", which
		// File.lastModified gives for a missing file, and negatives are left out. This key has no
		// dots, so it cannot clash with a digest key.
		if (lastModStr != null && lastModStr.matches("[1-9]+[\\d]*")) {

			map.put("lastModified", lastModStr);
		}

		@SuppressWarnings("unchecked")
		List<Element> children = fileElem.getChildren();

		if (children == null || children.isEmpty()) {

			return map;
		}

		for (int i = 0; i < children.size(); i++) {

			final Element elem = children.get(i);

			// A missing provider or version becomes "", giving keys such as "MD5..".
			String provider = elem.getAttributeValue("provider");
			provider = (provider != null ? provider : "");

			String version = elem.getAttributeValue("version");
			version = (version != null ? version : "");

			String digest = elem.getTextTrim();

			// Empty digests are not reported.
			if (!digest.isEmpty()) {

				// [element name + '.' + provider name + '.' + version] =
				// message
				// digest String for the file
				final String keyStr = key(elem.getName(), provider, version);
				map.put(keyStr, digest);
			}
		}

		return map;
	}

	/**
	 * Reads and returns <File> elements.
	 * 
	 * @return List&lt;Element&gt; or <b>null</b> if the cache file could not
	 *         be read.
	 */
	private List<Element> readEntries() {

		Element rootElem = null;

		// parse document

		final Document document = XmlUtil.readXmlFile(cachePath, null, null,
				null, false, null);

		// An unreadable or unparsable cache file counts as having no entries.
		if (document == null) {

			return null;
		}

		rootElem = document.getRootElement();

		if (rootElem == null) {

			return null;
		}

		@SuppressWarnings("unchecked")
		List<Element> fileElements = new ArrayList<Element>();

		if (rootElem != null) {

			// This is the live child list of the parsed document; callers that build a new
			// document must copy it first.
			fileElements = rootElem.getChildren();
		}

		return fileElements;
	}

	/**
	 * Used to create a File element with given parameters.
	 * 
	 * @param filePath
	 *            String
	 * @param lastModified
	 *            long
	 * @param digestAlgorithm
	 *            DigestAlgorithm
	 * @param digest
	 *            String
	 * @return {@link Element}
	 */
	private static Element createFileElement(final String filePath,
			final long lastModified, final DigestAlgorithm digestAlgorithm,
			final String digest) {

		final Element fileElem = new Element("File");

		fileElem.setAttribute("name", filePath);
		fileElem.setAttribute("lastModified", String.valueOf(lastModified));

		final Element digestElem = new Element(digestAlgorithm.getName());
		digestElem.setAttribute("provider", digestAlgorithm.getProvider()
				.getName());
		digestElem.setAttribute("version", String.valueOf(digestAlgorithm
				.getProvider().getVersion()));
		digestElem.setText(digest);

		fileElem.addContent(digestElem);

		return fileElem;
	}

	/**
	 * Write the given Document object into file.
	 * 
	 * @param document
	 *            {@link Document}
	 * @return <b>true</b> if the file was written, <b>false</b> otherwise.
	 */
	private static boolean writeDocument(final Document document) {

		if (document == null) {

			return false;
		}

		BufferedOutputStream bos = null;

		try {

			// Opening the stream truncates the existing cache file before anything is written.
			bos = new BufferedOutputStream(
					new FileOutputStream(cachePath));

			XmlUtil.writeXml(document, null, null, bos);

		} catch (final FileNotFoundException e) {

			// Only a failure to open the file maps to false here.
			return false;

		} finally {

			SwingUtils.closeOutputStream(bos);
		}

		return true;
	}

	/**
	 * Returns a key to use to store the FileEntry value.
	 * 
	 * @param digestName
	 *            String
	 * @param provider
	 *            String
	 * @param version
	 *            String
	 * @return String
	 */
	public static String key(final String digestName, final String provider,
			final String version) {

		// For example, ("SHA-256", "SUN", "1.8") gives "SHA-256.SUN.1.8". The version itself may
		// contain dots, so the key cannot be split back on ".".
		return new StringBuilder().append(digestName).append(".")
				.append(provider).append(".").append(version).toString();
	}

	/**
	 * Sets a cell value of the given table model on the event dispatch thread.
	 * 
	 * @param model
	 *            TableModel
	 * @param value
	 *            String
	 * @param row
	 *            int
	 * @param column
	 *            int
	 * @param progress
	 *            SwingUtils of the computation, or null
	 */
	public static void setValueLater(final TableModel model,
			final String value, final int row, final int column,
			final SwingUtils progress) {

		// The cell is set later on the event dispatch thread, so this may be called from any
		// thread. Nothing is set if progress is done by then; the model's own bounds checks apply
		// when the task runs.
		SwingUtilities.invokeLater(new CellUpdateTask(model, value, row,
				column, progress));
	}

}
