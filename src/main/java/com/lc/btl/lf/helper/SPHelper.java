/*
 * Static front for one shared SharedPreferencesScheduler bound to the store named "dh_data": each
 * getter and setter gets the scheduler through getInstance and passes the key, value or target
 * Type on unchanged. The scheduler is created lazily on the first call, from the application
 * context, and later calls reuse the object held in the public static instance field.
 */
package com.lc.btl.lf.helper;

import com.lc.btl.lf.sp.SharedPreferencesScheduler;
import com.lc.stl.helper.ContextHelper;

import java.lang.reflect.Type;

public class SPHelper
{

    //--------------------------------------------------------------------------
    //  Fields Area
    //--------------------------------------------------------------------------

    public static SharedPreferencesScheduler instance;

    //--------------------------------------------------------------------------
    //  Methods Area
    //--------------------------------------------------------------------------

    public static SharedPreferencesScheduler getInstance()
    {
        // Only a null field triggers creation, so a scheduler assigned directly to the public
        // field is used as-is and "dh_data" is not opened in that case.
        if (instance == null) {
            instance = SharedPreferencesScheduler.newInstance(ContextHelper.getAppContext(), "dh_data");
        }
        return instance;
    }

    public static <T> T getBean(String key, Type type)
    {
        return getInstance().getBean(key, type);
    }

    public static boolean getBoolean(String key)
    {
        // A missing key reads as false here; the two-argument overload lets the caller choose the
        // default.
        return getInstance().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue)
    {
        return getInstance().getBoolean(key, defaultValue);
    }

    public static int getInt(String key)
    {
        return getInstance().getInt(key);
    }

    public static long getLong(String key)
    {
        // Missing keys read as 0 in this overload.
        return getInstance().getLong(key, 0);
    }

    public static long getLong(String key, long defalutValue)
    {
        return getInstance().getLong(key, defalutValue);
    }

    public static String getString(String key)
    {
        return getInstance().getString(key);
    }

    public static <T> void put(String key, T object)
    {
        getInstance().put(key, object);
    }

    public static <T> void putBean(String key, T object)
    {
        getInstance().putBean(key, object);
    }

    public static void putBoolean(String key, boolean value)
    {
        getInstance().putBoolean(key, value);
    }

    public static void putInt(String key, int value)
    {
        getInstance().putInt(key, value);
    }

    public static void putLong(String key, long value)
    {
        getInstance().putLong(key, value);
    }

    public static void putString(String key, String value)
    {
        getInstance().putString(key, value);
    }

    public static void remove(String key)
    {
        getInstance().remove(key);
    }

    public static void removeAll()
    {
        getInstance().removeAll();
    }

}
