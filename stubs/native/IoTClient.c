/*
 * Stand-in for libIoTClient, the device library behind com.lorreno.common.iot (DevDirectConn,
 * DevBindAuth) and com.lc.lib.iot.sdk.DeviceDiscovery, which can't be had here. It talks to
 * devices on the LAN in the app; there are none here, so this stand-in plainly reaches no device:
 * a direct connection can't be created (handle 0) and every call on a handle fails with -1 or
 * gives null; a device search finds no IoT device, and its search for the older protocol's
 * devices reports the devices that the device SDK's stand-in (com.company.NetSDK.INetSDK) holds,
 * the only devices of this LAN; no binding code is made (null).
 */
#include <jni.h>

#define NO_DEVICE (-1)

JNIEXPORT jlong JNICALL Java_com_lorreno_common_iot_DevDirectConn_createDirectDev(JNIEnv *env, jclass cls, jstring devinfo) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lorreno_common_iot_DevDirectConn_destroyDirectDev(JNIEnv *env, jclass cls, jlong handle) {
    return NO_DEVICE;
}

JNIEXPORT void JNICALL Java_com_lorreno_common_iot_DevDirectConn_setlistener(JNIEnv *env, jclass cls, jlong handle, jobject listener) {
}

JNIEXPORT jint JNICALL Java_com_lorreno_common_iot_DevDirectConn_loginDevice(JNIEnv *env, jclass cls, jlong handle, jstring user, jstring password) {
    return NO_DEVICE;
}

JNIEXPORT void JNICALL Java_com_lorreno_common_iot_DevDirectConn_logoutDevice(JNIEnv *env, jclass cls, jlong handle, jstring user, jstring password) {
}

JNIEXPORT jstring JNICALL Java_com_lorreno_common_iot_DevDirectConn_requestService(JNIEnv *env, jclass cls, jlong handle, jstring request) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_lorreno_common_iot_DevDirectConn_getProperty(JNIEnv *env, jclass cls, jlong handle, jstring name) {
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_lorreno_common_iot_DevDirectConn_setProperty(JNIEnv *env, jclass cls, jlong handle, jstring property) {
    return NO_DEVICE;
}

JNIEXPORT jint JNICALL Java_com_lorreno_common_iot_DevDirectConn_setWiFi(JNIEnv *env, jclass cls, jlong handle, jstring config) {
    return NO_DEVICE;
}

JNIEXPORT jint JNICALL Java_com_lorreno_common_iot_DevDirectConn_setGuideConfigState(JNIEnv *env, jclass cls, jlong handle, jint state) {
    return NO_DEVICE;
}

JNIEXPORT jstring JNICALL Java_com_lorreno_common_iot_DevDirectConn_getDeviceInfo(JNIEnv *env, jclass cls, jlong handle) {
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_lorreno_common_iot_DevDirectConn_confRegServer(JNIEnv *env, jclass cls, jlong handle, jstring server) {
    return NO_DEVICE;
}

JNIEXPORT jint JNICALL Java_com_lorreno_common_iot_DevDirectConn_getAccountState(JNIEnv *env, jclass cls, jlong handle) {
    return NO_DEVICE;
}

JNIEXPORT jint JNICALL Java_com_lorreno_common_iot_DevDirectConn_initAccountConf(JNIEnv *env, jclass cls, jlong handle, jstring conf) {
    return NO_DEVICE;
}

JNIEXPORT jint JNICALL Java_com_lorreno_common_iot_DevDirectConn_getGuideConfigState(JNIEnv *env, jclass cls, jlong handle) {
    return NO_DEVICE;
}

JNIEXPORT jstring JNICALL Java_com_lorreno_common_iot_DevBindAuth_MakeMidBindingAuthCode(JNIEnv *env, jclass cls, jstring sn, jstring token) {
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_lc_lib_iot_sdk_DeviceDiscovery_startDiscovery(JNIEnv *env, jclass cls, jstring localIp, jboolean withDahua, jobject listener) {
    if (!withDahua) {
        return 0;
    }
    jclass sdk = (*env)->FindClass(env, "com/company/NetSDK/INetSDK");
    if (sdk == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    jobject devices = (*env)->CallStaticObjectMethod(env, sdk, (*env)->GetStaticMethodID(env, sdk, "devices", "()Ljava/util/List;"));
    jclass list = (*env)->FindClass(env, "java/util/List");
    jmethodID get = (*env)->GetMethodID(env, list, "get", "(I)Ljava/lang/Object;");
    jmethodID toJson = (*env)->GetMethodID(env, (*env)->FindClass(env, "com/company/NetSDK/INetSDK$Device"), "toJson", "()Ljava/lang/String;");
    jmethodID report = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onDahuaDev", "(Ljava/lang/String;)V");
    jint count = (*env)->CallIntMethod(env, devices, (*env)->GetMethodID(env, list, "size", "()I"));
    for (jint i = 0; i < count && !(*env)->ExceptionCheck(env); i++) {
        jobject device = (*env)->CallObjectMethod(env, devices, get, i);
        jobject info = (*env)->CallObjectMethod(env, device, toJson);
        (*env)->CallVoidMethod(env, listener, report, info);
        (*env)->DeleteLocalRef(env, info);
        (*env)->DeleteLocalRef(env, device);
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_lc_lib_iot_sdk_DeviceDiscovery_stopDiscovery(JNIEnv *env, jclass cls) {
}
