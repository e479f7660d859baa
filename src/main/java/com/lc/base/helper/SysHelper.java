/*
 * Static Android utilities: root-detection heuristics, launcher shortcuts, APK downloads, cookie
 * clearing, device and build identifiers, GPS state and a developer-setting warning.
 * isDeviceRooted runs six checks in a fixed order and stops at the first positive one.
 * checkRootTestFile builds on writeFile and readFile, and checkBusybox builds on execCommand; both
 * hold the SysHelper class lock, so they never run at the same time. getDeviceId caches the value
 * from getAndroidID in preferences under the key held by ANDROID_ID.
 */
package com.lc.base.helper;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.TransactionTooLargeException;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.lc.base.BaseActivity;
import com.lc.base.BaseCommonBtnDialog;
import com.lc.base.log.BaseLog;
import com.lc.base.log.Logs;
import com.lc.base.thread.ApiTask;
import com.lc.base.view.dialog.CommonDialog;
import com.lc.btl.lf.helper.PreferencesHelper;
import com.lc.btl.lf.helper.TaskHelper;
import com.lc.btl.lf.view.IDialog;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.lib.ui.toast.ToastCompat;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.http.IResult;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SysHelper {
    /**
     * Preferences key under which getDeviceId stores the Android ID it has fetched.
     */
    public static final String ANDROID_ID="ANDROID_ID";

    /**
     * Root heuristic: writes "test_ok" to /data/su_test and reads it back. It returns true only if
     * the round trip matches. readFile returns null on failure, so the equals call yields false
     * instead of throwing.
     */
    public static boolean checkRootTestFile() {
        synchronized (SysHelper.class) {
            try {
                writeFile("/data/su_test", "test_ok");
                return "test_ok".equals(readFile("/data/su_test"));
            } catch (Exception e) {
                return false;
            }
        }
    }


    /**
     * Runs the cookie clearing asynchronously through TaskHelper under the name "clear cookie";
     * the method returns before any cookie is removed.
     */
    public static void clearCookie() {
        TaskHelper.submitTask("clear cookie", new ApiTask() {
            @Override
            public IResult onBackground() throws Exception {
                // CookieSyncManager.getInstance below only works after createInstance has been
                // called, so this call must come first.
                CookieSyncManager.createInstance(ContextHelper.getAppContext());
                CookieManager.getInstance().removeSessionCookie();
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().startSync();
                // The task reports no result, so it returns a null IResult.
                return null;
            }
        });
    }

    /**
     * Reports true whenever "busybox df" could be started, because execCommand returns null only
     * when exec fails. Empty output still counts as true.
     */
    public static boolean checkBusybox() {
        synchronized (SysHelper.class) {
            ArrayList<String> result;
            try {
                result = execCommand(new String[]{"busybox", "df"});
            } catch (Exception e) {
                return false;
            }
            if (null == result) {
                return false;
            }
        }

        return true;
    }


    /**
     * The type argument is ignored; the result depends only on whether the app's package name
     * equals this literal.
     */
    public static boolean closeAppUpdate(String type) {
        if ("com.mm.android.lc".equals(ContextHelper.getApp().getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false unless every argument is non-null and id and name are non-empty. On success it
     * returns true, which means the request was sent, not that the launcher added the shortcut.
     */
    public static boolean createShortcut(Context context, String id, String name, Bitmap icon, Intent intent) throws TransactionTooLargeException {
        if (context != null && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(name) && icon != null && intent != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Before Android O, shortcuts are requested with the launcher's install broadcast.
                // "duplicate" set to false asks the launcher not to add a second copy.
                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                shortcut.putExtra("duplicate", false);
                shortcut.putExtra("android.intent.extra.shortcut.NAME", name);
                shortcut.putExtra("android.intent.extra.shortcut.ICON", icon);
                shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent);
                context.sendBroadcast(shortcut);
            } else {
                // From O onward, pinning needs launcher support; without it the method returns
                // false and does nothing else.
                if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                    return false;
                }

                // The same name is used for both the short and the long label; id identifies the
                // shortcut to ShortcutManagerCompat.
                ShortcutInfoCompat shortcutInfoCompat = (new ShortcutInfoCompat.Builder(context, id)).setShortLabel(name).setLongLabel(name).setIcon(IconCompat.createWithBitmap(icon)).setIntent(intent).build();
                ShortcutManagerCompat.pushDynamicShortcut(context, shortcutInfoCompat);
                // The result intent is broadcast back to this app once the pin is confirmed; it is
                // wrapped in a PendingIntent so the launcher can send it.
                Intent resultIntent = ShortcutManagerCompat.createShortcutResultIntent(context, shortcutInfoCompat);

                int flags;
                // Android 12 (S) and later require every PendingIntent to state its mutability, so
                // FLAG_IMMUTABLE is used there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flags = PendingIntent.FLAG_IMMUTABLE;
                } else {
                    flags = PendingIntent.FLAG_UPDATE_CURRENT;
                }

                try {
                    // The analytics SDK hooks wrap PendingIntent.getBroadcast, one call before it
                    // and one after, with the same arguments.
                    PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, resultIntent, flags);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, resultIntent, flags);
                    PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, resultIntent, flags);

                    ShortcutManagerCompat.requestPinShortcut(context, shortcutInfoCompat, pendingIntent.getIntentSender());
                } catch (Exception e) {
                    // Any failure while building the PendingIntent or requesting the pin reaches
                    // the caller as this single checked exception type; the original exception is
                    // dropped.
                    throw new TransactionTooLargeException();
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Root heuristic: true only if the Superuser APK exists under /system/app. An exception during
     * the check, such as a SecurityException, gives false.
     */
    public static boolean hasSuperuserApk() {
        try {
            if (new File("/system/app/Superuser.apk").exists()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * Queues an APK download through the system DownloadManager into the app's external Downloads
     * directory. A missing download service or missing external storage ends with a toast and no
     * download.
     */
    public static void download(Context context, String url, String title, String file_name) {
        DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downManager == null) {
            ToastHelper.makeToast("系统下载器被禁用,请在设置中打开！");
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(title);
        // The name gets the current time in milliseconds and ".apk" appended, so repeated
        // downloads do not collide: "app" with time 1234 becomes "app1234.apk".
        file_name += System.currentTimeMillis() + ".apk";
        try {
            // This throws when external storage is unavailable, which is why the failure toast
            // asks for an SD card.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, file_name);
        } catch (Exception e) {
            ToastHelper.makeToast("请插入SD卡");
            return;
        }
        downManager.enqueue(request);
        File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file != null) {
            new File(file, file_name);
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if none does.
     */
    public static void downloadFile(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }


    /**
     * Runs the command and returns its standard output, one element per line. It returns null only
     * if the process cannot be started. A read error is printed and the lines read so far are
     * returned, so an empty list is possible.
     */
    public static ArrayList<String> execCommand(String[] command) {
        ArrayList<String> result = new ArrayList<String>();

        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }

        BufferedWriter bufrIn = null;
        BufferedReader bufrOut = null;
        try {
            // Nothing is written to the process; the writer is opened only so its stream gets
            // closed in the finally block.
            bufrIn = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
            bufrOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            // readLine returns null once the process closes stdout, so the loop usually ends when
            // the process exits.
            while ((line = bufrOut.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufrIn != null) {
                    bufrIn.close();
                }
            } catch (Exception e) {
            }
            try {
                if (bufrOut != null) {
                    bufrOut.close();
                }
            } catch (Exception e) {
            }
            // The error stream is never read, only closed, and then the process is destroyed so it
            // does not outlive this call.
            try {
                process.getErrorStream().close();
            } catch (Exception e) {
            }
            process.destroy();
        }

        return result;
    }

    public static List<String> getPathDirs() {
        String pathvar = System.getenv("PATH");
        // Splits PATH on ':', so "/sbin:/system/bin" gives ["/sbin", "/system/bin"]. The returned
        // list is fixed-size.
        return Arrays.asList(pathvar.split(":"));
    }


    /**
     * Root heuristic: checks five fixed system directories for an "su" file and returns true at
     * the first one that exists and is executable.
     */
    public static boolean hasSuInSystemBin() {
        String[] paths = {"/system/bin/", "/system/xbin/",
                "/system/sbin/", "/sbin/", "/vendor/bin/"};
        File file = null;
        try {
            for (int i = 0; i < paths.length; i++) {
                file = new File(paths[i] + "su");

                if (file.exists()) {
                    if (file.canExecute()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the application's content resolver; a null value is
     * turned into "" so callers never get null.
     */
    public static String getAndroidID() {
        String androidId = Settings.Secure.getString(ContextHelper.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);

        if (androidId == null) {
            androidId = "";
        }

        return androidId;
    }

    /**
     * Reads the asset "build_number" and joins its lines without separators: "12" and "34" become
     * "1234". A missing or unreadable asset gives "0", and an empty asset gives "".
     */
    public static String getBuildNumber() {
        String result="";
        Context ctx=ContextHelper.getAppContext();
        BufferedReader reader = null;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(ctx.getResources().getAssets().open("build_number"));
            reader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
        }catch (Exception e){
            result="0";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns the cached ID from preferences if present. Otherwise it fetches it, caches it only
     * when it is non-empty, and returns "" on failure. Because an empty result is not stored, the
     * next call tries again.
     */
    public static String getDeviceId() {

        String androidId = PreferencesHelper.getInstance().getString(ANDROID_ID, "");
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = getAndroidID();
            } catch (Exception e) {
                Logs.base.e("androidId get fail");
            }

            Logs.base.e("androidId:" + androidId);
            if (!TextUtils.isEmpty(androidId)) {
                PreferencesHelper.getInstance().set(ANDROID_ID, androidId);
            } else {
                androidId = "";
            }

        }

        Logs.base.e("AndroidID:" + androidId);
        return androidId;
    }

    public static String getMetaData(String name) throws PackageManager.NameNotFoundException {
        Context context=ContextHelper.getAppContext();

        // Reads a string meta-data entry declared on the application in the manifest; a
        // NameNotFoundException from the package lookup propagates to the caller.
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name);
    }

    /**
     * Root heuristic: like hasSuInSystemBin, but over every directory in PATH. Each candidate path
     * is printed to stdout, and exceptions end the search with false.
     */
    public static boolean hasSuInPath() {
        List<String> paths = getPathDirs();

        File f;

        try {
            for (int i = 0; i < paths.size(); i++) {
                f = new File(paths.get(i), "su");
                System.out.println("f.getAbsolutePath():" + f.getAbsolutePath());

                if (f.exists()) {
                    if (f.canExecute()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }

        return false;
    }


    /**
     * Root heuristic: true when Build.TAGS contains "test-keys", which marks a build signed with
     * test keys rather than release keys.
     */
    public static boolean hasTestKeys() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }

        return false;
    }

    /**
     * 读取文本文件内容。
     *
     * @param pathName 文件的绝对路径名称。
     */
    public static String readFile(String pathName) {
        // Copies the file in 1024-byte chunks until read returns -1 at end of file. It decodes the
        // bytes with the platform default charset and returns null on any error.
        File file = null;
        FileInputStream fis = null;
        byte[] b = null;
        ByteArrayOutputStream baos = null;
        try {
            file = new File(pathName);
            fis = new FileInputStream(file);
            b = new byte[1024];
            baos = new ByteArrayOutputStream();
            int count = 0;
            while ((count = fis.read(b)) > 0) {
                baos.write(b, 0, count);
            }
            return new String(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * The checks run in this order and stop at the first true. The later checks start a process
     * (checkBusybox) or try to write /data/su_test (checkRootTestFile), so an early true skips
     * those side effects.
     */
    public static boolean isDeviceRooted() {
        if (hasTestKeys()) {
            return true;
        }
        if (hasSuperuserApk()) {
            return true;
        }
        if (checkBusybox()) {
            return true;
        }
        if (checkRootTestFile()) {
            return true;
        }
        if (hasSuInSystemBin()) {
            return true;
        }
        if (hasSuInPath()) {
            return true;
        }
        return false;
    }

    public static boolean isGpsEnabled(Context context) {
        // Uses the application context so the lookup does not depend on the caller's activity; a
        // null LocationManager is treated as GPS disabled.
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    public static boolean isReleaseServer() {
        // Simply the inverse of BuildHelper.isDebug.
        return !BuildHelper.isDebug();
    }

    /**
     * 写入内容到指定文件，如果该文件不存在，则新建。
     *
     * @param pathName 文件绝对路径名称。
     * @param content  需要写入文件的内容。
     */
    public static Boolean writeFile(String pathName, String content) {
        // FileOutputStream opened without append truncates an existing file, so the content
        // replaces whatever was there. The bytes use the platform default charset.
        Boolean ok = false;
        try {
            FileOutputStream fos = new FileOutputStream(pathName);
            fos.write(content.getBytes());
            fos.close();
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }

    /**
     * Only logs whether notifications are enabled; nothing is returned or shown to the user.
     */
    public static void checkAppNotification(Context context){
        boolean isNotificationEnabled = ToastCompat.isNotificationEnabled(context);
        BaseLog.base.d("isNotificationEnabled:"+isNotificationEnabled);
        return;
    }


   public static void checkSettings(Activity activity){

       // Reads the "Don't keep activities" developer option; 0 is the default when the setting is
       // absent, so only an explicit 1 triggers the dialog.
       int alwaysFinish=  android.provider.Settings.Global.getInt(activity.getContentResolver(), android.provider.Settings.Global.ALWAYS_FINISH_ACTIVITIES,0);

       if(alwaysFinish==1){

           StringBuilder builder=new StringBuilder("由于您已开启");
           // The three highlighted phrases are wrapped in HTML colour markup by
           // UIHelper.setHtmlColor, so the dialog content is HTML rather than plain text.
           builder.append(  UIHelper.setHtmlColor("#ff8600","不保留活动"));
           builder.append("导致示例App部分功能无法正常使用.我们建议您点击右下方\"设置\"按钮,在");

           builder.append(  UIHelper.setHtmlColor("#ff8600","开发者选项。"));

           builder.append("中关闭");
           builder.append( UIHelper.setHtmlColor("#ff8600","不保留活动"));
           builder.append("功能");


           // The cast requires the activity to be a BaseActivity; any other Activity throws
           // ClassCastException here.
           CommonDialog.builder((BaseActivity) activity)
                   .setContent( builder)
                   .setGravity(Gravity.CENTER_VERTICAL)
                   .setBtns(new BaseCommonBtnDialog.CustomerDialogBtn("设置") {

                       @Override
                       public boolean onBtnClick(IDialog dialog) {
                           // Opens the system developer options screen; returning super.onBtnClick
                           // leaves the dialog's own button handling unchanged.
                           Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                           activity.startActivity(intent);
                           return super.onBtnClick(dialog);
                       }
                   }).show().setCancelable(false);
       }
   }
}
