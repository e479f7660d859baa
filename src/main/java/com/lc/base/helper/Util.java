/*
 * Static helpers with no shared state. They cover finding the first keyword present at the start
 * of a file, removing nulls from collections, masking parts of strings with '*', parsing floats
 * with a -1 fallback, and grouping digits with spaces while the user types into an EditText.
 * setEmptyText does the formatting by calling spiltNub, which cuts a digit string at sorted break
 * positions and joins the pieces through anyToString, which in turn relies on cutNull.
 */
package com.lc.base.helper;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.lc.base.log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Util {

    /**
     * 检测私有文件是否存在关键字
     * filePath 文件路径
     * pskStr 关键字列表
     */
    public static String checkImagePs(String filePath, List<String> pskStr) {
        // An empty keyword list or a missing file returns "" without opening anything. Callers get
        // the same "" for no match, for bad input and for a read error.
        if (pskStr == null || pskStr.size() == 0) {
            return "";
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }
        Logs.defaults.d("checkImage---->start %s", file.getName());
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        String isContain = "";
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();

            byte[] b = new byte[1024];
            // Only one read call is made, so at most the first 1024 bytes are examined. On an
            // empty file read returns -1, the write throws, and the catch leaves the result as "".
            bos.write(b, 0, fis.read(b));
            //这里只读取1024个字节 判断1024个字节内是否存在
            String str = new String(b, "utf-8");
            Logs.defaults.d("原数据:" + str);
            // Keywords are tried in list order and the first one present wins. For example, if
            // both "a" and "b" occur, ["a","b"] returns "a".
            for (String psk : pskStr) {
                Logs.defaults.d("检查过程 psk:" + psk);
                if (str.contains(psk)) {
                    isContain = psk;
                    Logs.defaults.d("图片检测结果：" + psk);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isContain;
    }

    /**
     * Copies the elements into a new ArrayList, so the result can grow and shrink, unlike the
     * fixed-size view from Arrays.asList.
     */
    public static <T> List<T> toList(T[] data) {
        List<T> list = new ArrayList<>();
        list.addAll(Arrays.asList(data));
        return list;
    }

    /**
     * Removes nulls in place through the iterator and returns the same set; a null argument gives
     * a new empty HashSet instead.
     */
    public static <T> Set<T> cutNull(Set<T> set) {
        if (set == null) set = new HashSet<>();
        Iterator<T> iterator = set.iterator();
        while (iterator.hasNext()) {
            T t = iterator.next();
            if (t == null) {
                iterator.remove();
            }
        }
        return set;
    }

    /**
     * Works the same as the Set version, but also logs each null it removes from the list.
     */
    public static <T> List<T> cutNull(List<T> list) {
        if (list == null) list = new ArrayList<>();
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            T t = iterator.next();
            if (t == null) {
                Logs.defaults.d("has null in list");
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * Returns "" for null or empty input and otherwise returns the same string.
     */
    public static String cutNull(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Masks by type. Type 0 hides the first char when length > 1 ("ab" → "*b"). Type 1 hides
     * indices 10–13 when length > 2, so strings of 10 chars or fewer stay unchanged. Type 2 hides
     * all but the last 4 when length > 4 ("6222021234" → "******1234"). Type 3 hides indices 3–6
     * only when length is exactly 11 ("13812345678" → "138****5678"). Any other type, or a failed
     * length check, returns str as given, including null.
     */
    public static String getStarValues(int type, String str) {
        if (type == 0) {
            if (!(TextUtils.isEmpty(str)) && str.length() > 1) {
                char[] chars = str.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (i == 0) {
                        chars[i] = '*';
                    }
                }
                return new String(chars);
            }
        } else if (type == 1) {
            if (!(TextUtils.isEmpty(str)) && str.length() > 2) {
                char[] chars = str.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (i >= 10 && i <= 13) {
                        chars[i] = '*';
                    }
                }
                return new String(chars);
            }

        } else if (type == 2) {
            if (!(TextUtils.isEmpty(str)) && str.length() > 4) {
                char[] chars = str.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (i < chars.length - 4) {
                        chars[i] = '*';
                    }
                }
                return new String(chars);
            }
        } else if (type == 3) {
            if (!(TextUtils.isEmpty(str)) && str.length() == 11) {
                char[] chars = str.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (i >= 3 && i < 7) {
                        chars[i] = '*';
                    }
                }
                return new String(chars);
            }
        }
        return str;
    }


    /**
     * Null or unparsable input returns -1, which looks the same as a real "-1".
     */
    public static float parseFloat(String money) {
        try {
            return Float.parseFloat(money);
        } catch (Exception e) {
            Logs.base.e("not a number");
            return -1;
        }
    }
    public static void setEmptyText(EditText editText, CharSequence s, int count, int... phoneNun) {
        int length = editText.getText().toString().length();
        int selectionEnd = editText.getSelectionEnd();
        // When count > 0 the text is regrouped at the caller's phoneNun breaks. When count == 0
        // the fixed breaks 3, 7, 11 are used whatever phoneNun holds.
        if (count > 0) {
            if (selectionEnd > 0) {
                // Existing spaces are stripped first so old separators don't shift the break
                // positions.
                String formatted = spiltNub(editText.getText().toString().replaceAll(" ", ""), phoneNun);
                // Text is replaced only when the grouping actually changed, so identical text is
                // not set again, which would fire the EditText's text listeners once more.
                if (!formatted.equals(editText.getText().toString())) {
                    editText.setText(formatted);
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    int length1 = editText.getText().toString().length();
                    // Puts the cursor at the end of the newly set text.
                    editText.setSelection(formatted.length() > editText.getText().toString().length() ? length1 : formatted.length());
                }
                // If the cursor was before the old end, it is moved back to its old index so an
                // edit in the middle doesn't jump to the end. That index was taken before
                // formatting, so it does not count spaces that were added.
                if (selectionEnd < length) {
                    editText.setSelection(selectionEnd);
                }
            }
        } else if (count == 0) {
            // Reformats only when the cursor is strictly inside the text, not at the start or the
            // end.
            if (s.length() > 0 && selectionEnd > 0 && selectionEnd < length) {
                String formatted = spiltNub(editText.getText().toString().replaceAll(" ", ""), 3, 7, 11);
                if (!formatted.equals(editText.getText().toString().trim())) {
                    editText.setText(formatted);
                }
                editText.setSelection(selectionEnd);
            }

        }
    }
    /**
     * Sorts the caller's array in place. Example: "13812345678" with 3, 7, 11 gives "138 1234
     * 5678". With "13812" and 3, 7, the break 7 exceeds length 5, so the rest is added and the
     * result is "138 12".
     */
    public static String spiltNub(String nub, int... phoneNun) {
        List<String> list = new ArrayList<>();
        Arrays.sort(phoneNun);
        if (phoneNun.length == 0) return nub;
        int formIndex = 0;
        for (Integer index : phoneNun) {
            if (index > nub.length()) {
                list.add(nub.substring(formIndex));
                return anyToString(list);
            }
            list.add(nub.substring(formIndex, index));
            formIndex = index;

        }
        // The tail is added only when text remains after the last break; a break equal to the
        // length has already taken everything.
        if (phoneNun[phoneNun.length - 1] < nub.length())
            list.add(nub.substring(formIndex));

        return anyToString(list);
    }

    /**
     * Joins the items with single spaces and trims the trailing one. cutNull removes nulls from
     * the passed list itself, and a null list yields "".
     */
    public static <T> String anyToString(List<T> items) {
        List<T> list = cutNull(items);
        StringBuilder builder = new StringBuilder();
        for (T t : list) {
            builder.append(t).append(" ");
        }
        return builder.toString().trim();
    }

    /**
     * 获取账单Bar标题
     */
    public static String getCreditTitleBar(String yearMonth) {
        // Expects the month after a four-char year, as in "202403". substring(4) gives "03",
        // Integer.valueOf drops the zero, and the result is "3月账单". Input shorter than 4 chars or
        // a non-numeric remainder throws.
        if(TextUtils.isEmpty(yearMonth)){
            return "本月账单";
        }
        String showTxt = yearMonth.substring(4);
        return Integer.valueOf(showTxt)+"月账单";
    }

    /**
     * 获取FileProvider名字
     */
    public static final String getFileProviderName(Context context){
        // Builds the FileProvider authority from the package name plus ".fileprovider".
        return context.getPackageName() + ".fileprovider";
    }
}
