/*
 * Stand-in for libinfo.so, the native library that com.EVTALIA.offer.score.MyService loads
 * (System.loadLibrary("info")) for getInfo(adId, "|package|", emulatorRisk, uid, appid).
 * The real library reported an installed offer's activation; no registry serves it and it
 * can't be had. This plain stand-in reports nothing: it joins its arguments into one line
 * ("adId|package|risk|uid|appid") and returns it, which PollTask logs. The pom builds it with
 * the machine's gcc into target/native, the tests' java.library.path; it is not in the app.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_EVTALIA_offer_score_MyService_getInfo(JNIEnv *env, jobject self,
        jstring x, jstring y, jstring t, jstring stimes, jstring etime) {
    jstring in[5] = {x, y, t, stimes, etime};
    const char *s[5];
    char line[2048];
    int i;
    for (i = 0; i < 5; i++) {
        s[i] = in[i] ? (*env)->GetStringUTFChars(env, in[i], NULL) : "";
    }
    snprintf(line, sizeof line, "%s%s%s|%s|%s", s[0], s[1], s[2], s[3], s[4]);
    for (i = 0; i < 5; i++) {
        if (in[i]) (*env)->ReleaseStringUTFChars(env, in[i], s[i]);
    }
    return (*env)->NewStringUTF(env, line);
}
