/*
 * Stand-in for the app's native-utils JNI library, which is not available here.
 * It only provides the symbol that ClientRequestInterceptor calls, so the class loads,
 * and returns no API key (an empty string): the real key generation is not reproduced.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_fr_nornetor_core_common_webservices_interceptors_ClientRequestInterceptor_generateApiKey(JNIEnv *env, jobject self, jstring cityName) {
    (void) self;
    (void) cityName;
    return (*env)->NewStringUTF(env, "");
}
