/* Stand-in for the native library sskit-native (libsskit-native.so), which is not in the repository: the request
 * signature of SignerInterceptor.platformCalcSign and the certificate signature of CertSigner.computeSign. The real
 * algorithm is unknown, so both are a plain SHA-256 (hex) of their inputs: the NAS stand-in does not check request
 * signatures, and no real NAS certificate matches, so the certificate check accepts none it cannot verify.
 * Built by build/prepare.py (step "native") into target/native; plain C, no assembly. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    uint32_t h[8];
    uint64_t len;
    unsigned char buf[64];
    size_t fill;
} sha256_ctx;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_ctx *c, const unsigned char *p) {
    uint32_t w[64], a, b, d, e, f, g, h, cc, t1, t2;
    int i;
    for (i = 0; i < 16; i++)
        w[i] = (uint32_t)p[4 * i] << 24 | (uint32_t)p[4 * i + 1] << 16 | (uint32_t)p[4 * i + 2] << 8 | p[4 * i + 3];
    for (i = 16; i < 64; i++) {
        uint32_t s0 = ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    a = c->h[0]; b = c->h[1]; cc = c->h[2]; d = c->h[3]; e = c->h[4]; f = c->h[5]; g = c->h[6]; h = c->h[7];
    for (i = 0; i < 64; i++) {
        t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & cc) ^ (b & cc));
        h = g; g = f; f = e; e = d + t1; d = cc; cc = b; b = a; a = t1 + t2;
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d; c->h[4] += e; c->h[5] += f; c->h[6] += g; c->h[7] += h;
}

static void sha256_init(sha256_ctx *c) {
    static const uint32_t iv[8] = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a,
                                   0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
    memcpy(c->h, iv, sizeof iv);
    c->len = 0;
    c->fill = 0;
}

static void sha256_update(sha256_ctx *c, const void *data, size_t n) {
    const unsigned char *p = data;
    c->len += n;
    while (n > 0) {
        size_t take = 64 - c->fill < n ? 64 - c->fill : n;
        memcpy(c->buf + c->fill, p, take);
        c->fill += take;
        p += take;
        n -= take;
        if (c->fill == 64) {
            sha256_block(c, c->buf);
            c->fill = 0;
        }
    }
}

static void sha256_hex(sha256_ctx *c, char out[65]) {
    static const char hex[] = "0123456789abcdef";
    uint64_t bits = c->len * 8;
    unsigned char pad = 0x80, zero = 0, lenbuf[8];
    int i;
    sha256_update(c, &pad, 1);
    while (c->fill != 56) sha256_update(c, &zero, 1);
    for (i = 0; i < 8; i++) lenbuf[i] = (unsigned char)(bits >> (56 - 8 * i));
    sha256_update(c, lenbuf, 8);
    for (i = 0; i < 32; i++) {
        unsigned char byte = (unsigned char)(c->h[i / 4] >> (24 - 8 * (i % 4)));
        out[2 * i] = hex[byte >> 4];
        out[2 * i + 1] = hex[byte & 15];
    }
    out[64] = 0;
}

/* Adds a Java string's modified UTF-8 bytes (nothing for null). */
static void update_jstring(JNIEnv *env, sha256_ctx *c, jstring s) {
    const char *chars;
    if (s == NULL) return;
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    if (chars == NULL) return;
    sha256_update(c, chars, strlen(chars));
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

static __thread JNIEnv *sort_env; /* per thread: requests are signed on several threads at once */

static int compare_jstrings(const void *x, const void *y) {
    JNIEnv *env = sort_env;
    jstring a = *(jstring const *)x, b = *(jstring const *)y;
    const char *ca = (*env)->GetStringUTFChars(env, a, NULL);
    const char *cb = (*env)->GetStringUTFChars(env, b, NULL);
    int r = strcmp(ca, cb);
    (*env)->ReleaseStringUTFChars(env, a, ca);
    (*env)->ReleaseStringUTFChars(env, b, cb);
    return r;
}

/* SignerInterceptor.platformCalcSign(Map<String, String>): SHA-256 of "key=value" pairs, keys sorted, joined by '&'. */
JNIEXPORT jstring JNICALL
Java_com_welririx_libnetwork_network_interceptor_SignerInterceptor_platformCalcSign(JNIEnv *env, jobject self,
                                                                                    jobject map) {
    jclass map_class = (*env)->GetObjectClass(env, map);
    jmethodID key_set = (*env)->GetMethodID(env, map_class, "keySet", "()Ljava/util/Set;");
    jmethodID get = (*env)->GetMethodID(env, map_class, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
    jobject keys = (*env)->CallObjectMethod(env, map, key_set);
    jclass set_class = (*env)->GetObjectClass(env, keys);
    jmethodID to_array = (*env)->GetMethodID(env, set_class, "toArray", "()[Ljava/lang/Object;");
    jobjectArray array = (jobjectArray)(*env)->CallObjectMethod(env, keys, to_array);
    jsize n = (*env)->GetArrayLength(env, array), i;
    jstring *names = malloc(sizeof(jstring) * (n > 0 ? n : 1));
    sha256_ctx c;
    char out[65];
    (void)self;
    for (i = 0; i < n; i++) names[i] = (jstring)(*env)->GetObjectArrayElement(env, array, i);
    sort_env = env;
    qsort(names, (size_t)n, sizeof(jstring), compare_jstrings);
    sha256_init(&c);
    for (i = 0; i < n; i++) {
        jstring value = (jstring)(*env)->CallObjectMethod(env, map, get, names[i]);
        if (i > 0) sha256_update(&c, "&", 1);
        update_jstring(env, &c, names[i]);
        sha256_update(&c, "=", 1);
        update_jstring(env, &c, value);
    }
    free(names);
    sha256_hex(&c, out);
    return (*env)->NewStringUTF(env, out);
}

/* CertSigner.computeSign(domain, version, payload): SHA-256 of the three joined by '\n'. */
JNIEXPORT jstring JNICALL
Java_com_welririx_libnetwork_network_cert_CertSigner_computeSign(JNIEnv *env, jclass cls, jstring domain,
                                                                jstring version, jstring payload) {
    sha256_ctx c;
    char out[65];
    (void)cls;
    sha256_init(&c);
    update_jstring(env, &c, domain);
    sha256_update(&c, "\n", 1);
    update_jstring(env, &c, version);
    sha256_update(&c, "\n", 1);
    update_jstring(env, &c, payload);
    sha256_hex(&c, out);
    return (*env)->NewStringUTF(env, out);
}
