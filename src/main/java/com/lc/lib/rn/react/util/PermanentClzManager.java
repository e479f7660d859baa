/*
 * Uses static state shared by all callers to detect that the user left a registered permanent
 * activity, so that it can be relaunched later. onResume and onPause record whether the current
 * activity's class is registered. Each pause posts a message that is evaluated 300 ms later on the
 * main thread. resumePermanent starts the chosen target with no transition, and resuming any
 * registered activity resets the flag.
 */
package com.lc.lib.rn.react.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class PermanentClzManager {

    public static Set<Class<? extends Activity>> permanentClasses = new HashSet<>();

    public static boolean needsRePermanent = false;//是否需要拉起常驻页面

    public static Class<? extends Activity> permanentTarget;

    public static Class<? extends Activity> lastActivityClass;

    public static boolean permanentResumed = false;//常驻页面是否Resume

    public static boolean permanentPaused = false;//常驻页面是否pause

    public static Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Example: registered A pauses and nothing else resumes within 300 ms, so
            // permanentResumed is still true from A's resume and the flag becomes true. If
            // unregistered B resumes in that window, permanentResumed is false and so is the flag.
            setNeedsRePermanent(isPermanentResumed() && isPermanentPaused());
            if(needsRePermanent()){
                setPermanentTarget(getLastActivityClass());
            }
            Log.e("lib-rn", "needRePermanent--->"+ needsRePermanent());

            return true;
        }
    });

    public static boolean isPermanentResumed() {
        return permanentResumed;
    }

    public static Class getLastActivityClass() {
        return lastActivityClass;
    }

    public static boolean isPermanentPaused() {
        return permanentPaused;
    }

    public static boolean needsRePermanent() {
        return needsRePermanent;
    }

    public static void setNeedsRePermanent(boolean rePermanent) {
        needsRePermanent = rePermanent;
    }

    public static void setPermanentTarget(Class target) {
        permanentTarget = target;
    }

    public static void reset(){
        needsRePermanent = false;
        permanentTarget = null;
    }
    /**
     * Returns the same flag as needsRePermanent.
     */
    public static boolean isQuitPermanent() {
        return needsRePermanent;
    }

    public static void onPause(Activity activity) {

        if(activity == null){
            return;
        }
        Class<? extends Activity> nowClass = activity.getClass();
        // This local shadows the static field and is copied into it below.
        boolean permanentPaused = permanentClasses.contains(nowClass);

        if(permanentPaused){
            lastActivityClass = activity.getClass();
        }else {
            lastActivityClass = null;
        }


        PermanentClzManager.permanentPaused = permanentPaused;

        // Every pause posts a new message. Each one reads the shared state at the time it runs,
        // not at the time it was posted.
        handler.sendEmptyMessageDelayed(18,300);
    }

    public static void onResume(Activity activity) {

        if(activity == null){
            return;
        }

        Class<? extends Activity> nowClass = activity.getClass();
        boolean permanentResume = permanentClasses.contains(nowClass);
        if(permanentResume){
            lastActivityClass = activity.getClass();
            // Resuming a registered activity clears the flag and the target until the next pause
            // is evaluated.
            reset();
        }else {
            lastActivityClass = null;
        }
        permanentResumed = permanentResume;

    }

    public static void registerPermanentClz(Class<? extends Activity> clz) {
        if (clz != null) {
            permanentClasses.add(clz);
        }
    }

    public static void resumePermanent(Activity activity) {
        if (isQuitPermanent()) {
            // permanentTarget is set by the delayed evaluation right after the flag turns true.
            Intent intent = new Intent(activity, permanentTarget);

            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }
}
