/* JNI source for LocalQuestionController.getData(): returns {password, salt}. */
#include <jni.h>

static const char *const SPLEARN_PASSWORD = "PalomaVerde2024q";
static const char *const SPLEARN_SALT = "SalDeMar-7Kx93Tz";

JNIEXPORT jobjectArray JNICALL
Java_vt_android_splearn_controller_LocalQuestionController_getData(JNIEnv *env, jobject thiz)
{
    jclass stringClass;
    jobjectArray result;
    jstring value;

    (void) thiz;
    stringClass = (*env)->FindClass(env, "java/lang/String");
    if (stringClass == NULL) {
        return NULL;
    }
    result = (*env)->NewObjectArray(env, 2, stringClass, NULL);
    if (result == NULL) {
        return NULL;
    }
    value = (*env)->NewStringUTF(env, SPLEARN_PASSWORD);
    if (value == NULL) {
        return NULL;
    }
    (*env)->SetObjectArrayElement(env, result, 0, value);
    (*env)->DeleteLocalRef(env, value);
    value = (*env)->NewStringUTF(env, SPLEARN_SALT);
    if (value == NULL) {
        return NULL;
    }
    (*env)->SetObjectArrayElement(env, result, 1, value);
    (*env)->DeleteLocalRef(env, value);
    return result;
}
