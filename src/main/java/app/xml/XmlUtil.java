/*
 * Reads and writes JDOM documents through static helpers. readXml and readXmlSimple configure a
 * SAXBuilder from optional, trimmed string settings, parse a stream, and close it in a finally
 * block. readXmlFile opens a File and delegates to readXml, and readXmlValidated checks a file
 * against an XSD with the Xerces parser. Readers print the stack trace on a parse or I/O failure
 * and return null rather than throwing. writeXml pretty-prints any of eight JDOM node kinds and
 * reports success as a boolean.
 */
package app.xml;

import app.util.FileUtil;
import swingutil.SwingUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.jdom.CDATA;
import org.jdom.Comment;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.EntityRef;
import org.jdom.JDOMException;
import org.jdom.ProcessingInstruction;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.ErrorHandler;

public final class XmlUtil {

	public XmlUtil() {
	}

	/**
	 * Returns null when is is null or parsing fails; builder names a SAX parser class, uri serves
	 * as the system id for resolving relative references, and feature is one extra SAX feature
	 * switched on.
	 */
	public static Document readXml(final InputStream is, String builder,
			String uri, String feature, boolean validation,
			ErrorHandler errorHandler) {
		Document doc = null;

		if (null != is) {
			SAXBuilder saxBuilder = null;

			// A null builder becomes an empty string, and whitespace-only input trims to empty, so
			// both pick the default parser below.
			if (null != builder) {
				builder = builder.trim();
			} else {
				builder = "";
			}

			if (null != builder && !builder.isEmpty()) {
				saxBuilder = new SAXBuilder(builder, validation);
			} else {
				saxBuilder = new SAXBuilder(validation);
			}

			// external entities are not resolved
			saxBuilder.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			saxBuilder.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);

			if (null != feature) {
				feature = feature.trim();
			}

			// The caller's feature is set after the two entity switches, so naming one of them
			// here turns it back on.
			if (null != feature && !feature.isEmpty()) {
				saxBuilder.setFeature(feature, true);
			}

			if (null != errorHandler) {
				saxBuilder.setErrorHandler(errorHandler);
			}

			try {
				if (null != uri) {
					uri = uri.trim();
				} else {
					uri = "";
				}

				// A non-blank uri becomes the document's system id; a blank or null one parses
				// with none.
				if (null != uri && !uri.isEmpty()) {
					doc = saxBuilder.build(is, uri);
				} else {
					doc = saxBuilder.build(is);
				}
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException ie) {
				ie.printStackTrace();
			} finally {
				// Closing here covers success and both caught failures, so callers must not reuse
				// the stream afterwards.
				SwingUtils.closeInputStream(is);
			}
		}

		return doc;
	}

	/**
	 * Note that readXml takes uri before feature while this method takes feature first; the call
	 * passes them by name, so each reaches the right parameter.
	 */
	public static Document readXmlFile(final String filename, String builder,
			String feature, String uri, boolean validation,
			ErrorHandler errorHandler) {
		Document doc = null;

		File file = null;

		if (null != filename) {
			file = new File(filename);
		}

		if (null != file) {
			// If no stream can be opened, the method returns null without parsing.
			InputStream is = SwingUtils.openInputStream(file);

			if (null != is) {
				doc = readXml(is, builder, uri, feature, validation, errorHandler);
			}
		}

		return doc;
	}

	/**
	 * Read once when the class loads, falling back to a newline when the property is absent, so
	 * written XML uses the platform's line endings.
	 */
	private static String lineSeparator = System.getProperty("line.separator",
			"\n");

	private static synchronized String getLineSeparator() {
		return lineSeparator;
	}

	/**
	 * Returns true only when both arguments are non-null, object is one of the eight listed JDOM
	 * types, and output completes; any other type or a caught exception leaves it false.
	 */
	public static boolean writeXml(final Object object, String encoding,
			Format format, final OutputStream os) {
		boolean operationStatus = false;

		if (null != object && null != os) {
			try {
				// the pretty format is always used, with UTF-8 when no encoding is given
				format = Format.getPrettyFormat();
				if (null == encoding) {
					encoding = "UTF-8";
				}

				// An encoding the platform cannot handle surfaces as UnsupportedEncodingException
				// and yields false without a trace.
				format.setEncoding(encoding);
				format.setLineSeparator(getLineSeparator());

				XMLOutputter xmlOutputter = new XMLOutputter(format);

				// Each branch casts so that the matching XMLOutputter overload is chosen.
				if (object instanceof Document) {
					xmlOutputter.output((Document) object, os);
					operationStatus = true;
				} else if (object instanceof DocType) {
					xmlOutputter.output((DocType) object, os);
					operationStatus = true;
				} else if (object instanceof Element) {
					xmlOutputter.output((Element) object, os);
					operationStatus = true;
				} else if (object instanceof CDATA) {
					xmlOutputter.output((CDATA) object, os);
					operationStatus = true;
				} else if (object instanceof Text) {
					xmlOutputter.output((Text) object, os);
					operationStatus = true;
				} else if (object instanceof Comment) {
					xmlOutputter.output((Comment) object, os);
					operationStatus = true;
				} else if (object instanceof ProcessingInstruction) {
					xmlOutputter.output((ProcessingInstruction) object,
							os);
					operationStatus = true;
				} else if (object instanceof EntityRef) {
					xmlOutputter.output((EntityRef) object, os);
					operationStatus = true;
				}
			} catch (UnsupportedEncodingException uee) {
			} catch (IOException ie) {
			} catch (Exception e) {
				// Only unexpected exceptions print a trace; encoding and I/O failures return false
				// silently.
				e.printStackTrace();
			}
		}

		return operationStatus;
	}

	/**
	 * Returns null unless both files pass FileUtil.isReadableFile and parsing succeeds.
	 */
	public static Document readXmlValidated(final File file, final File xsdFile) {
		Document doc = null;
		
		if (FileUtil.isReadableFile(file) && FileUtil.isReadableFile(xsdFile)) {
			// The Xerces parser class is named explicitly because the schema feature and property
			// set below are Xerces ones.
			SAXBuilder builder = new SAXBuilder(
					"org.apache.xerces.parsers.SAXParser");
			
			builder
					.setFeature("http://apache.org/xml/features/validation/schema",
							true);
			// Binds the XSD's canonical path as the no-namespace schema location, so it applies to
			// documents whose elements carry no namespace.
			builder
					.setProperty(
							"http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation",
							FileUtil.canonicalPath(xsdFile));

			BufferedInputStream in = null;

			try {
				in = new BufferedInputStream(new FileInputStream(file));

				doc = builder.build(in);
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				SwingUtils.closeInputStream(in);
			}
		}

		return doc;
	}

	/**
	 * Like readXml but without validation, system id, extra feature or entity switches; the stream
	 * is closed whether or not parsing succeeds.
	 */
	public static Document readXmlSimple(final InputStream is, String builder,
			ErrorHandler errorHandler) {
		Document doc = null;

		if (null != is) {
			SAXBuilder saxBuilder = null;

			// builder names the SAX parser class; empty or null uses the default parser
			builder = null == builder ? "" : builder.trim();

			if (!builder.isEmpty()) {
				saxBuilder = new SAXBuilder(builder);
			} else {
				saxBuilder = new SAXBuilder();
			}

			if (null != errorHandler) {
				saxBuilder.setErrorHandler(errorHandler);
			}

			try {
				doc = saxBuilder.build(is);
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException ie) {
				ie.printStackTrace();
			} finally {
				SwingUtils.closeInputStream(is);
			}
		}

		return doc;
	}
}
