/*
 * Stand-in for the handset's native methods, which are not rebuilt here.
 *
 * - TextComponent.invokeInputWidget0 stands for the handset's text-entry widget: it reads one line
 *   from Java's System.in as the entered text, then sets TextComponent.enteringText to false.
 * - TextComponent.getInputWidgetText0 returns that line, or null at the end of input.
 * - ActionTable.getNumAction returns 0: the stand-in engine decodes no action data.
 *
 * Loaded with java -agentpath:<this library>, so the JVM binds these natives whatever class
 * loader defines the classes.
 */
#include <jni.h>
#include <stdlib.h>

static jobject enteredText = NULL;

/* Reads one line from System.in; returns a String without its line end, or NULL at end of input. */
static jstring readLine(JNIEnv *env)
{
	jclass systemClass = (*env)->FindClass(env, "java/lang/System");
	jfieldID inField = (*env)->GetStaticFieldID(env, systemClass, "in", "Ljava/io/InputStream;");
	jobject in = (*env)->GetStaticObjectField(env, systemClass, inField);
	jmethodID read = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, in), "read", "()I");
	int size = 0, capacity = 64, ch = -1;
	char *line = malloc(capacity);
	jstring result = NULL;

	for (;;) {
		ch = (*env)->CallIntMethod(env, in, read);
		if ((*env)->ExceptionCheck(env)) {
			(*env)->ExceptionClear(env);
			ch = -1;
		}
		if (ch < 0 || ch == '\n') {
			break;
		}
		if (size == capacity) {
			capacity *= 2;
			line = realloc(line, capacity);
		}
		line[size++] = (char) ch;
	}
	if (ch >= 0 || size > 0) {
		if (size > 0 && line[size - 1] == '\r') {
			size--;
		}
		jbyteArray bytes = (*env)->NewByteArray(env, size);
		(*env)->SetByteArrayRegion(env, bytes, 0, size, (jbyte *) line);
		jclass stringClass = (*env)->FindClass(env, "java/lang/String");
		jmethodID init = (*env)->GetMethodID(env, stringClass, "<init>", "([B)V");
		result = (jstring) (*env)->NewObject(env, stringClass, init, bytes);
	}
	free(line);
	return result;
}

JNIEXPORT void JNICALL Java_com_motorola_lwt_TextComponent_invokeInputWidget0(JNIEnv *env,
		jclass textComponent, jstring text, jint constraint, jint limit)
{
	jstring line = readLine(env);

	if (enteredText != NULL) {
		(*env)->DeleteGlobalRef(env, enteredText);
	}
	enteredText = (line == NULL) ? NULL : (*env)->NewGlobalRef(env, line);
	(*env)->SetStaticBooleanField(env, textComponent,
		(*env)->GetStaticFieldID(env, textComponent, "enteringText", "Z"), JNI_FALSE);
}

JNIEXPORT jstring JNICALL Java_com_motorola_lwt_TextComponent_getInputWidgetText0(JNIEnv *env,
		jclass textComponent)
{
	return (enteredText == NULL) ? NULL : (jstring) (*env)->NewLocalRef(env, enteredText);
}

JNIEXPORT jint JNICALL Java_com_motorola_graphics_j3d_ActionTable_getNumAction(JNIEnv *env,
		jobject actionTable)
{
	return 0;
}

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved)
{
	return JNI_OK;
}
