/*
 * Converts a map of values to indented XML text, and XML text back to an object, by reflection on
 * public fields. toXml calls mapToXml, which sends each entry to appendValue, appendList or
 * appendObject. appendList and appendObject recurse into each other, and every leaf passes through
 * encodeToXml. fromXml reads element texts by field name from SimpleXmlObject, turns scalars into
 * values with parseSimpleValue and decodeFromXml, and recurses for nested objects and list items.
 * No instance state is kept.
 */
package com.lc.lib.http.util;

import com.telberen.utils.SimpleXmlObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 类型：
 *  java.lang.String
 *  java.lang.Integer(int)
 *  java.lang.Long(long)
 *  java.lang.Short(short)
 *  java.lang.Float(float)
 *  java.lang.Double(double)
 *  java.lang.Character(char)
 *  java.lang.Byte(byte)
 *  java.lang.Boolean(boolean)
 *  List
 *
 */
public class LCXmlParseHelper {

    /**
     * 从源xml字符串中获取子串
     *
     * @param source
     * @param start 要获取内容的前面字符串
     * @param end   要获取内容的后面字符串
     */
    public static String getSubString(String source, String start, String end) {
        // Returns the text between the first occurrence of start and the next occurrence of end
        // after it, or null if either is missing; e.g. ("<a>1</a>", "<a>", "</a>") gives startPos
        // 3, endPos 4, so "1".
        int startPos = source.indexOf(start);
        if (startPos < 0) {
            return null;
        }
        startPos += start.length();
        int endPos = source.indexOf(end, startPos);
        if (endPos < 0) {
            return null;
        }
        return source.substring(startPos, endPos);
    }

    public final void appendList(StringBuilder buf, String nodeName, Object list, String blank) throws IllegalArgumentException, IllegalAccessException {
        // Each element reuses the list's name as its tag inside an outer element of that name, so
        // ids=[1,2] gives <ids>, <ids>1</ids>, <ids>2</ids>, </ids> on separate lines; a null list
        // writes nothing.
        List dataList = (List) list;
        if (dataList == null) {
            return;
        }

        buf.append(blank).append("<").append(nodeName).append(">\r\n");
        for (Object e : dataList) {
            // Matching is by the element's value, so boxed elements such as Integer are written
            // as values.
            if (isSimpleValue(e)) {
                appendValue(buf, nodeName, e, blank);
            } else {
                appendObject(buf, nodeName, e, blank + "\t");
            }
        }
        buf.append(blank).append("</").append(nodeName).append(">\r\n");
    }

    public final void appendObject(StringBuilder buf, String nodeName, Object object, String blank) throws IllegalArgumentException, IllegalAccessException {
        if (object == null) {
            return;
        }
        Class clz = object.getClass();
        // getFields returns public fields only, inherited ones included, so non-public state is
        // never written.
        Field[] fields = clz.getFields();
        buf.append(blank).append("<").append(nodeName).append(">\r\n");
        for (Field field : fields) {
            if (!field.isSynthetic()) {
                String type = field.getType().getSimpleName();
                String name = field.getName();
                Object val = field.get(object);
                // A field counts as simple by its declared primitive or String type, or by a
                // non-null boxed runtime value; a null String field is written as the text "null"
                // by appendValue.
                if (isSimpleType(type) || isSimpleValue(val)) {//简单类型
                    appendValue(buf, name, val, blank);
                } else if ("List".equals(type)) {
                    appendList(buf, name, val, blank);
                } else {
                    appendObject(buf, name, val, blank + "\t");
                }
            }
        }
        buf.append(blank).append("</").append(nodeName).append(">\r\n");
    }

    public final void appendValue(StringBuilder buf, String nodeName, Object value, String blank) {
        // value + "" turns null into "null" before encoding.
        buf.append(blank).append("<").append(nodeName).append(">").append(encodeToXml(value + "")).append("</").append(nodeName).append(">").append("\r\n");
    }

    public final boolean isSimpleType(String type) {
        // Compares against Class.getSimpleName() of the declared type; boxed names such as
        // "Integer" are not listed and are caught only by isSimpleValue when non-null.
        String[] allowType = new String[]{"int", "long", "short", "float", "double", "String", "char", "byte", "boolean"};

        for (String simple : allowType) {
            if (simple.equals(type)) {
                return true;
            }
        }
        return false;
    }

    public String decodeFromXml(String value) {
        if (value != null) {
            // Removes one CDATA wrapper, whose text is returned as is; otherwise reverses the
            // entity escaping done by encodeToXml.
            if (value.startsWith("<![CDATA[") && value.endsWith("]]>")) {
                int start = "<![CDATA[".length();
                int end = "]]>".length();
                return value.substring(start, value.length() - end);
            }
            // &amp; is decoded last so that "&amp;lt;" becomes "&lt;" and not "<", the inverse of
            // the order used in encodeToXml.
            value = value.replaceAll("&quot;", "\"");
            value = value.replaceAll("&apos;", "'");
            value = value.replaceAll("&lt;", "<");
            value = value.replaceAll("&gt;", ">");
            value = value.replaceAll("&amp;", "&");
        }
        return value;
    }


