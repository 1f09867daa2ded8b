package swingutil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.jdom.Attribute;
import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;

import app.util.FileUtil;

/**
 * Swing, I/O, parsing and XML utility methods.
 */
public class SwingUtils {

    /**
     * Centers a Window or subclass.
     * 
     * @param awtWindow
     *            the Component to operate on
     * @return a value indicating whether the component was centered
     */
    public static boolean centerWindow(Component awtWindow) {
	boolean success = false;

	// Any other Component, including a plain Window, is left in place and false is returned.
	if (null != awtWindow
		&& (awtWindow instanceof JFrame || awtWindow instanceof JDialog || awtWindow instanceof JApplet)) {
	    final Dimension componentSize = awtWindow.getSize();
	    final Dimension screenSize = awtWindow.getToolkit().getScreenSize();
	    // For example, a 1920x1080 screen and an 800x600 window give (560, 240). A window larger
	    // than the screen gets negative coordinates.
	    awtWindow.setLocation((screenSize.width - componentSize.width) / 2,
		    (screenSize.height - componentSize.height) / 2);
	    success = true;
	}

	return success;
    }

    /**
     * Resize a component in the background, after a short delay, so that it
     * reaches the bottom of another component.
     * 
     * @param topmost
     *            the component to resize
     * @param bottommost
     *            the component whose bottom edge is to be reached
     */
    public static void fitWindowAsync(Component topmost, Component bottommost) {
	// Returns at once. The resize happens on a separate thread about 500 ms later.
	final WindowResizer windowResizer = new WindowResizer(topmost,
		bottommost);
	(new Thread(windowResizer)).start();
    }

    /**
     * Constructor.
     * 
     * @param preventable
     *            unused
     */
    public SwingUtils(boolean preventable) {
    }

    /**
     * Instantiate a SwingUtils.
     */
    public SwingUtils() {
	this(false);
    }

    /**
     * Flag to indicate completion.
     */
    private boolean done = false;

    /**
     * Marks completion and wakes waiting threads; the argument is ignored.
     * 
     * @param done
     *            unused
     */
    public synchronized void setDone(boolean done) {
	// Once done is true it stays true, so only the first call wakes threads waiting on this
	// object's monitor.
	if (true != this.done) {
	    this.done = true;
	    notifyAll();
	}
    }

    /**
     * Determine whether completion has been signalled.
     * 
     * @return done
     */
    public synchronized boolean isDone() {
	return done;
    }

    /**
     * Check whether an encoding is available in this JVM.
     * 
     * @param encodingName
     *            to parse
     * @return TRUE if JVM can use this encoding, otherwise FALSE
     */
    public static boolean isCharsetAvailable(String encodingName) {
	boolean available = false;

	String trimmedName = encodingName;
	if (null != encodingName) {
	    trimmedName = trimmedName.trim();
	}

	if (null != trimmedName && !trimmedName.isEmpty()) {
	    // The keys are canonical charset names only, so an alias is not found.
	    final SortedMap charSet = Charset.availableCharsets();

	    if (!charSet.isEmpty()) {
		available = charSet.keySet().contains(trimmedName);
	    }
	}

	return available;
    }

    /**
     * Retrieve a set of all available character sets for this virtual machine.
     * 
     * @return the array or an empty array
     */
    public static String[] getAvailableCharsetNames() {
	String[] charSets = new String[0];

	final SortedMap charSet = Charset.availableCharsets();

	if (!charSet.isEmpty()) {
	    final Charset[] availableCharsets = (Charset[]) charSet.values().toArray(
		    new Charset[0]);
	    charSets = new String[availableCharsets.length];

	    for (int i = 0; i < availableCharsets.length; i++) {
		// Display names may differ from canonical names, so these values need not pass
		// isCharsetAvailable.
		charSets[i] = availableCharsets[i].displayName(Locale.getDefault());
	    }
	}

	return charSets;
    }

