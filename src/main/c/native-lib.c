/*
 * native-lib: the native half of com.solmera.oa.emulator.JniAnti (environment probes for the
 * clock-in screen's emulator check).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* Files only an emulator (Android emulator, Genymotion, Nox, BlueStacks, Droid4X, Andy, TianTian,
 * MEmu, VirtualBox guests) carries. */
static const char *ANTI_FILES[] = {
    "/system/lib/libc_malloc_debug_qemu.so",
    "/sys/qemu_trace",
    "/system/bin/qemu-props",
    "/dev/socket/qemud",
    "/dev/qemu_pipe",
    "/dev/socket/genyd",
    "/dev/socket/baseband_genyd",
    "/system/bin/nox-prop",
    "/fstab.nox",
    "/init.nox.rc",
    "/ueventd.nox.rc",
    "/data/.bluestacks.prop",
    "/system/bin/droid4x-prop",
    "/system/lib/libdroid4x.so",
    "/fstab.andy",
    "/ueventd.andy.rc",
    "/system/bin/ttVM-prop",
    "/system/bin/microvirtd",
    "/system/bin/androVM-prop",
    "/system/lib/vboxguest.ko",
    "/system/lib/vboxsf.ko",
    "/fstab.vbox86",
    "/init.vbox86.rc",
    "/ueventd.vbox86.rc",
};

/* The whole text of a (proc) file, "" when it can't be read. */
static jstring readFile(JNIEnv *env, const char *path) {
    FILE *f = fopen(path, "r");
    if (f == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    size_t cap = 4096, len = 0, n;
    char *buf = malloc(cap);
    while (buf != NULL && (n = fread(buf + len, 1, cap - len - 1, f)) > 0) {
        len += n;
        if (cap - len - 1 == 0) {
            char *bigger = realloc(buf, cap * 2);
            if (bigger == NULL) {
                break;
            }
            buf = bigger;
            cap *= 2;
        }
    }
    fclose(f);
    if (buf == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    buf[len] = '\0';
    jstring result = (*env)->NewStringUTF(env, buf);
    free(buf);
    return result;
}

/* The running application, through android.app.ActivityThread. */
static jobject currentApplication(JNIEnv *env) {
    jclass thread = (*env)->FindClass(env, "android/app/ActivityThread");
    if (thread == NULL) {
        return NULL;
    }
    jmethodID current = (*env)->GetStaticMethodID(env, thread, "currentApplication", "()Landroid/app/Application;");
    return current == NULL ? NULL : (*env)->CallStaticObjectMethod(env, thread, current);
}

static jstring emptyOnError(JNIEnv *env, jstring value) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return (*env)->NewStringUTF(env, "");
    }
    return value != NULL ? value : (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_solmera_oa_emulator_JniAnti_getKernelVersion(JNIEnv *env, jclass clazz) {
    return readFile(env, "/proc/version");
}

JNIEXPORT jint JNICALL Java_com_solmera_oa_emulator_JniAnti_checkAntiFile(JNIEnv *env, jclass clazz) {
    jint count = 0;
    for (size_t i = 0; i < sizeof(ANTI_FILES) / sizeof(ANTI_FILES[0]); i++) {
        if (access(ANTI_FILES[i], F_OK) == 0) {
            count++;
        }
    }
    return count;
}

JNIEXPORT jstring JNICALL Java_com_solmera_oa_emulator_JniAnti_getCpuinfo(JNIEnv *env, jclass clazz) {
    return readFile(env, "/proc/cpuinfo");
}

/* Settings.Secure.ANDROID_ID of the device. */
JNIEXPORT jstring JNICALL Java_com_solmera_oa_emulator_JniAnti_getDeviceID(JNIEnv *env, jclass clazz) {
    jobject app = currentApplication(env);
    if (app == NULL) {
        return emptyOnError(env, NULL);
    }
    jclass context = (*env)->FindClass(env, "android/content/Context");
    jmethodID getResolver = (*env)->GetMethodID(env, context, "getContentResolver", "()Landroid/content/ContentResolver;");
    jobject resolver = (*env)->CallObjectMethod(env, app, getResolver);
    jclass secure = (*env)->FindClass(env, "android/provider/Settings$Secure");
    jmethodID getString = (*env)->GetStaticMethodID(env, secure, "getString",
            "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
    jstring id = (jstring) (*env)->CallStaticObjectMethod(env, secure, getString, resolver,
            (*env)->NewStringUTF(env, "android_id"));
    return emptyOnError(env, id);
}

/* The app's first signing certificate as hex (Signature.toCharsString()), "" when unsigned. */
JNIEXPORT jstring JNICALL Java_com_solmera_oa_emulator_JniAnti_getApkSign(JNIEnv *env, jclass clazz) {
    jobject app = currentApplication(env);
    if (app == NULL) {
        return emptyOnError(env, NULL);
    }
    jclass context = (*env)->FindClass(env, "android/content/Context");
    jmethodID getPm = (*env)->GetMethodID(env, context, "getPackageManager", "()Landroid/content/pm/PackageManager;");
    jmethodID getName = (*env)->GetMethodID(env, context, "getPackageName", "()Ljava/lang/String;");
    jobject pm = (*env)->CallObjectMethod(env, app, getPm);
    jobject name = (*env)->CallObjectMethod(env, app, getName);
    jclass pmClass = (*env)->FindClass(env, "android/content/pm/PackageManager");
    jmethodID getInfo = (*env)->GetMethodID(env, pmClass, "getPackageInfo",
            "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;");
    jobject info = (*env)->CallObjectMethod(env, pm, getInfo, name, 0x40 /* GET_SIGNATURES */);
    if ((*env)->ExceptionCheck(env) || info == NULL) {
        return emptyOnError(env, NULL);
    }
    jclass infoClass = (*env)->FindClass(env, "android/content/pm/PackageInfo");
    jfieldID signaturesField = (*env)->GetFieldID(env, infoClass, "signatures", "[Landroid/content/pm/Signature;");
    jobjectArray signatures = (jobjectArray) (*env)->GetObjectField(env, info, signaturesField);
    if (signatures == NULL || (*env)->GetArrayLength(env, signatures) == 0) {
        return emptyOnError(env, NULL);
    }
    jobject first = (*env)->GetObjectArrayElement(env, signatures, 0);
    jclass signatureClass = (*env)->FindClass(env, "android/content/pm/Signature");
    jmethodID toChars = (*env)->GetMethodID(env, signatureClass, "toCharsString", "()Ljava/lang/String;");
    return emptyOnError(env, (jstring) (*env)->CallObjectMethod(env, first, toChars));
}
