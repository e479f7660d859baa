// From the npm package react-native-fs@2.20.0 (android/src/main/java), unchanged: a React Native community package that RNPackageHelper registers.
package com.rnfs;

public class DownloadResult {
  public int statusCode;
  public long bytesWritten;
  public Exception exception;
}
