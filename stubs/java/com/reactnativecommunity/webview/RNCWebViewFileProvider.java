// From the npm package react-native-webview@11.26.1 (android/src/main/java), unchanged: a React Native community package that RNPackageHelper registers.
package com.reactnativecommunity.webview;

import androidx.core.content.FileProvider;

/**
 * Providing a custom {@code FileProvider} prevents manifest {@code <provider>} name collisions.
 * <p>
 * See https://developer.android.com/guide/topics/manifest/provider-element.html for details.
 */
public class RNCWebViewFileProvider extends FileProvider {

  // This class intentionally left blank.

}
