/*
 * Stand-in for the Sensors Analytics SDK's entry point (SensorsAnalyticsSDK). The app calls
 * setRequestImpl(IRequestData), a member of a custom build of that SDK that no registry serves, so
 * this stand-in replaces the served SDK with the members the code calls. It keeps the events that
 * the app tracks (with the super properties and the login id) and hands each batch of
 * flushBulkSize events, as a JSON array, to the request implementation that the app sets; without
 * one the batch waits. Of the automatic events it records clicks; it has no visual tracking and
 * keeps nothing across starts.
 */
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SensorsDataAPI {
    /** The auto-track bit of $AppClick in SAConfigOptions.setAutoTrackEventType. */
    private static final int APP_CLICK = 4;

    /** Before startWithConfigOptions the SDK hands out an instance that records nothing. */
    private static final SensorsDataAPI DISABLED = new SensorsDataAPI(null);
    private static SensorsDataAPI instance;

    private final SAConfigOptions options;
    private final String anonymousId = UUID.randomUUID().toString();
    private final JSONObject superProperties = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();
    private final List<Class<?>> ignoredActivities = new ArrayList<>();
    private String loginId;
    private IRequestData requestImpl;

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        if (instance == null) {
            instance = new SensorsDataAPI(options);
        }
    }

    public static synchronized SensorsDataAPI sharedInstance() {
        return instance == null ? DISABLED : instance;
    }

    public void setRequestImpl(IRequestData requestImpl) {
        this.requestImpl = requestImpl;
    }

    public void ignoreAutoTrackActivities(List<Class<?>> activities) {
        if (activities != null) {
            ignoredActivities.addAll(activities);
        }
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public void logout() {
        loginId = null;
    }

    public void registerSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        merge(merged, superProperties);
        merge(merged, properties);
        record("track", eventName, merged);
    }

    public void profileSet(JSONObject properties) {
        record("profile_set", null, properties);
    }

    /** An $AppClick of a view, unless clicks aren't auto-tracked or its activity is ignored. */
    public void trackViewClick(View view) {
        if (options == null || (options.autoTrackEventType & APP_CLICK) == 0 || view == null) {
            return;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        JSONObject properties = new JSONObject();
        try {
            if (context instanceof Activity) {
                if (ignoredActivities.contains(context.getClass())) {
                    return;
                }
                properties.put("$screen_name", context.getClass().getName());
            }
            if (view.getId() != View.NO_ID) {
                properties.put("$element_id", view.getResources().getResourceEntryName(view.getId()));
            }
        } catch (JSONException | android.content.res.Resources.NotFoundException e) {
            Log.w("SensorsDataAPI", "click properties", e);
        }
        track("$AppClick", properties);
    }

    private void record(String type, String eventName, JSONObject properties) {
        if (options == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("type", type);
            if (eventName != null) {
                event.put("event", eventName);
            }
            event.put("time", System.currentTimeMillis());
            event.put("distinct_id", loginId != null ? loginId : anonymousId);
            event.put("anonymous_id", anonymousId);
            if (loginId != null) {
                event.put("login_id", loginId);
            }
            event.put("project", options.serverUrl);
            event.put("properties", properties == null ? new JSONObject() : properties);
        } catch (JSONException e) {
            Log.w("SensorsDataAPI", "event dropped", e);
            return;
        }
        if (options.logEnabled) {
            Log.i("SensorsDataAPI", event.toString());
        }
        List<JSONObject> batch = null;
        synchronized (events) {
            events.add(event);
            if (events.size() >= options.flushBulkSize && requestImpl != null) {
                batch = new ArrayList<>(events);
                events.clear();
            }
        }
        if (batch != null) {
            send(batch);
        }
    }

    private void send(List<JSONObject> batch) {
        try {
            requestImpl.request(new JSONArray(batch).toString());
        } catch (Exception e) {
            // Not delivered: the batch goes back in front of the events tracked since.
            Log.w("SensorsDataAPI", "batch not sent", e);
            synchronized (events) {
                events.addAll(0, batch);
            }
        }
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                into.put(key, from.get(key));
            } catch (JSONException e) {
                Log.w("SensorsDataAPI", key, e);
            }
        }
    }
}
