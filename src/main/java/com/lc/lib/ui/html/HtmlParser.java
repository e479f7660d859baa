/*
 * Runs Html.fromHtml on the text with a marker tag put first. Html reports that unknown marker to
 * handleTag, which then installs this object as the XML reader's content handler in place of
 * Html's own. From then on each element start first goes to the outer TagHandler with its
 * attributes; only the ones it declines reach Html. Every other SAX event is forwarded unchanged.
 * A stack records, for each open element, whether it was taken, so its end goes to the same place
 * as its start.
 */
package com.lc.lib.ui.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.util.ArrayDeque;

/**
 * Html.fromHtml with a tag handler that also gets each tag's attributes: a leading marker tag lets
 * this parser put itself between the XML reader and Html's own content handler.
 */
public class HtmlParser implements Html.TagHandler, ContentHandler {

    /** Handles the tags that Html does not; returns true when it took the tag. */
    public interface TagHandler {
        boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
    }

    /**
     * A tag that Html doesn't know, so Html passes it to handleTag and the content handler can be
     * swapped there.
     */
    private static final String MARKER = "inject";

    private final TagHandler handler;
    private ContentHandler wrapped;
    private Editable text;
    /**
     * One entry for each open element, true when the outer handler took its start. The marker's
     * entry is pushed in handleTag, because its start was seen before the swap.
     */
    private final ArrayDeque<Boolean> tagStatus = new ArrayDeque<>();

    private HtmlParser(TagHandler handler) {
        this.handler = handler;
    }

    public static Spanned buildSpannedText(String html, TagHandler handler) {
        // A new parser is made for each call, because the swap in handleTag happens only once for
        // each instance.
        return Html.fromHtml("<" + MARKER + "/>" + html, Html.FROM_HTML_MODE_LEGACY, null, new HtmlParser(handler));
    }

    /**
     * Matches the local name without regard to case and gives the first match's value. Null when
     * attributes is null or has no such name.
     */
    public static String getValue(Attributes attributes, String name) {
        if (attributes == null) {
            return null;
        }
        for (int i = 0; i < attributes.getLength(); i++) {
            if (name.equalsIgnoreCase(attributes.getLocalName(i))) {
                return attributes.getValue(i);
            }
        }
        return null;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The first call, the marker's start, records Html's output and handler and puts this
        // object in its place. Later calls, for tags Html reports as unknown, do nothing.
        if (wrapped == null) {
            text = output;
            wrapped = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            tagStatus.addLast(Boolean.FALSE);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The outer handler sees every start first. When it returns true, Html never sees this
        // element's start.
        boolean taken = handler.handleTag(true, localName, text, attributes);
        tagStatus.addLast(taken);
        if (!taken) {
            wrapped.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Pops the entry pushed at the matching start. An empty stack gives null, which is treated
        // like an untaken element.
        Boolean taken = tagStatus.pollLast();
        if (taken == null || !taken) {
            wrapped.endElement(uri, localName, qName);
        }
        // The outer handler gets every closing tag, including ones it declined or Html handled,
        // always with null attributes, so it must check the tag itself.
        handler.handleTag(false, localName, text, null);
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        // Only reached after the swap; earlier SAX events go straight to Html's handler.
        wrapped.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        wrapped.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        wrapped.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        wrapped.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        wrapped.endPrefixMapping(prefix);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        wrapped.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        wrapped.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        wrapped.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        wrapped.skippedEntity(name);
    }
}
