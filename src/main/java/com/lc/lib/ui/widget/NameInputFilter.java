/*
 * Blanks certain exact insertions and keeps the text within maxLength units, where each character
 * above 0xFF counts as two. filter works out the length the field would have without the replaced
 * range, and when the insertion would go over the cap it keeps only a leading part that fits.
 */
package com.lc.lib.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.ArrayList;

public class NameInputFilter implements InputFilter {


    public static String rex = "\\'\\\"\\\\\\\\\n\\\\t\\\\w&\\=?\\{\\}+\\%";//非法字符

    /**
     * Static, so each new filter clears and refills the one list shared by all instances.
     */
    public static ArrayList<String> rexList = new ArrayList<>();

    public NameInputFilter(String otherRex, int MAX_EMOJI_COUNT) {

        rex = otherRex;

        rexList.clear();
        rexList.add("'");
        rexList.add("\"");
        rexList.add("\\\\");
        rexList.add("\\");
        rexList.add("\t");
        rexList.add("\n");
        rexList.add("\\w");
        rexList.add("&");
        rexList.add("=");
        rexList.add("?");
        rexList.add("{");
        rexList.add("}");
        rexList.add("+");
        rexList.add("%");


        maxLength = MAX_EMOJI_COUNT;


    }

    /**
     * 最多字符长度
     */
    public final int maxLength;

    /**
     * 取字符串的字节长度
     *
     * @param str
     * @return 字符串的字节长度
     */
    public final int getByteLength(String str) {
        if (str == null) {
            return 0;
        }
        // Every character outside 0x00-0xFF becomes two asterisks, so "ab中" counts as 4.
        return str.replaceAll("[^\\x00-\\xff]", "**").length();
    }

    @Override
    public CharSequence filter(CharSequence currSequence, int start, int end, Spanned lastStr, int dstart, int dend) {

        // Matches only when the whole inserted text equals one entry.
        if (rexList.contains(currSequence.toString())) {
            currSequence = "";
        }

        // Zero or negative maxLength means no length cap.
        if (maxLength <= 0) return currSequence;

        CharSequence lastText = lastStr.toString();

        // Length of the current text minus the part this edit replaces.
        int lastLength = getByteLength(lastText.toString()) - getByteLength(lastStr.subSequence(dstart, dend).toString());
        int currLength = getByteLength(currSequence.toString());

        //如果达到最大长度，则不允许输入。
        if ((lastLength + currLength) > maxLength) {
            // Builds the prefix one character at a time until its length reaches remind. With
            // start 0, maxLength 10 and 8 existing units, inserting "中文" gives remind 2; "中"
            // reaches 2 exactly and is returned. With remind 1, "中" overshoots to 2, index drops
            // back to 0 and "" is returned.
            int remind = maxLength - lastLength;
            currLength = 0;
            int index = 0;
            String result = "";
            while (remind > currLength) {
                char c = currSequence.charAt(index);
                result += c;
                currLength = getByteLength(result);
                index++;
            }

            if (remind == currLength) {
                return currSequence.subSequence(start, index);
            } else if (index >= 0 && start < --index) {
                return currSequence.subSequence(start, index);
            } else {
                return "";
            }
        }

        return currSequence;
    }
}