    public final boolean isSimpleValue(Object val) {
        return val instanceof Integer |
                val instanceof Long |
                val instanceof Short |
                val instanceof Float |
                val instanceof Double |
                val instanceof String |
                val instanceof Character |
                val instanceof Byte |
                val instanceof Boolean;
    }

    public String encodeToXml(String value) {
        if (value != null) {
            // Any value containing a space, and no CDATA terminator, is wrapped in CDATA without
            // escaping.
            if (value.contains(" ") && !value.contains("]]>")) {
                return "<![CDATA[" + value + "]]>";
            } else {
                // "&" is replaced first so the entities added below are not escaped a second time,
                // e.g. "a<b" gives "a&lt;b".
                value = value.replaceAll("&", "&amp;");
                value = value.replaceAll("\"", "&quot;");
                value = value.replaceAll("'", "&apos;");
                value = value.replaceAll("<", "&lt;");
                value = value.replaceAll(">", "&gt;");
            }
        }
        return value;
    }


    public final String mapToXml(Object data) throws IllegalArgumentException, IllegalAccessException {
        if (data == null) {
            return "";
        }
        StringBuilder buf = new StringBuilder();
        // Only a Map yields output; any other non-null object gives "". Keys must be Strings, and
        // entries follow the map's iteration order with no top-level indent.
        if (data instanceof Map) {
            Map map = (Map) data;
            Set<Map.Entry> entries = map.entrySet();
            for (Map.Entry entry : entries) {
                if (entry != null) {
                    if (isSimpleValue(entry.getValue())) {
                        appendValue(buf, (String) entry.getKey(), entry.getValue(), "");
                    } else if (entry.getValue() instanceof List) {
                        appendList(buf, (String) entry.getKey(), entry.getValue(), "");
                    } else {
                        appendObject(buf, (String) entry.getKey(), entry.getValue(), "");
                    }
                }
            }
        }
        return String.valueOf(buf);
    }


    public <T> T fromXml(String xml, Class<T> clz) {
        SimpleXmlObject simpleXmlObject = new SimpleXmlObject(xml);
        // clz needs a public no-argument constructor; each public field is filled from elements
        // tagged with its name, unmatched fields keep their defaults, and any exception prints a
        // stack trace and returns null for the whole object.
        try {
            Field[] fields = clz.getFields();
            T instance = clz.newInstance();
            for (Field field : fields) {
                String type = field.getType().getSimpleName();
                String name = field.getName();
                List<String> values = simpleXmlObject.getStringArray(name);
                if (values.size() ==0){
                    continue;
                }
                // A scalar or nested object field uses only the first matching element.
                Object value = parseSimpleValue(values.get(0), type);
                if (value != null) {//简单类型
                    field.set(instance, value);
                } else if (!"List".equals(type)) {
                    Object subValue = fromXml(values.get(0), field.getType());
                      field.set(instance, subValue);
                } else {
                    // The item type comes from the field's generic declaration, e.g. List<String>,
                    // and is cast to Class; each matching element becomes one item, parsed as a
                    // scalar if possible, else through fromXml.
                    Type genericType = field.getGenericType();
                    Type[] actualTypeArguments = ((ParameterizedType) genericType).getActualTypeArguments();
                    Type itemType = actualTypeArguments[0];
                    List<Object> list =  new ArrayList<>();
                    for (int i = 0;i <values.size();i++) {
                        Object itemValue  =  parseSimpleValue(values.get(i), ((Class)itemType).getSimpleName());
                        if (itemValue == null){
                            list.add(fromXml(values.get(i ), ((Class<?>) itemType)));
                        }else {
                            list.add(itemValue);
                        }
                    }
                    field.set(instance, list);
                }
            }
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Object parseSimpleValue(String value, String type) {

        // All non-simple types fall through to null.
        switch (type) {
            // Only String and char text is entity-decoded; numbers go straight to valueOf, so bad
            // numeric text throws NumberFormatException into fromXml's catch.
            case "String":
                return decodeFromXml(value);
            case "char":
                // char keeps the first character of the decoded text; empty text throws.
                return decodeFromXml(value).charAt(0);
            case "byte":
                return Byte.valueOf(value);
            case "int":
                return Integer.valueOf(value);
            case "long":
                return Long.valueOf(value);
            case "short":
                return Short.valueOf(value);
            case "float":
                return Float.valueOf(value);
            case "double":
                return Double.valueOf(value);
        }
        // Boolean.valueOf never throws: only "true", ignoring case, gives true.
        if ("boolean".equals(type)) {
            return Boolean.valueOf(value);
        }
        return null;
    }

    public String toXml(Map<String, Object> maps) {
        try {
            // Reflection errors give ""; other exceptions, such as ClassCastException for a
            // non-String key, propagate.
            return mapToXml(maps);
        } catch (IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
            return "";
        }
    }
}
