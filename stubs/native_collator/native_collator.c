/* Stand-in for libnative_collator, the native library of the native_collator plugin, which is not in the repository.
 * NativeCollatorPlugin only loads it; the Dart side (not here) calls its C entry points through FFI. Each entry point
 * hands the two strings to com.lorviro.native_collator.NativeCollatorHelper over JNI and returns its comparison.
 * Built by build/prepare.py (step "native") into target/native. */
#include <jni.h>

static JavaVM *vm;
static jclass helper;
static jmethodID natural, locale_aware;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    JNIEnv *env;
    vm = jvm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    jclass local = (*env)->FindClass(env, "com/lorviro/native_collator/NativeCollatorHelper");
    if (local == NULL) return JNI_ERR;
    helper = (*env)->NewGlobalRef(env, local);
    natural = (*env)->GetStaticMethodID(env, helper, "compareStringsNatural", "(Ljava/lang/String;Ljava/lang/String;)I");
    locale_aware = (*env)->GetStaticMethodID(env, helper, "compareStringsLocaleAware",
                                             "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I");
    return JNI_VERSION_1_6;
}

static JNIEnv *attach(void) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) == JNI_OK) return env;
    return (*vm)->AttachCurrentThread(vm, (void **) &env, NULL) == JNI_OK ? env : NULL;
}

/* Natural order of two UTF-8 strings: negative, zero or positive. */
JNIEXPORT int native_collator_compare_natural(const char *a, const char *b) {
    JNIEnv *env = attach();
    if (env == NULL) return 0;
    return (*env)->CallStaticIntMethod(env, helper, natural, (*env)->NewStringUTF(env, a), (*env)->NewStringUTF(env, b));
}

/* Locale-aware natural order; locale is a tag such as "zh-CN" (NULL or empty: the default locale). */
JNIEXPORT int native_collator_compare_locale(const char *a, const char *b, const char *locale) {
    JNIEnv *env = attach();
    if (env == NULL) return 0;
    return (*env)->CallStaticIntMethod(env, helper, locale_aware, (*env)->NewStringUTF(env, a),
                                       (*env)->NewStringUTF(env, b), (*env)->NewStringUTF(env, locale ? locale : ""));
}