    /**
     * Open a file input stream.
     * 
     * @param file
     *            the file to open
     * @return the stream
     */
    public static InputStream openInputStream(File file) {
	InputStream in = null;

	// Returns null for an unreadable file. The caller owns the stream and must close it.
	if (FileUtil.isReadableFile(file)) {
	    try {
		in = new BufferedInputStream(new FileInputStream(file));
	    }
	    catch (FileNotFoundException e) {
		/* Skip. */
	    }
	}

	return in;
    }

    /**
     * Close, gracefully.
     * 
     * @param in
     *            the stream
     * @return whether success occurred
     */
    public static boolean closeInputStream(InputStream in) {
	boolean success = false;

	// A null stream returns false. A failure to close is swallowed and also returns false.
	if (null != in) {
	    try {
		in.close();
		success = true;
	    }
	    catch (IOException e) {
		/* Skip. */
	    }
	}

	return success;
    }

    /**
     * Close, gracefully.
     * 
     * @param out
     *            the stream
     * @return whether success occurred
     */
    public static boolean closeOutputStream(OutputStream out) {
	boolean success = false;

	if (null != out) {
	    try {
		out.close();
		success = true;
	    }
	    catch (IOException e) {
		/* Skip. */
	    }
	}

	return success;
    }

    /**
     * Close, gracefully.
     * 
     * @param out
     *            the writer
     * @return whether success occurred
     */
    public static boolean closeWriter(Writer out) {
	boolean success = false;

	if (null != out) {
	    try {
		out.close();
		success = true;
	    }
	    catch (IOException e) {
		/* Skip. */
	    }
	}

	return success;
    }

    /**
     * Open a URL in the system Web browser.
     * 
     * Each platform demands its own option here.
     * 
     * @param urlString
     *            the URL to submit
     * @return success
     */
    public static boolean openUrlInBrowser(String urlString) {
	boolean success = false;
	String urlContent = null;

	// The URL is trimmed, and blank input returns false without doing anything.
	if (null != urlString && !(urlContent = urlString.trim()).isEmpty()) {
	    try {
		if (isMacOs()) {

		    // forName throws rather than returning null. If the class is missing, the catch below
		    // returns false.
		    final Class fileMgr = Class
			    .forName("com.apple.eio.FileManager");

		    if (null != fileMgr) {
			final Method openURL = fileMgr.getDeclaredMethod(
				"openURL", new Class[] { String.class });

			if (null != openURL) {
			    openURL.invoke(null, new Object[] { urlContent });
			    success = true;

			}
		    }

		}
		else {
		    boolean handled = false;

		    // getSystemProperty may return null, and equalsIgnoreCase(null) is false, so an
		    // unknown OS falls through every branch.
		    if ("Windows 95".equalsIgnoreCase(getSystemProperty("os.name"))
			    || "Windows 98".equalsIgnoreCase(getSystemProperty("os.name"))
			    || "Windows Me".equalsIgnoreCase(getSystemProperty("os.name"))) {
			handled = true;
		    }

		    if (true == handled) {
			/*
			 * Launch the default Windows browser on the submitted
			 * URL.
			 */
			Process process = null;

			// exec(String) splits the command on whitespace. success only means a process started,
			// not that a page opened.
			process = Runtime.getRuntime().exec(
				new StringBuilder("rundll32 url.dll,")
					.append(" FileProtocolHandler ")
					.append(urlContent).toString());

			if (null != process) {
			    success = true;
			}
		    }
		    else if ("Windows NT".equalsIgnoreCase(getSystemProperty("os.name"))
			    || isModernWindows()) {

			Process process = null;

			process = Runtime.getRuntime().exec(
				new StringBuilder("rundll32 url.dll,")
					.append(" FileProtocolHandler ")
					.append(urlContent).toString());

			if (null != process) {
			    success = true;
			}

		    }
		    else if ("Linux".equalsIgnoreCase(getSystemProperty("os.name"))
			    || "FreeBSD"
				    .equalsIgnoreCase(getSystemProperty("os.name"))
			    || "SunOS"
				    .equalsIgnoreCase(getSystemProperty("os.name"))) {

			/*
			 * Linux / Unix: use the first known browser found on
			 * the path.
			 */

			String osBrowser = null;

			final String browsers[] = new String[] { "firefox",
				"chromium-browser",
				"opera",
				"konqueror",
				"epiphany",
				"mozilla",
				"netscape" };

			for (int i = 0; i < browsers.length; i++) {
			    final String[] cmd = new String[] { "which",
				    browsers[i] };

			    // waitFor blocks until "which" exits, and exit code 0 means the browser is on the
			    // path. If "which" is missing, exec throws and false is returned.
			    final int exitCode = Runtime.getRuntime().exec(
				    cmd).waitFor();

			    if (0 == exitCode) {
				osBrowser = browsers[i];
				// First one found wins.
				break;
			    }

			}

			// An OS name outside every branch, or no browser found, leaves success false.
			if (osBrowser != null) {

			    Process process = null;

			    process = Runtime.getRuntime().exec(
				    new String[] { osBrowser, urlContent });

			    if (null != process) {
				success = true;
			    }

			}

		    }

		}
	    }
	    catch (Exception e) {
		e.printStackTrace();
	    }
	}

	return success;
    }

