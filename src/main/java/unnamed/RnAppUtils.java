package unnamed;

import android.text.TextUtils;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.RNConfigManager;

public final class RnAppUtils {

   /**
    * compare two apps
    *
    * @return true if both have the same uniId, a matching base version and app1's bundle version
    *         is at least app2's
    */
   public static boolean isSameApp(IRnApp app1, IRnApp app2) {
      if (app2 == null) {
         return false;
      }
      // A null base version on app2 matches any base version of app1.
      if (null != app2.getBaseVersion()
         && !TextUtils.equals(app1.getBaseVersion(), app2.getBaseVersion())) {
         // baseVersion not equals
         return false;
      }
      // app1 must not be null. The bundle check is one-sided, so isSameApp(a, b) can differ from
      // isSameApp(b, a).
      return TextUtils.equals(app2.getUniId(), app1.getUniId()) && isVersionAtLeast(app1.getBundleVersion(), app2.getBundleVersion());
   }

   /**
    * compare two apps with their own ordering
    */
   public static int compareApps(IRnApp app1, Object app2) {
      return app1.compareTo((IRnApp) app2);
   }

   /**
    * compare the uniId of the bundle
    */
   public static int compareByUniId(IRnApp app1, IRnApp app2) {
      // Both uniIds must be non-null.
      return app1.getUniId().compareTo(app2.getUniId());
   }

   public static String getUrlPrefix(IRnApp baseInfo) {
      return "";
   }

   public static String getUrlSuffix(IRnApp baseInfo) {
      return "";
   }

   public static String getNamespace(IRnApp baseInfo) {
      return "";
   }

   public static String getCacheKey(IRnApp rnApp) {
      String grayFlag = rnApp.getGrayFlag();
      if (grayFlag == null) {
         grayFlag = "";
      }
      // A null gray flag becomes empty so that the key never contains the text "null" for it.
      return rnApp.getAppId() + grayFlag + rnApp.getPanelId();
   }

   public static String getAppLanguage(IRnApp rnApp) {
      return RNConfigManager.getInstance().getLanguage();
   }

   /**
    * check whether the appVersion is the same or larger than the version
    */
   public static boolean isVersionAtLeast(String appVersion, String version) {
      // check whether the bundle supports the version
      if (TextUtils.isEmpty(version)) {
         // An empty or null requirement is met by any version, including a null one.
         return true;
      }
      if (null == version) {
         version = "";
      }
      if (null == appVersion) {
         appVersion = "";
      }

      String[] appVersionNumber = appVersion.split("\\.");
      String[] supportedNumber = version.split("\\.");

      int result = 0;
      int minLen = Math.min(appVersionNumber.length, supportedNumber.length);
      for (int i = 0; i < minLen; i++) {
         // A longer segment counts as greater, so "10" beats "9". Segments of equal length fall
         // back to string order, which matches numeric order for digits.
         result = appVersionNumber[i].length() - supportedNumber[i].length();
         if (result != 0) {
            break;
         }
         result = appVersionNumber[i].compareTo(supportedNumber[i]);
         if (result != 0) {
            break;
         }
      }

      if (result == 0) {
         // If all shared segments are equal, more segments wins: "1.2.1" passes against "1.2", but
         // "1.2" fails against "1.2.1".
         result = appVersionNumber.length - supportedNumber.length;
      }

      return result >= 0;
   }

   /**
    * resolve custom bundle module name by replacing the app id with the cached bundle id
    */
   public static String resolveModuleName(IRnApp app, IBundleCache bundleCache) {
      if (app == null) {
         return null;
      }
      String moduleName = app.getModuleName();

      if (bundleCache == null || moduleName == null || TextUtils.isEmpty(bundleCache.bundleId())) {
         return moduleName;
      }
      // replaceAll treats the app id as a regular expression, so characters such as '.' match more
      // than themselves.
      if (null != app.getAppId() && app.getAppId().endsWith("-Middle")) {
         // strip the "-Middle" suffix (7 chars) from the app id before replacing
         return moduleName.replaceAll(app.getAppId().substring(0, app.getAppId().length() - 7),
            bundleCache.bundleId());
      }
      if (app.getAppId() != null) {
         moduleName = moduleName.replaceAll(app.getAppId(), bundleCache.bundleId());
      }
      return moduleName;
   }

}
