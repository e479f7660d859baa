/*
 * Null and emptiness checks across common containers, arrays and Android sparse collections.
 * isEmpty tests the value against a fixed chain of types and reports false for any type it does
 * not recognise. The cutNull overloads never return null: they turn a null list, set or string
 * into an empty one and strip null elements from collections in place.
 */
package com.lc.base.helper;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.lc.base.log.BaseLog;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmptyHelper {

    /**
     * Removes null elements through the iterator, so the caller's own list is changed rather than
     * copied, and a debug line is logged for each null found. A null argument yields a new empty
     * ArrayList. An unmodifiable list that holds null throws UnsupportedOperationException on
     * remove.
     */
    public static <T> List<T> cutNull(List<T> list) {
        if (list == null) list = new ArrayList<>();
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            T lt = it.next();
            if (lt == null) {
                BaseLog.defaults.d("has null in list");
                it.remove();
            }
        }
        return list;
    }

    public static <T> boolean isEmpty(T t) {
        if (t == null) {
            return true;
        } else if (t instanceof String) {
            // String is tested before the wider CharSequence branch; both end up treating length 0
            // as empty.
            return TextUtils.isEmpty((String) t);
        } else if (t instanceof CharSequence) {
            return ((CharSequence) t).length() < 1;
        } else if (t instanceof List) {
            return ((List<?>) t).isEmpty();
        } else if (t instanceof Map) {
            return ((Map<?, ?>) t).isEmpty();
        } else if (t instanceof String[]) {
            return ((String[]) t).length < 1;
        } else if (t instanceof int[]) {
            return ((int[]) t).length < 1;
        } else if (t instanceof long[]) {
            return ((long[]) t).length < 1;
        } else if (t instanceof boolean[]) {
            return ((boolean[]) t).length < 1;
        } else if (t instanceof float[]) {
            return ((float[]) t).length < 1;
        } else if (t instanceof byte[]) {
            return ((byte[]) t).length < 1;
        } else if (t instanceof Array[]) {
            return ((Array[]) t).length < 1;
        } else if (t instanceof Object[]) {
            return ((Object[]) t).length < 1;
        } else if (t instanceof SparseArray) {
            return ((SparseArray<?>) t).size() < 1;
        }else if (t instanceof SparseBooleanArray) {
            return ((SparseBooleanArray) t).size() < 1;
        }else if (t instanceof SparseIntArray) {
            return ((SparseIntArray) t).size() < 1;
        }
        // Any other type counts as not empty; for example, an empty HashSet or the Integer 0 both
        // give false here.
        return false;
    }

    public static <T> boolean isNotEmpty(T t) {
        return !isEmpty(t);
    }


    /**
     * Works like the List version, without logging; a null argument gives a new empty HashSet.
     */
    public static <T> Set<T> cutNull(Set<T> list) {
        if (list == null) list = new HashSet<>();
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
        return list;
    }

    public static String cutNull(String s) {
        // Both null and "" map to "", so callers always receive a non-null string.
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