    /**
     * True/false if the system is Mac OS.
     * 
     * @return the value
     */
    public static boolean isMacOs() {
	final String osName = getSystemProperty("os.name");

	if ("Mac OS X".equals(osName) || "Darwin".equals(osName)) {
	    return true;
	}

	return false;
    }

    /**
     * Retrieve key value of system properties.
     * 
     * @param key
     *            the key corresponding to the property
     * @return the value, or "???" if it could not be read
     */
    private static String getSystemProperty(String key) {
	String returnable = "???";

	try {
	    // System.getProperty returns null for an unset key, so "???" is returned only when an
	    // exception is thrown.
	    returnable = System.getProperty(key);
	}
	catch (java.lang.NullPointerException e) {
	    /* Skip. */
	}
	catch (Exception e) {
	    /* Skip. */
	}

	return returnable;
    }

    /**
     * Whether the OS is Windows 2000, 2003, XP, Vista or 7.
     * 
     * @return the value
     */
    public static boolean isModernWindows() {
	// Names must match exactly, ignoring case. Any other Windows name returns false, and
	// openUrlInBrowser then opens nothing.
	return "Windows 2000".equalsIgnoreCase(getSystemProperty("os.name"))
		|| "Windows 2003"
			.equalsIgnoreCase(getSystemProperty("os.name"))
		|| "Windows XP".equalsIgnoreCase(getSystemProperty("os.name"))
		|| "Windows Vista".equalsIgnoreCase(getSystemProperty("os.name"))
		|| "Windows 7".equalsIgnoreCase(getSystemProperty("os.name"));
    }

    /**
     * Parse a string into a Boolean value.
     * 
     * @param subject
     *            to parse
     * @param def
     *            is the TRUE/FALSE value for unknown cases
     * @return the value
     */
    public static boolean parseBoolean(String subject, boolean def) {
	boolean result = def;

	String trimSubject = "";

	if (null != subject) {
	    trimSubject = subject.trim();
	}

	if (!trimSubject.isEmpty()) {
	    // Only true/yes/on and false/no/off are recognised, ignoring case. "1", "0" and anything
	    // else return def.
	    if (0 == trimSubject.compareToIgnoreCase("true")
		    || 0 == trimSubject.compareToIgnoreCase("yes")
		    || 0 == trimSubject.compareToIgnoreCase("on")) {
		result = true;
	    }
	    else if (0 == trimSubject.compareToIgnoreCase("false")
		    || 0 == trimSubject.compareToIgnoreCase("no")
		    || 0 == trimSubject.compareToIgnoreCase("off")) {
		result = false;
	    }
	}

	return result;
    }

