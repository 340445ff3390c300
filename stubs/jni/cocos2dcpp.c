/*
 * Stand-in for the engine and game's native library cocos2dcpp (C++ in the real game): each of
 * the activity's natives prints one line with what it got, through Java's System.out.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *name, const char *value)
{
	char line[512];
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");

	snprintf(line, sizeof line, "cocos2dcpp: %s(%s)", name, value);
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static void sayString(JNIEnv *env, const char *name, jstring text)
{
	const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
	say(env, name, chars);
	(*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL Java_com_mivevan_supereight_supereight_setversion(JNIEnv *env, jclass cls, jstring version)
{
	sayString(env, "setversion", version);
}

JNIEXPORT void JNICALL Java_com_mivevan_supereight_supereight_AdLoaded(JNIEnv *env, jclass cls, jboolean loaded)
{
	say(env, "AdLoaded", loaded ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_mivevan_supereight_supereight_AdCurrentState(JNIEnv *env, jclass cls, jint state)
{
	char value[16];
	snprintf(value, sizeof value, "%d", (int) state);
	say(env, "AdCurrentState", value);
}

JNIEXPORT void JNICALL Java_com_mivevan_supereight_supereight_MyTouchevent(JNIEnv *env, jclass cls, jboolean down)
{
	say(env, "MyTouchevent", down ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_mivevan_supereight_supereight_saveFile(JNIEnv *env, jclass cls, jstring name)
{
	sayString(env, "saveFile", name);
}

JNIEXPORT void JNICALL Java_com_mivevan_supereight_supereight_stopCocosSound(JNIEnv *env, jclass cls, jstring name)
{
	sayString(env, "stopCocosSound", name);
}
