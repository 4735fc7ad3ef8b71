/*
 * Parses a reply string into a W3C DOM Document with the platform parser; getValue then reads one
 * field at a time from an element of that document.
 */
package com.fennenor.HelperClasses;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the XML replies of the SOAP services into a DOM and pulls out element text.
 */
public class XMLParser {

    /** Parses the reply text; null when it is missing or not well-formed XML. */
    public Document getDomElement(String xml) {
        try {
            InputSource is = new InputSource(new StringReader(xml));
            // A new factory and builder are made per call with default settings, which do not
            // process namespaces, so tags are matched by their raw names.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
        } catch (Exception e) {
            // Every exception is swallowed, so callers must check the result for null before using
            // it.
            e.printStackTrace();
            return null;
        }
    }

    /** Text of the first child element named tag, or "" when there is none. */
    public String getValue(Element item, String tag) {
        // getElementsByTagName searches all descendants in document order, so a nested element
        // with the same tag that comes first is the one read.
        Node n = item.getElementsByTagName(tag).item(0);
        // getTextContent joins the text of every node inside the element.
        return n == null ? "" : n.getTextContent();
    }
}