    /**
     * Parse a string into a primitive int value, or the code of a single
     * letter.
     * 
     * @param subject
     *            to parse
     * @param def
     *            unused
     * @return the value, or -1 if it could not be parsed
     */
    public static int parseIntOrLetter(String subject, int def) {
	// -1 is also the result for the valid input "-1", so callers cannot tell it apart from a
	// failure.
	int result = -1;

	String trimSubject = "";

	if (null != subject) {
	    trimSubject = subject.trim();
	}

	if (!trimSubject.isEmpty()) {
	    try {
		result = Integer.parseInt(trimSubject);
	    }
	    catch (NumberFormatException e) {
		// For example, "7" gives 7, "b" gives 98 and "A" gives 65. "ab" and non-ASCII letters give
		// -1.
		if (1 == trimSubject.length()) {
		    /*
                     * A single letter is returned as its character code.
                     */
		    final char letter = trimSubject.charAt(0);
		    if ((letter >= 'a' && letter <= 'z')
			    || (letter >= 'A' && letter <= 'Z')) {
			result = letter;
		    }
		}
	    }
	}

	return result;
    }

    /**
     * Parse a string into a primitive non-negative int value.
     * 
     * @param subject
     *            to parse
     * @param def
     *            the value for empty, invalid or negative input
     * @param interpretEmptyAsDefault
     *            unused
     * @return the value
     */
    public static int parseNonNegativeInt(String subject, int def,
	    boolean interpretEmptyAsDefault) {
	int result = def;

	String trimSubject = "";

	if (null != subject) {
	    trimSubject = subject.trim();
	}

	if (!trimSubject.isEmpty()) {
	    try {
		// parseInt accepts a leading "+". Values outside the int range throw and leave def.
		result = Integer.parseInt(trimSubject);

		// Zero is kept, and only negative values are replaced.
		if (result < 0) {
		    /*
		     * Negative values fall back to the default.
		     */
		    result = def;
		}
	    }
	    catch (NumberFormatException e) {
		/* Skip. */
	    }
	}

	return result;
    }

    /**
     * Parse a string into a primitive double value.
     * 
     * @param subject
     *            to parse
     * @param def
     *            unused
     * @return the value, or 1.0 for empty or invalid input
     */
    public static double parseDouble(String subject, double def) {
	// Empty or unparseable input gives 1.0, not def. "NaN" and "Infinity" parse successfully.
	double result = 1.;

	String trimSubject = "";

	if (null != subject) {
	    trimSubject = subject.trim();
	}
	if (!trimSubject.isEmpty()) {
	    try {
		result = Double.parseDouble(trimSubject);
	    }
	    catch (NumberFormatException e) {
		/* Skip. */
	    }
	}
	return result;
    }

    /**
     * Load an image.
     * 
     * @param loadingClass
     *            the class defining the resource
     * @param imageFilePath
     *            to load
     * @return null if unable; otherwise value
     */
    public static Icon loadIcon(Class loadingClass, String imageFilePath) {
	final URL imageHref;

	// A relative path resolves against loadingClass's package, and a leading "/" resolves from the
	// classpath root. A null loadingClass throws when the path is non-null.
	if (null != imageFilePath
		&& null != (imageHref = loadingClass.getResource(imageFilePath))) {
	    return new ImageIcon(imageHref);
	}

	return null;
    }

    /**
     * Copy content to the clipboard (in operating system context, not simply
     * Java).
     * 
     * @param text
     *            to copy
     * @return whether the item was copied
     */
    public static boolean copyToClipboard(String text) {
	boolean success = false;

	try {
	    if (null != text) {
		final StringSelection copyTextProvider = new StringSelection(
			text);
		// In a headless environment, getSystemClipboard throws HeadlessException, which is not
		// caught here.
		Toolkit.getDefaultToolkit().getSystemClipboard()
			.setContents(copyTextProvider, copyTextProvider);
		success = true;
	    }
	}
	catch (IllegalStateException e) {
	    e.printStackTrace();
	}

	return success;
    }

