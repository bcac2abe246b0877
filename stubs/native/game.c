/*
 * Stand-in for the game's native library (libcom_zalbetra_mblink.so, built from the Cocos2d-x game,
 * which is not part of this project). It keeps the deep-link codes it is given, answers IsDebug from the
 * environment variable MBLINK_DEBUG, and logs every call from Java, with its arguments, through
 * android.util.Log under the tag "native", as the game's log would.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char event_code[256];
static char deep_link_code[256];

static void log_native(JNIEnv *env, const char *format, ...) {
	char message[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(message, sizeof(message), format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "native"), (*env)->NewStringUTF(env, message));
}

/* Copies a Java string into buffer, "(null)" for null. */
static const char *copy_string(JNIEnv *env, jstring value, char *buffer, size_t size) {
	if (value == NULL) {
		snprintf(buffer, size, "(null)");
	} else {
		const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
		snprintf(buffer, size, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, value, chars);
	}
	return buffer;
}

#define STRING(name, value) char name[256]; copy_string(env, value, name, sizeof(name))

JNIEXPORT void JNICALL Java_com_zalbetra_mblink_MonsterBustersLink_OnLowMemory(JNIEnv *env, jclass cls) {
	log_native(env, "OnLowMemory()");
}

JNIEXPORT void JNICALL Java_com_zalbetra_mblink_MonsterBustersLink_SetEventCode(JNIEnv *env, jclass cls, jstring code) {
	copy_string(env, code, event_code, sizeof(event_code));
	log_native(env, "SetEventCode(%s)", event_code);
}

JNIEXPORT void JNICALL Java_com_zalbetra_mblink_MonsterBustersLink_SetDeepLinkCode(JNIEnv *env, jclass cls, jstring code) {
	copy_string(env, code, deep_link_code, sizeof(deep_link_code));
	log_native(env, "SetDeepLinkCode(%s)", deep_link_code);
}

JNIEXPORT jstring JNICALL Java_com_zalbetra_mblink_MonsterBustersLink_GetEventCode(JNIEnv *env, jclass cls) {
	return (*env)->NewStringUTF(env, event_code);
}

JNIEXPORT jstring JNICALL Java_com_zalbetra_mblink_MonsterBustersLink_GetDeepLinkCode(JNIEnv *env, jclass cls) {
	return (*env)->NewStringUTF(env, deep_link_code);
}

JNIEXPORT jboolean JNICALL Java_com_zalbetra_mblink_MonsterBustersLink_IsDebug(JNIEnv *env, jclass cls) {
	jboolean debug = getenv("MBLINK_DEBUG") != NULL;
	log_native(env, "IsDebug() = %d", debug);
	return debug;
}

JNIEXPORT void JNICALL Java_com_zalbetra_android_fb_FBNativeInvoker_OnRespondedLogin(JNIEnv *env, jclass cls, jint status, jstring msg, jstring userid, jstring token) {
	STRING(m, msg); STRING(u, userid); STRING(t, token);
	log_native(env, "OnRespondedLogin(%d, %s, %s, %s)", status, m, u, t);
}

JNIEXPORT void JNICALL Java_com_zalbetra_android_fb_FBNativeInvoker_OnRespondedLogout(JNIEnv *env, jclass cls) {
	log_native(env, "OnRespondedLogout()");
}

JNIEXPORT void JNICALL Java_com_zalbetra_android_fb_FBNativeInvoker_OnRespondedGetMyInfo(JNIEnv *env, jclass cls, jbyte status, jstring userid, jstring name) {
	STRING(u, userid); STRING(n, name);
	log_native(env, "OnRespondedGetMyInfo(%d, %s, %s)", status, u, n);
}

JNIEXPORT void JNICALL Java_com_zalbetra_android_fb_FBNativeInvoker_OnRespondedSendRequest(JNIEnv *env, jclass cls, jbyte status, jstring requestid, jstring to, jint userdata) {
	STRING(r, requestid); STRING(t, to);
	log_native(env, "OnRespondedSendRequest(%d, %s, %s, %d)", status, r, t, userdata);
}

JNIEXPORT void JNICALL Java_com_zalbetra_android_fb_FBNativeInvoker_OnRespondedClosedDialog(JNIEnv *env, jclass cls) {
	log_native(env, "OnRespondedClosedDialog()");
}

static jsize length_of(JNIEnv *env, jobjectArray list) {
	return list == NULL ? -1 : (*env)->GetArrayLength(env, list);
}

JNIEXPORT void JNICALL Java_com_zalbetra_android_fb_FBNativeInvoker_OnRespondedGetInvitableList(JNIEnv *env, jclass cls, jbyte status, jobjectArray list) {
	log_native(env, "OnRespondedGetInvitableList(%d, %d invitable friends)", status, length_of(env, list));
}

JNIEXPORT void JNICALL Java_com_zalbetra_android_fb_FBNativeInvoker_OnRespondedMyFriends(JNIEnv *env, jclass cls, jbyte status, jobjectArray list) {
	log_native(env, "OnRespondedMyFriends(%d, %d friends)", status, length_of(env, list));
}

JNIEXPORT void JNICALL Java_com_zalbetra_android_fb_FBNativeInvoker_OnRespondedGetAppRequest(JNIEnv *env, jclass cls, jbyte status, jobjectArray list) {
	log_native(env, "OnRespondedGetAppRequest(%d, %d app requests)", status, length_of(env, list));
}
