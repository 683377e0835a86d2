/*
 * libcom_telreto_jni_Urls: the native half of com.telreto.jni.Urls.
 * The host is the part's one server setting, com.telreto.constant.Urls.HOST;
 * the points paths are appended to it by constant.Urls.
 */
#include <jni.h>

static jstring path(JNIEnv *env, const char *p) {
	return (*env)->NewStringUTF(env, p);
}

JNIEXPORT jstring JNICALL Java_com_telreto_jni_Urls_getHost(JNIEnv *env, jclass cls) {
	jclass urls = (*env)->FindClass(env, "com/telreto/constant/Urls");
	if (urls == NULL) return NULL;
	jfieldID host = (*env)->GetStaticFieldID(env, urls, "HOST", "Ljava/lang/String;");
	if (host == NULL) return NULL;
	return (jstring) (*env)->GetStaticObjectField(env, urls, host);
}

JNIEXPORT jstring JNICALL Java_com_telreto_jni_Urls_getPointsListUrl(JNIEnv *env, jclass cls) {
	return path(env, "/points/list");
}

JNIEXPORT jstring JNICALL Java_com_telreto_jni_Urls_getPointsExtraUrl(JNIEnv *env, jclass cls) {
	return path(env, "/points/extra");
}

JNIEXPORT jstring JNICALL Java_com_telreto_jni_Urls_getPointsQueryUrl(JNIEnv *env, jclass cls) {
	return path(env, "/points/query");
}

JNIEXPORT jstring JNICALL Java_com_telreto_jni_Urls_getPointsAwardUrl(JNIEnv *env, jclass cls) {
	return path(env, "/points/award");
}

JNIEXPORT jstring JNICALL Java_com_telreto_jni_Urls_getPointsSpendUrl(JNIEnv *env, jclass cls) {
	return path(env, "/points/spend");
}

JNIEXPORT jstring JNICALL Java_com_telreto_jni_Urls_getPointsResetUrl(JNIEnv *env, jclass cls) {
	return path(env, "/points/reset");
}