    /**
     * Change existing attribute or new attribute.
     * 
     * @param el
     *            the element to change (by reference; no copy)
     * @param attrName
     *            the attribute name
     * @param ns
     *            the namespace
     * @param value
     *            the replacement value
     * @return whether success
     */
    public static boolean setAttribute(Element el, String attrName,
	    Namespace ns, String value) {
	boolean success = false;
	String trimAttrName = null;

	// The name is trimmed but the value is not. A null value returns false.
	if (null != el && null != attrName && null != value
		&& !(trimAttrName = attrName.trim()).isEmpty()) {
	    // Only the first attribute matching both namespace and exact, case-sensitive name is
	    // changed.
	    final List atts = el.getAttributes();

	    if (null != atts && !atts.isEmpty()) {
		/* Check if attribute exists; if so, replace. */
		for (int i = 0; i < atts.size(); i++) {
		    final Attribute attribute = (Attribute) atts.get(i);
		    final Namespace localns = attribute.getNamespace();

		    /* Namespaces match if both are null or equal. */
		    final boolean match = null == localns && null == ns ? true
			    : null == localns && null != ns ? false
				    : null != localns && null == ns ? false
					    : localns.equals(ns);

		    if (true == match) {
			/* Attribute name match. */
			final int compare = attribute.getName().compareTo(
				trimAttrName);

			if (0 == compare) {
			    attribute.setValue(value);
			    success = true;
			    break;
			}
		    }
		}

		if (false == success) {
		    el.setAttribute(trimAttrName, value, ns);
		    success = true;
		}
	    }
	    else {
		el.setAttribute(trimAttrName, value, ns);
		success = true;
	    }
	}

	return success;
    }

    /**
     * Move an element into another element.
     * 
     * @param into
     *            the target (by reference)
     * @param what
     *            the element to move (by reference)
     * @return whether success
     */
    public static boolean moveElementInto(Element into, Element what) {
	// index is never changed, so insertAt never equals a real element position and the element is
	// always appended at the end.
	int index = Integer.MAX_VALUE;

	if (null == into || null == what || into.equals(what)) {
	    return false;
	}

	boolean success = false;

	/* Detach the child from its current parent. */
	what.detach();

	/*
	 * Position among the child elements; defaults to the end.
	 */
	int insertAt = index >= 0 ? index : Integer.MAX_VALUE;
	final List parentNodes = into.getContent();

	/*
	 * Append at the end when no position matched.
	 */
	boolean append = true;

	int cursor = -1;
	for (int i = 0; i < parentNodes.size(); i++) {
	    if (parentNodes.get(i) instanceof Element) {
		cursor++;

		if (cursor == insertAt) {
		    parentNodes.add(i, what);
		    success = true;
		    append = false;
		}
	    }
	}

	if (true == append) {
	    parentNodes.add(what);
	    success = true;
	}

	return success;
    }

    /**
     * Set the text of an element while keeping its child elements.
     * 
     * @param el
     *            the element to modify
     * @param value
     *            the text to set
     * @return whether success
     */
    public static boolean setElementText(Element el, String value) {
	if (null == el || null == value) {
	    return false;
	}

	// getChildren returns elements only. Existing text, comments and other non-element content are
	// lost by removeContent below.
	final List children = el.getChildren();

	if (null != children && !children.isEmpty()) {
	    /*
	     * Text cannot be placed before existing children, so copy the
	     * children, reset the content and re-add them after the text.
	     */
	    final List tempCopy = new ArrayList(children.size());

	    /* Copy. */
	    for (int i = 0; i < children.size(); i++) {
		Element c = (Element) children.get(i);
		if (null != c) {
		    // Clones are re-added, so references the caller holds to the old children end up
		    // detached from el.
		    c = (Element) c.clone();
		}

		tempCopy.add(c);
	    }

	    /* REMOVE. */
	    el.removeContent();

	    /* Set the text content. */
	    el.setText(value);

	    /* Re-add old content. */
	    for (int i = 0; i < tempCopy.size(); i++) {
		// The final order is the new text first, then the child elements in their original order.
		el.addContent((Content) tempCopy.get(i));
	    }

	}
	else {
	    el.setText(value);
	}

	return true;
    }
}
