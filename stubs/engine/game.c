/*
 * Stand-in for the game engine (libgame.so, a native host library that can't be had): the JNI
 * functions of common.MainView, keeping what the game view hands it (keyboard request, content
 * text, pause state, sound arrays, platform data, input events), plus stub.Engine's functions that
 * let a test or run look at that state and act as the engine.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char eventLog[65536];
static size_t logLen;
static char resPath[512], appName[128], contentText[1024];
static int initArgs[3], initGames, width, height, paused, requestKeyBoard;
static long updates, draws;
static jintArray soundState, soundLoop;
static jbyte *platformData;
static jsize platformLen;

static void record(const char *fmt, ...) {
	va_list ap;
	pthread_mutex_lock(&lock);
	if (logLen < sizeof(eventLog) - 256) {
		va_start(ap, fmt);
		logLen += vsnprintf(eventLog + logLen, sizeof(eventLog) - logLen, fmt, ap);
		va_end(ap);
		eventLog[logLen++] = '\n';
		eventLog[logLen] = 0;
	}
	pthread_mutex_unlock(&lock);
}

static void copyString(JNIEnv *env, jstring s, char *to, size_t size) {
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
	snprintf(to, size, "%s", c);
	if (s) (*env)->ReleaseStringUTFChars(env, s, c);
}

/* common.MainView */

JNIEXPORT void JNICALL Java_common_MainView_SetUpSoundArray(JNIEnv *env, jclass c, jintArray state, jintArray loop) {
	if (soundState) (*env)->DeleteGlobalRef(env, soundState);
	if (soundLoop) (*env)->DeleteGlobalRef(env, soundLoop);
	soundState = (*env)->NewGlobalRef(env, state);
	soundLoop = (*env)->NewGlobalRef(env, loop);
}

JNIEXPORT void JNICALL Java_common_MainView_SendPlatformData(JNIEnv *env, jclass c, jbyteArray data, jint size) {
	pthread_mutex_lock(&lock);
	free(platformData);
	platformData = malloc(size > 0 ? size : 1);
	platformLen = size;
	(*env)->GetByteArrayRegion(env, data, 0, size, platformData);
	pthread_mutex_unlock(&lock);
	record("SendPlatformData %d", size);
}

JNIEXPORT void JNICALL Java_common_MainView_Nativeinit(JNIEnv *env, jclass c, jstring res, jstring app, jint w, jint h, jint dpi) {
	copyString(env, res, resPath, sizeof(resPath));
	copyString(env, app, appName, sizeof(appName));
	initArgs[0] = w; initArgs[1] = h; initArgs[2] = dpi;
}

JNIEXPORT void JNICALL Java_common_MainView_InitGame(JNIEnv *env, jclass c) { initGames++; }
JNIEXPORT void JNICALL Java_common_MainView_GameDraw(JNIEnv *env, jclass c) { draws++; }
JNIEXPORT void JNICALL Java_common_MainView_GameUpdate(JNIEnv *env, jclass c) { updates++; }

JNIEXPORT void JNICALL Java_common_MainView_NativeMouseEvent(JNIEnv *env, jclass c, jint type, jint x, jint y, jint count) {
	record("NativeMouseEvent %d %d %d %d", type, x, y, count);
}

JNIEXPORT void JNICALL Java_common_MainView_NativeKeyEvent(JNIEnv *env, jclass c, jint type, jint keyCode) {
	record("NativeKeyEvent %d %d", type, keyCode);
}

JNIEXPORT void JNICALL Java_common_MainView_NativeSetRequestKeyBoard(JNIEnv *env, jclass c, jboolean show) { requestKeyBoard = show; }
JNIEXPORT jboolean JNICALL Java_common_MainView_NativeIsRequestKeyBoard(JNIEnv *env, jclass c) { return requestKeyBoard; }

JNIEXPORT void JNICALL Java_common_MainView_NativeChange(JNIEnv *env, jclass c, jint w, jint h) {
	width = w; height = h;
}

JNIEXPORT jstring JNICALL Java_common_MainView_NativeGetContentText(JNIEnv *env, jclass c) {
	return (*env)->NewStringUTF(env, contentText);
}

JNIEXPORT void JNICALL Java_common_MainView_NativeSetContentText(JNIEnv *env, jclass c, jstring value) {
	copyString(env, value, contentText, sizeof(contentText));
	record("NativeSetContentText %s", contentText);
}

JNIEXPORT void JNICALL Java_common_MainView_NativeClearFocus(JNIEnv *env, jclass c) { record("NativeClearFocus"); }

JNIEXPORT void JNICALL Java_common_MainView_NativeSetGameState(JNIEnv *env, jclass c, jboolean isPause) {
	paused = isPause;
	record("NativeSetGameState %d", isPause);
}

/* stub.Engine: the test and run side */

JNIEXPORT jstring JNICALL Java_stub_Engine_state(JNIEnv *env, jclass c) {
	char s[2048];
	snprintf(s, sizeof(s), "init=%s|%s|%d|%d|%d initGame=%d size=%dx%d updates=%ld draws=%ld paused=%d "
		"keyboard=%d text=%s soundArrays=%d platformData=%d",
		resPath, appName, initArgs[0], initArgs[1], initArgs[2], initGames, width, height, updates, draws,
		paused, requestKeyBoard, contentText,
		soundState ? (*env)->GetArrayLength(env, soundState) : 0, (int) platformLen);
	return (*env)->NewStringUTF(env, s);
}

JNIEXPORT jstring JNICALL Java_stub_Engine_log(JNIEnv *env, jclass c) {
	pthread_mutex_lock(&lock);
	jstring s = (*env)->NewStringUTF(env, eventLog);
	pthread_mutex_unlock(&lock);
	return s;
}

JNIEXPORT void JNICALL Java_stub_Engine_reset(JNIEnv *env, jclass c) {
	pthread_mutex_lock(&lock);
	logLen = 0; eventLog[0] = 0;
	free(platformData); platformData = NULL; platformLen = 0;
	pthread_mutex_unlock(&lock);
	resPath[0] = appName[0] = contentText[0] = 0;
	initGames = width = height = paused = requestKeyBoard = 0;
	updates = draws = 0;
}

JNIEXPORT jbyteArray JNICALL Java_stub_Engine_lastPlatformData(JNIEnv *env, jclass c) {
	pthread_mutex_lock(&lock);
	jbyteArray a = NULL;
	if (platformData) {
		a = (*env)->NewByteArray(env, platformLen);
		(*env)->SetByteArrayRegion(env, a, 0, platformLen, platformData);
	}
	pthread_mutex_unlock(&lock);
	return a;
}

JNIEXPORT void JNICALL Java_stub_Engine_requestKeyBoard(JNIEnv *env, jclass c, jstring text) {
	copyString(env, text, contentText, sizeof(contentText));
	requestKeyBoard = 1;
}

JNIEXPORT void JNICALL Java_stub_Engine_writeSound(JNIEnv *env, jclass c, jint index, jint state, jint loop) {
	(*env)->SetIntArrayRegion(env, soundState, index, 1, &state);
	(*env)->SetIntArrayRegion(env, soundLoop, index, 1, &loop);
}

/* The engine sends a message to the platform: common.PlatformMessage.receive(byte[]). */
JNIEXPORT void JNICALL Java_stub_Engine_send(JNIEnv *env, jclass c, jbyteArray data) {
	jclass type = (*env)->FindClass(env, "common/PlatformMessage");
	if (!type) return;
	jmethodID receive = (*env)->GetStaticMethodID(env, type, "receive", "([B)V");
	if (receive) (*env)->CallStaticVoidMethod(env, type, receive, data);
}
