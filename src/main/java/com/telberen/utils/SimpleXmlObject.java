package com.telberen.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads elements out of XML text by name, without a schema.
 */
public class SimpleXmlObject {
    private final String xml;

    public SimpleXmlObject(String xml) {
        this.xml = xml == null ? "" : xml;
    }

    /**
     * The inner text of each element called name, in document order; an element inside another
     * of the same name belongs to the outer one's text.
     */
    public List<String> getStringArray(String name) {
        List<String> values = new ArrayList<>();
        String close = "</" + name + ">";
        int pos = 0;
        while (true) {
            int start = openTag(name, pos);
            if (start < 0) {
                break;
            }
            int contentStart = xml.indexOf('>', start) + 1;
            if (xml.charAt(contentStart - 2) == '/') {
                values.add("");
                pos = contentStart;
                continue;
            }
            int depth = 1;
            int scan = contentStart;
            int end = -1;
            while (depth > 0) {
                int nextOpen = openTag(name, scan);
                int nextClose = xml.indexOf(close, scan);
                if (nextClose < 0) {
                    break;
                }
                if (nextOpen >= 0 && nextOpen < nextClose) {
                    scan = xml.indexOf('>', nextOpen) + 1;
                    if (xml.charAt(scan - 2) != '/') {
                        depth++;
                    }
                } else {
                    depth--;
                    end = nextClose;
                    scan = nextClose + close.length();
                }
            }
            if (depth > 0) {
                break;
            }
            values.add(xml.substring(contentStart, end));
            pos = scan;
        }
        return values;
    }

    private int openTag(String name, int from) {
        String open = "<" + name;
        int i = xml.indexOf(open, from);
        while (i >= 0) {
            int after = i + open.length();
            if (after < xml.length()) {
                char c = xml.charAt(after);
                if (c == '>' || c == ' ' || c == '/' || c == '\t' || c == '\r' || c == '\n') {
                    return i;
                }
            }
            i = xml.indexOf(open, after);
        }
        return -1;
    }
}
