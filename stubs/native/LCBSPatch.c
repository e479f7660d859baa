/*
 * Stand-in for libLCBSPatch, the device library behind com.lc.bs.jni.LCBSPatch, which can't be
 * had here. It applies a bsdiff patch (format "BSDIFF40": a 32-byte header, then the bzip2-packed
 * control, diff and extra blocks) to the old bundle and writes the new one, as the device library
 * does. bzip2 comes from the system's libbz2, loaded when a patch is applied; where it can't be
 * loaded the patch is not applied and the call says so on stderr and returns -3.
 *
 * Returns 200 when the new file is written; -1 when a file can't be read or written, -2 for a
 * patch that isn't a valid bsdiff patch of the old file, -3 when bzip2 isn't available.
 */
#include <jni.h>
#include <dlfcn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* libbz2's stream type and calls, as its ABI defines them */
typedef struct {
    char *next_in;
    unsigned int avail_in, total_in_lo32, total_in_hi32;
    char *next_out;
    unsigned int avail_out, total_out_lo32, total_out_hi32;
    void *state;
    void *(*bzalloc)(void *, int, int);
    void (*bzfree)(void *, void *);
    void *opaque;
} bz_stream;
#define BZ_OK 0
#define BZ_STREAM_END 4

static int (*bz_init)(bz_stream *, int, int);
static int (*bz_decompress)(bz_stream *);
static int (*bz_end)(bz_stream *);

static int load_bz2(void) {
    if (bz_init) return 1;
    void *h = dlopen("libbz2.so.1.0", RTLD_NOW);
    if (!h) h = dlopen("libbz2.so.1", RTLD_NOW);
    if (!h) return 0;
    bz_init = (int (*)(bz_stream *, int, int)) dlsym(h, "BZ2_bzDecompressInit");
    bz_decompress = (int (*)(bz_stream *)) dlsym(h, "BZ2_bzDecompress");
    bz_end = (int (*)(bz_stream *)) dlsym(h, "BZ2_bzDecompressEnd");
    if (!bz_init || !bz_decompress || !bz_end) {
        bz_init = NULL;
        return 0;
    }
    return 1;
}

/* Unpacks one bzip2 stream of len bytes; returns a malloc'd buffer and its size, or NULL. */
static unsigned char *bunzip(const unsigned char *in, size_t len, size_t *out_len) {
    bz_stream s;
    memset(&s, 0, sizeof(s));
    if (bz_init(&s, 0, 0) != BZ_OK) return NULL;
    size_t cap = len * 4 + 1024, used = 0;
    unsigned char *out = malloc(cap);
    s.next_in = (char *) in;
    s.avail_in = (unsigned int) len;
    int rc = BZ_OK;
    while (out && rc == BZ_OK) {
        if (used == cap) {
            unsigned char *bigger = realloc(out, cap * 2);
            if (!bigger) { free(out); out = NULL; break; }
            out = bigger;
            cap *= 2;
        }
        s.next_out = (char *) out + used;
        s.avail_out = (unsigned int) (cap - used);
        rc = bz_decompress(&s);
        used = cap - s.avail_out;
        if (rc == BZ_OK && s.avail_in == 0 && s.avail_out != 0) rc = -1; /* truncated */
    }
    bz_end(&s);
    if (rc != BZ_STREAM_END) { free(out); return NULL; }
    *out_len = used;
    return out;
}

static unsigned char *read_file(const char *path, size_t *len) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *buf = malloc(n > 0 ? (size_t) n : 1);
    if (buf && n > 0 && fread(buf, 1, (size_t) n, f) != (size_t) n) { free(buf); buf = NULL; }
    fclose(f);
    *len = n > 0 ? (size_t) n : 0;
    return buf;
}

/* bsdiff's signed 64-bit number: little-endian magnitude, sign in the top bit */
static long long offtin(const unsigned char *b) {
    long long y = b[7] & 0x7F;
    for (int i = 6; i >= 0; i--) y = y * 256 + b[i];
    return (b[7] & 0x80) ? -y : y;
}

