/*
 * Stand-in for libLCSign, the device library behind com.lc.sign.jni.LCSign, which can't be had
 * here. It does the same work: random letters and digits from the system's random source for the
 * request nonces, and the clock offset (server time less device time, in milliseconds) that the
 * request signer learns from a server's date and adds to the dates it signs.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jlong time_offset = 0;
static const char RANGE[] = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

static jstring random_string(JNIEnv *env, jint len) {
    if (len < 0) len = 0;
    char *buf = malloc((size_t) len + 1);
    unsigned char *raw = malloc((size_t) len + 1);
    if (buf == NULL || raw == NULL) {
        free(buf);
        free(raw);
        return (*env)->NewStringUTF(env, "");
    }
    FILE *f = fopen("/dev/urandom", "rb");
    size_t got = f ? fread(raw, 1, (size_t) len, f) : 0;
    if (f) fclose(f);
    if (got < (size_t) len) {
        /* no random source: an empty string tells the caller to draw the nonce itself */
        len = 0;
    }
    for (jint i = 0; i < len; i++) {
        buf[i] = RANGE[raw[i] % (sizeof(RANGE) - 1)];
    }
    buf[len] = 0;
    jstring s = (*env)->NewStringUTF(env, buf);
    free(buf);
    free(raw);
    return s;
}

JNIEXPORT jlong JNICALL Java_com_lc_sign_jni_LCSign_getTimeOffset(JNIEnv *env, jclass cls) {
    return time_offset;
}

JNIEXPORT void JNICALL Java_com_lc_sign_jni_LCSign_setTimeOffset(JNIEnv *env, jclass cls, jlong offset) {
    time_offset = offset;
}

JNIEXPORT jstring JNICALL Java_com_lc_sign_jni_LCSign_randomString(JNIEnv *env, jclass cls, jint len) {
    return random_string(env, len);
}

JNIEXPORT jstring JNICALL Java_com_lc_sign_jni_LCSign_randomStringTs(JNIEnv *env, jclass cls, jint len) {
    return random_string(env, len);
}
