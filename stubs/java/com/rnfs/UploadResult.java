// From the npm package react-native-fs@2.20.0 (android/src/main/java), unchanged: a React Native community package that RNPackageHelper registers.
package com.rnfs;

import com.facebook.react.bridge.WritableMap;

public class UploadResult {
    public int statusCode;
    public WritableMap headers;
    public Exception exception;
    public String body;
}
