/*
 * Stand-in for libTelberenClient.so, the device library behind com.telberen.client's
 * HttpUrlConnectProxy. Its logging and certificate switches have nothing to act on here; the
 * connection calls report no connection (handle 0), so callers take their Java path.
 */
#include <jni.h>

#define PROXY(name) Java_com_telberen_client_HttpUrlConnectProxy_##name

JNIEXPORT jlong JNICALL PROXY(createConnection)(JNIEnv *env, jclass cls, jstring host, jint port, jint https) {
    return 0;
}

JNIEXPORT jboolean JNICALL PROXY(request)(JNIEnv *env, jclass cls, jlong handle, jstring url, jstring method,
        jstring headers, jstring body, jstring contentType, jboolean ignoreCert, jobject response,
        jint connectTimeout, jint readTimeout) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL PROXY(destroy)(JNIEnv *env, jclass cls, jlong handle) {}

JNIEXPORT jboolean JNICALL PROXY(setAuth)(JNIEnv *env, jclass cls, jstring user, jstring pass, jlong handle) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL PROXY(refreshLongLives)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL PROXY(resetLiveConnect)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL PROXY(setLogLevel)(JNIEnv *env, jclass cls, jint level) {}

JNIEXPORT jint JNICALL PROXY(addCa)(JNIEnv *env, jclass cls, jstring path) {
    return 0;
}

JNIEXPORT void JNICALL PROXY(cleanAll)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL PROXY(setCaInfo)(JNIEnv *env, jclass cls, jboolean enable, jstring path) {}
