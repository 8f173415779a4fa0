/*
 * Stand-in for the trading server, written for this project: a lenient XML scan and escaping.
 */
package stubs.server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads elements by local name with a lenient scan (request values arrive raw and need not be
 * well-formed) and escapes text for replies.
 */
final class Xml {

    private static final Pattern ENTITY = Pattern.compile("&(lt|gt|quot|apos|amp|#x[0-9a-fA-F]+|#[0-9]+);");

    private Xml() {
    }

    /**
     * The unescaped text of the first element named tag (any prefix, any attributes), "" for an
     * empty element, null when there is none.
     */
    static String get(String xml, String tag) {
        String name = "<(?:[\\w.-]+:)?" + tag;
        Matcher m = Pattern.compile(name + "(?:\\s[^>]*)?>(.*?)</(?:[\\w.-]+:)?" + tag + ">|" + name + "(?:\\s[^>]*)?/>",
                Pattern.DOTALL).matcher(xml);
        if (!m.find()) {
            return null;
        }
        return m.group(1) == null ? "" : unescape(m.group(1));
    }

    /** Like get, with "" in place of a missing element. */
    static String text(String xml, String tag) {
        String value = get(xml, tag);
        return value == null ? "" : value;
    }

    /** The raw content of the outermost element named tag, or "" when there is none. */
    static String inner(String xml, String tag) {
        int start = xml.indexOf("<" + tag + ">");
        int end = xml.lastIndexOf("</" + tag + ">");
        return start < 0 || end < start ? "" : xml.substring(start + tag.length() + 2, end);
    }

    static String unescape(String text) {
        Matcher m = ENTITY.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String e = m.group(1);
            String c;
            switch (e) {
                case "lt": c = "<"; break;
                case "gt": c = ">"; break;
                case "quot": c = "\""; break;
                case "apos": c = "'"; break;
                case "amp": c = "&"; break;
                default:
                    c = new String(Character.toChars(e.startsWith("#x")
                            ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))));
            }
            m.appendReplacement(out, Matcher.quoteReplacement(c));
        }
        return m.appendTail(out).toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One element with escaped text. */
    static String el(String tag, Object value) {
        return "<" + tag + ">" + escape(String.valueOf(value)) + "</" + tag + ">";
    }
}