static int patch(const char *old_path, const char *new_path, const char *patch_path) {
    size_t old_len, patch_len;
    unsigned char *old = read_file(old_path, &old_len);
    unsigned char *p = read_file(patch_path, &patch_len);
    unsigned char *ctrl = NULL, *diff = NULL, *extra = NULL, *out = NULL;
    size_t ctrl_len, diff_len, extra_len;
    int rc = -2;
    if (!old || !p) { rc = -1; goto done; }
    if (patch_len < 32 || memcmp(p, "BSDIFF40", 8) != 0) goto done;
    long long bz_ctrl = offtin(p + 8), bz_diff = offtin(p + 16), new_size = offtin(p + 24);
    if (bz_ctrl < 0 || bz_diff < 0 || new_size < 0 || 32 + bz_ctrl + bz_diff > (long long) patch_len) goto done;
    if (!load_bz2()) {
        fprintf(stderr, "LCBSPatch: libbz2 can't be loaded here, so the patch can't be applied\n");
        rc = -3;
        goto done;
    }
    ctrl = bunzip(p + 32, (size_t) bz_ctrl, &ctrl_len);
    diff = bunzip(p + 32 + bz_ctrl, (size_t) bz_diff, &diff_len);
    extra = bunzip(p + 32 + bz_ctrl + bz_diff, patch_len - 32 - (size_t) (bz_ctrl + bz_diff), &extra_len);
    out = malloc(new_size > 0 ? (size_t) new_size : 1);
    if (!ctrl || !diff || !extra || !out) goto done;

    long long newpos = 0, oldpos = 0;
    size_t ci = 0, di = 0, ei = 0;
    while (newpos < new_size) {
        if (ci + 24 > ctrl_len) goto done;
        long long add = offtin(ctrl + ci), copy = offtin(ctrl + ci + 8), seek = offtin(ctrl + ci + 16);
        ci += 24;
        if (add < 0 || copy < 0 || newpos + add > new_size || di + add > diff_len) goto done;
        for (long long i = 0; i < add; i++) {
            unsigned char o = (oldpos + i >= 0 && oldpos + i < (long long) old_len) ? old[oldpos + i] : 0;
            out[newpos + i] = (unsigned char) (diff[di + i] + o);
        }
        di += add;
        newpos += add;
        oldpos += add;
        if (newpos + copy > new_size || ei + copy > extra_len) goto done;
        memcpy(out + newpos, extra + ei, (size_t) copy);
        ei += copy;
        newpos += copy;
        oldpos += seek;
    }
    FILE *f = fopen(new_path, "wb");
    if (!f) { rc = -1; goto done; }
    rc = fwrite(out, 1, (size_t) new_size, f) == (size_t) new_size ? 200 : -1;
    if (fclose(f) != 0) rc = -1;
done:
    free(old); free(p); free(ctrl); free(diff); free(extra); free(out);
    return rc;
}

JNIEXPORT jint JNICALL Java_com_lc_bs_jni_LCBSPatch_patchBundleJs(JNIEnv *env, jclass cls, jstring oldBundleJs, jstring mergeResultBundleJs, jstring patchPatchJs) {
    if (!oldBundleJs || !mergeResultBundleJs || !patchPatchJs) return -1;
    const char *o = (*env)->GetStringUTFChars(env, oldBundleJs, NULL);
    const char *n = (*env)->GetStringUTFChars(env, mergeResultBundleJs, NULL);
    const char *p = (*env)->GetStringUTFChars(env, patchPatchJs, NULL);
    int rc = patch(o, n, p);
    (*env)->ReleaseStringUTFChars(env, oldBundleJs, o);
    (*env)->ReleaseStringUTFChars(env, mergeResultBundleJs, n);
    (*env)->ReleaseStringUTFChars(env, patchPatchJs, p);
    return rc;
}
