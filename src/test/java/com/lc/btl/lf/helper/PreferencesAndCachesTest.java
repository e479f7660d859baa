/*
 * Checks the storage helpers inside a Robolectric application: the PreferencesHelper and SPHelper
 * key-value stores, CacheHelper's typed cache, and the two in-memory cache bases. setUp
 * initializes ContextHelper and MMKV before each test, so both are ready before any helper is
 * touched. Each test writes values, reads them back through the same or a fresh accessor, then
 * removes some and checks what remains.
 */
package com.lc.btl.lf.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lc.btl.lf.cache.BaseMemoryCache;
import com.lc.btl.lf.cache.BaseMemoryCacheUseMap;
import com.lc.stl.helper.CacheHelper;
import com.lc.stl.helper.ContextHelper;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesAndCachesTest {

    /**
     * A plain bean with public fields, stored by setObject and read back by getObject.
     */
    public static class Config2 {
        public String region;
        public int status;
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        MMKV.initialize(app);
    }

    @Test
    public void preferencesStoreAndReadBack() {
        PreferencesHelper prefs = PreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.set("CUSTOMER_IP", "192.168.1.108");
        prefs.set("model", 2);
        Config2 config = new Config2();
        config.region = "eu";
        config.status = 1;
        prefs.setObject("push_config_data", config);

        // The no-argument getInstance sees the values written through the instance created with
        // the application.
        PreferencesHelper same = PreferencesHelper.getInstance();
        assertEquals("192.168.1.108", same.getString("CUSTOMER_IP", ""));
        assertEquals(2, same.getInt("model", 1));
        Config2 read = same.getObject("push_config_data", null);
        assertEquals("eu", read.region);
        assertEquals(1, read.status);
        // A missing key reads as "" or the given default; namespaces are apart.
        assertEquals("", same.getString("missing"));
        assertNull(same.getObject("missing", null));
        // The "rn" namespace is a separate store, so the default namespace's key reads there as
        // "".
        assertEquals("", PreferencesHelper.getInstance("rn").getString("CUSTOMER_IP"));

        // removeKeys drops both keys in one call; the object key written earlier stays.
        same.removeKeys(new String[]{"CUSTOMER_IP", "model"});
        List<String> keys = Arrays.asList(same.getAllKeys());
        assertTrue(keys.contains("push_config_data"));
        assertFalse(keys.contains("CUSTOMER_IP") || keys.contains("model"));
        // SPHelper's preferences are an MMKV instance.
        assertTrue(SPHelper.getInstance().getPrefs() instanceof MMKV);
    }

    @Test
    public void sharedPreferencesSchedulerKeepsBeansAsJson() {
        // The list is stored as JSON and read back as a raw List whose elements come back as the
        // same strings.
        SPHelper.putBean("bean", Arrays.asList("a", "b"));
        // A double is stored so that getString later reads it as the text "0.5".
        SPHelper.put("ratio", 0.5d);
        // A null value is not written at all, so no "ignored" key shows up in getAll.
        SPHelper.put("ignored", null);
        List<String> bean = SPHelper.getBean("bean", List.class);
        assertEquals(Arrays.asList("a", "b"), bean);
        assertEquals("0.5", SPHelper.getString("ratio"));
        assertFalse(SPHelper.getInstance().getAll().containsKey("ignored"));
    }

    @Test
    public void diskCacheStoresAndReadsBack() throws Exception {
        CacheHelper.putCache("token", "abc");
        CacheHelper.putCache("count", 7);
        CacheHelper.putCache("flag", true);
        CacheHelper.putCache("json", new JSONObject("{\"a\":1}"));
        CacheHelper.putCache("raw", new byte[]{1, 2, 3});

        assertEquals("abc", CacheHelper.getString("token"));
        assertEquals(7, CacheHelper.getInt("count"));
        assertTrue(CacheHelper.getBoolean("flag"));
        assertEquals(1, CacheHelper.getJSONObject("json").getInt("a"));
        assertArrayEquals(new byte[]{1, 2, 3}, CacheHelper.getBinary("raw"));

        CacheHelper.remove("token");
        // After remove, the key reads as null rather than a default.
        assertNull(CacheHelper.getString("token"));
        CacheHelper.removeAll();
        assertNull(CacheHelper.getObject("count"));
    }

    /**
     * Membership is equality on the underlying cache, and the identity transforms store and return
     * the very same strings.
     */
    static class Names extends BaseMemoryCache<String, String> {
        @Override
        public boolean contains(String data) {
            return cache.contains(data);
        }

        @Override
        public String transformFrom(String s) {
            return s;
        }

        @Override
        public String transformTo(String s) {
            return s;
        }
    }

    @Test
    public void memoryCachesKeepOrderAndRemove() {
        Names names = new Names();
        names.put("a");
        names.put("b");
        // Re-adding "a" still leaves a single "a"; putFirst then puts "c" ahead of the rest,
        // giving c, b, a.
        names.put("a");
        names.putFirst("c");
        assertEquals(Arrays.asList("c", "b", "a"), names.getList());
        names.remove("b");
        assertEquals(Arrays.asList("c", "a"), names.getList());

        // The empty braces make an anonymous subclass of the generic map cache.
        BaseMemoryCacheUseMap<String, Integer> map = new BaseMemoryCacheUseMap<String, Integer>() {
        };
        map.put("p1$d9", 1);
        // A null key adds nothing, so "p1$d9" is the only key ever counted.
        map.put(null, 2);
        // A second put with the same key replaces its value, 1 becomes 3, without adding an entry.
        map.put("p1$d9", 3);
        assertEquals(Integer.valueOf(3), map.getList().get("p1$d9"));
        assertEquals(1, map.getList().size());
        map.remove("p1$d9");
        assertTrue(map.getList().isEmpty());
    }
}
