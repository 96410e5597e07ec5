/*
 * Stand-in for the game's native core, libgamecore: the game itself is not rebuilt.
 * It implements every native method that the Java shell declares and writes each call it
 * receives as one line, its name and arguments, to the file named by GAMECORE_LOG (appended),
 * or to standard error where that is unset. It lets every page load but the app's own
 * pridarel:// links, which the core takes itself.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void record(const char *fmt, ...)
{
    const char *path = getenv("GAMECORE_LOG");
    FILE *out = path ? fopen(path, "a") : NULL;
    va_list args;
    va_start(args, fmt);
    vfprintf(out ? out : stderr, fmt, args);
    va_end(args);
    fputc('\n', out ? out : stderr);
    if (out)
        fclose(out);
}

/* Logs name and an int with a string; answers whether the string starts with prefix. */
static jboolean record_str(JNIEnv *env, const char *name, jint ref, jstring str, const char *prefix)
{
    const char *s = str ? (*env)->GetStringUTFChars(env, str, NULL) : NULL;
    jboolean own = s && prefix && strncmp(s, prefix, strlen(prefix)) == 0;
    record("%s %d %s", name, ref, s ? s : "null");
    if (s)
        (*env)->ReleaseStringUTFChars(env, str, s);
    return own;
}

JNIEXPORT void JNICALL Java_com_pridarel_game_PridaRel_DBMCallBack(JNIEnv *env, jclass c, jint dbm)
{
    record("DBMCallBack %d", dbm);
}

JNIEXPORT void JNICALL Java_com_pridarel_game_PridaRel_OnWxShareReply(JNIEnv *env, jclass c, jint code)
{
    record("OnWxShareReply %d", code);
}

JNIEXPORT void JNICALL Java_com_pridarel_game_PridaRel_UpdateDownSchedule(JNIEnv *env, jclass c,
        jint id, jint downloaded, jint total)
{
    record("UpdateDownSchedule %d %d %d", id, downloaded, total);
}

JNIEXPORT void JNICALL Java_com_pridarel_game_PridaRel_batteryCallBack(JNIEnv *env, jclass c, jfloat level)
{
    record("batteryCallBack %g", level);
}

JNIEXPORT void JNICALL Java_com_pridarel_game_PridaRel_homeTimeOutConnect(JNIEnv *env, jclass c)
{
    record("homeTimeOutConnect");
}

JNIEXPORT void JNICALL Java_com_pridarel_game_PridaRel_onNotifyOpenUrlComplete(JNIEnv *env, jclass c, jint ref)
{
    record("onNotifyOpenUrlComplete %d", ref);
}

JNIEXPORT jboolean JNICALL Java_com_pridarel_game_PridaRel_onNotifyOpenUrlError(JNIEnv *env, jclass c,
        jint ref, jstring desc)
{
    record_str(env, "onNotifyOpenUrlError", ref, desc, NULL);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_pridarel_game_PridaRel_onNotifyOpenUrlStart(JNIEnv *env, jclass c,
        jint ref, jstring url)
{
    return !record_str(env, "onNotifyOpenUrlStart", ref, url, "pridarel://");
}

JNIEXPORT void JNICALL Java_com_pridarel_game_GameJNI_nativePullWXToken(JNIEnv *env, jclass c, jstring code)
{
    const char *s = code ? (*env)->GetStringUTFChars(env, code, NULL) : NULL;
    record("nativePullWXToken %s", s ? s : "null");
    if (s)
        (*env)->ReleaseStringUTFChars(env, code, s);
}

JNIEXPORT void JNICALL Java_com_pridarel_game_GameJNI_nativeOnPayResult(JNIEnv *env, jclass c, jboolean ok)
{
    record("nativeOnPayResult %s", ok ? "true" : "false");
}

JNIEXPORT jstring JNICALL Java_com_pridarel_game_GameJNI_nativeGetConstants(JNIEnv *env, jclass c,
        jint function, jint platform)
{
    record("nativeGetConstants %d %d", function, platform);
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_pridarel_game_WebViewLayout_nativeWebViewClosed(JNIEnv *env, jobject self)
{
    record("nativeWebViewClosed");
}
