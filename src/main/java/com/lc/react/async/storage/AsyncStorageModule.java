/*
 * Exposes a React Native module, registered as LCRCTStorage, that stores string key-value pairs
 * per namespace through PreferencesHelper. Each bridge method checks cheap preconditions on the
 * calling thread and then submits its work to TaskHelper. The submitted task looks up the
 * namespace's store, does the reads or writes, and answers through the JS callback. Read methods
 * answer in (error, result) form, while write methods answer with a lone error map or with no
 * arguments on success. The shutdown flag set by the lifecycle hooks is read only by getAllKeys,
 * through checkCacheEnable.
 */
package com.lc.react.async.storage;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.annotations.VisibleForTesting;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.common.ModuleDataCleaner;
import com.lc.btl.lf.helper.PreferencesHelper;
import com.lc.btl.lf.helper.TaskHelper;

import java.util.concurrent.Executor;

@ReactModule(name = AsyncStorageModule.NAME)
public final class AsyncStorageModule
        extends ReactContextBaseJavaModule implements ModuleDataCleaner.Cleanable {
  /**
   * Name under which JS finds the module; it is also passed as the second argument to every
   * TaskHelper.submitTask call here.
   */
  public static final String NAME = "LCRCTStorage";

  /**
   * Set to true when the catalyst instance is destroyed and back to false by initialize; read only
   * through ensureEnable.
   */
  private boolean mShuttingDown = false;

  public AsyncStorageModule(ReactApplicationContext reactContext) {
    this(reactContext, AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @VisibleForTesting
  public AsyncStorageModule(ReactApplicationContext reactContext, Executor executor) {
    super(reactContext);
  }


  private boolean ensureEnable() {
    return !mShuttingDown;
  }

  /**
   * Returns false, having already sent an MMKV error to errorCallback, when the module is shutting
   * down or no store exists for namespace; callers must then not answer the callback again.
   */
  private boolean checkCacheEnable(String namespace, Callback errorCallback) {
    if (!ensureEnable() || (PreferencesHelper.getInstance(namespace) == null)) {
      noticeMmkvError(errorCallback);
      return false;
    }
    return true;
  }

  /**
   * Sends the error as the first callback argument and null as the second, matching the (error,
   * result) shape of the read methods.
   */
  private void noticeMmkvError(Callback errorCallback) {
    WritableMap err = LCAsyncStorageErrorUtil.createMmkvError(null);
    errorCallback.invoke(err, null);
  }

  // 初始化
  @Override
  public void initialize() {
    super.initialize();
    mShuttingDown = false;
  }

  @Override
  public void onCatalystInstanceDestroy() {
    // After this, getAllKeys reports an MMKV error instead of reading; the other methods do not
    // check the flag.
    mShuttingDown = true;
  }

  /**
   * 根据key 获取 values
   *
   * @param namespace：命名空间
   * @param keys:数组，key
   * @param callback：回调
   */
  @ReactMethod
  public void multiGet(final String namespace, final ReadableArray keys, final Callback callback) {
    // A null key array is rejected before any task is queued, with an invalid-key error in (error,
    // result) form.
    if (keys == null) {
      callback.invoke(LCAsyncStorageErrorUtil.createInvalidKeyError(null), null);
      return;
    }

    TaskHelper.submitTask(
            "multiGet",
            NAME,
            () -> {
              PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(namespace);
              if (preferencesHelper == null) {
                noticeMmkvError(callback);
                return null;
              }
              // Each key yields a two-element row [key, value], with null for a missing entry;
              // e.g. keys ["a","b"] with only a stored as "1" give [["a","1"],["b",null]].
              WritableArray data = Arguments.createArray();
              try {
                for (int i = 0; i < keys.size(); i++) {
                  String key = keys.getString(i);
                  WritableArray row = Arguments.createArray();
                  row.pushString(key);
                  String value = preferencesHelper.getString(key, null);
                  if (value != null) {
                    row.pushString(value);
                  } else {
                    row.pushNull();
                  }
                  data.pushArray(row);
                }
              } catch (Exception e) {
                // Any failure mid-loop drops the partial rows and reports only the error, so the
                // callback fires once.
                e.printStackTrace();
                WritableMap err = LCAsyncStorageErrorUtil.createErrorMap("multiGet", e.getMessage());
                callback.invoke(err, null);
                return null;
              }
              callback.invoke(null, data);
              return null;
            },
            null
    ).dualPolicy(2);

  }

  //多数据更新
  @ReactMethod
  public void multiSet(final String namespace, final ReadableArray keyValueArray, final Callback callback) {
    // An empty batch completes at once with no arguments and queues no task.
    if (keyValueArray.size() == 0) {
      callback.invoke();
      return;
    }
    TaskHelper.submitTask(
            "multiSet",
            NAME,
            () -> {
              PreferencesHelper mmkv = PreferencesHelper.getInstance(namespace);
              WritableMap error = null;
              try {
                // Rows are written one at a time, so an invalid row stops the loop while the rows
                // before it stay stored; e.g. [[k1,v1],[k2]] stores k1 and then reports Invalid
                // Value.
                for (int idx = 0; idx < keyValueArray.size(); idx++) {
                  ReadableArray row = keyValueArray.getArray(idx);
                  if (row == null) {
                    error = LCAsyncStorageErrorUtil.createInvalidKeyError(null);
                    break;
                  }

                  // Each row must be exactly [key, value]; a wrong size is reported as an invalid
                  // value, not an invalid key.
                  if (row.size() != 2) {
                    error = LCAsyncStorageErrorUtil.createInvalidValueError(null);
                    break;
                  }

                  String key = row.getString(0);
                  if (key == null) {
                    error = LCAsyncStorageErrorUtil.createInvalidKeyError(null);
                    break;
                  }

                  String value = row.getString(1);
                  if (value == null) {
                    error = LCAsyncStorageErrorUtil.createInvalidValueError(null);
                    break;
                  }

                  mmkv.set(key, value);
                }
              } catch (Exception e) {
                e.printStackTrace();
                error = LCAsyncStorageErrorUtil.createErrorMap(null, e.getMessage());
              }

              // Write methods signal success by calling back with no arguments and failure with
              // the error map alone.
              if (error != null) {
                callback.invoke(error);
              } else {
                callback.invoke();
              }
              return null;
            },
            null
    ).dualPolicy(2);
  }

  //多数据删除
  @ReactMethod
  public void multiRemove(final String namespace, final ReadableArray keys, final Callback callback) {
    // As in multiSet, an empty key list succeeds at once without touching the store.
    if (keys.size() == 0) {
      callback.invoke();
      return;
    }
    TaskHelper.submitTask(
            "multiRemove",
            NAME,
            () -> {
              PreferencesHelper mmkv = PreferencesHelper.getInstance(namespace);
              try {
                // Keys are copied into a plain array so the whole list is removed in one
                // removeKeys call; a failure while copying or removing is reported as a lone error
                // map.
                String[] keyStrings = new String[keys.size()];

                for (int idx = 0; idx < keys.size(); idx++) {
                  keyStrings[idx] = keys.getString(idx);
                }
                mmkv.removeKeys(keyStrings);
              } catch (Exception e) {
                WritableMap err = LCAsyncStorageErrorUtil.createErrorMap(null, e.getMessage());
                callback.invoke(err);
                return null;
              }
              callback.invoke();
              return null;
            },
            null
    ).dualPolicy(2);
  }

  /**
   * 资源合并
   *
   * @param namespace
   * @param keyValueArray
   * @param callback
   */
  @ReactMethod
  public void multiMerge(final String namespace, final ReadableArray keyValueArray, final Callback callback) {
    TaskHelper.submitTask(
            "multiMerge",
            NAME,
            () -> {
              WritableMap error = null;
              PreferencesHelper mmkv = PreferencesHelper.getInstance(namespace);
              // Unlike multiSet and multiRemove, a missing store is reported as an MMKV error
              // before any row is read.
              if (mmkv == null) {
                WritableMap errorMap = LCAsyncStorageErrorUtil.createMmkvError(null);
                callback.invoke(errorMap);
                return null;
              }
              try {
                for (int idx = 0; idx < keyValueArray.size(); idx++) {
                  ReadableArray row = keyValueArray.getArray(idx);
                  // Checks mirror multiSet, except that a null row fails on row.size() and lands
                  // in the catch as a generic error map.
                  if (row.size() != 2) {
                    error = LCAsyncStorageErrorUtil.createInvalidValueError(null);
                    break;
                  }

                  if (row.getString(0) == null) {
                    error = LCAsyncStorageErrorUtil.createInvalidKeyError(null);
                    break;
                  }
                  if (row.getString(1) == null) {
                    error = LCAsyncStorageErrorUtil.createInvalidValueError(null);
                    break;
                  }
                  // Each row is merged into the value already stored; a false result from the
                  // store stops the batch with an MMKV error, and earlier rows stay merged.
                  if (!LCAsyncStorageHelper.mergeAndEncode(mmkv, row.getString(0), row.getString(1))) {
                    error = LCAsyncStorageErrorUtil.createMmkvError(null);
                    break;
                  }
                }
              } catch (Exception e) {
                e.printStackTrace();
                error = LCAsyncStorageErrorUtil.createErrorMap(null, e.getMessage());
              }

              if (error != null) {
                callback.invoke(error);
              } else {
                callback.invoke();
              }
              return null;
            },
            null
    ).dualPolicy(2);
  }

  //清除所有资源
  @ReactMethod
  public void clear(final String namespace, final Callback callback) {
    TaskHelper.submitTask(
            "clear",
            NAME,
            () -> {
              PreferencesHelper mmkv = PreferencesHelper.getInstance(namespace);
              if (mmkv == null) {
                WritableMap errorMap = LCAsyncStorageErrorUtil.createMmkvError(null);
                callback.invoke(errorMap);
                return null;
              }
              try {
                PreferencesHelper.getInstance(namespace).clear();
                callback.invoke();
              } catch (Exception e) {
                // Unlike the other methods, failures here are logged through FLog under the
                // ReactNative tag before being reported.
                FLog.w("ReactNative", e.getMessage(), e);
                WritableMap err = LCAsyncStorageErrorUtil.createErrorMap(null, e.getMessage());
                callback.invoke(err);
              }
              return null;
            },
            null
    ).dualPolicy(2);

  }

  /**
   * 获取所有的key
   *
   * @param namespace
   * @param callback
   */
  @ReactMethod
  public void getAllKeys(final String namespace, final Callback callback) {
    TaskHelper.submitTask(
            "getAllKeys",
            NAME,
            () -> {
              try {
                // When the check fails it has already answered the callback, so nothing more is
                // sent.
                if (checkCacheEnable(namespace, callback)) {
                  WritableArray data = Arguments.createArray();
                  String[] keys = PreferencesHelper.getInstance(namespace).getAllKeys();
                  // A null key array from the store is treated as empty and answered as [].
                  if (keys != null) {
                    for (String tempKey : keys) {
                      data.pushString(tempKey);
                    }
                  }
                  callback.invoke(null, data);
                }
              } catch (Exception e) {
                WritableMap err = LCAsyncStorageErrorUtil.createErrorMap(null, e.getMessage());
                callback.invoke(err, null);
              }
              return null;
            },
            null
    ).dualPolicy(2);
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  @Override
  public void clearSensitiveData() {

  }
}
