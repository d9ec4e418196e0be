/* librealmboot.so, called by the host ReLinker (stubs/com/getkeepsafe/relinker/ReLinker.java):
   dlopen librealm-jni.so, RegisterNatives every native method of the given classes, then call
   its JNI_OnLoad.  Needed on HotSpot: while a library's own JNI_OnLoad runs, its natives are not
   yet resolvable, and Realm's JNI_OnLoad initializes classes whose static initializers call natives.
   RTLD_DEEPBIND: the library exports its own libc++abi (__gxx_personality_v0, __cxa_*, operator new,
   ...).  Without it, those references bind to the JVM's libstdc++/libgcc_s (already in the global
   scope), and the first C++ exception crashes in _Unwind_SetGR. */
#define _GNU_SOURCE
#include <jni.h>
#include <dlfcn.h>
#include <stdio.h>
#include <string.h>

static const char* str(JNIEnv* env, jobjectArray a, jsize i, jstring* ref) {
  *ref = (*env)->GetObjectArrayElement(env, a, i);
  return (*env)->GetStringUTFChars(env, *ref, NULL);
}
static void unstr(JNIEnv* env, jstring ref, const char* s) {
  (*env)->ReleaseStringUTFChars(env, ref, s);
  (*env)->DeleteLocalRef(env, ref);
}

/* returns the number of natives that could not be registered, or -1 / -2 on failure */
JNIEXPORT jint JNICALL Java_com_getkeepsafe_relinker_ReLinker_registerNatives(JNIEnv* env, jclass self, jstring path, jobjectArray classes,
    jobjectArray names, jobjectArray sigs, jobjectArray shortSyms, jobjectArray longSyms) {
  (void)self;
  const char* p = (*env)->GetStringUTFChars(env, path, NULL);
  /* the shim's libc.so etc. first, from the library's directory, so that its NEEDED entries
     match them by SONAME (a second call, from another class loader, finds them loaded) */
  static const char* shims[] = { "libc.so", "libm.so", "libdl.so", "liblog.so", "libandroid.so", "libz.so" };
  char lib[4096];
  const char* slash = strrchr(p, '/');
  int dirlen = slash ? (int)(slash - p) : 0;
  for (unsigned i = 0; i < sizeof shims / sizeof shims[0]; i++) {
    snprintf(lib, sizeof lib, "%.*s/%s", dirlen, p, shims[i]);
    if (!dlopen(lib, RTLD_NOW)) { fprintf(stderr, "dlopen failed: %s\n", dlerror()); (*env)->ReleaseStringUTFChars(env, path, p); return -1; }
  }
  void* h = dlopen(p, RTLD_NOW | RTLD_LOCAL | RTLD_DEEPBIND);
  (*env)->ReleaseStringUTFChars(env, path, p);
  if (!h) { fprintf(stderr, "dlopen failed: %s\n", dlerror()); return -1; }
  jsize n = (*env)->GetArrayLength(env, names);
  int missing = 0;
  for (jsize i = 0; i < n; i++) {
    jstring rn, rs, rss, rls;
    const char *mn = str(env, names, i, &rn), *ms = str(env, sigs, i, &rs);
    const char *ss = str(env, shortSyms, i, &rss), *ls = str(env, longSyms, i, &rls);
    void* fn = dlsym(h, ls);
    if (!fn) fn = dlsym(h, ss);
    jclass c = (jclass)(*env)->GetObjectArrayElement(env, classes, i);
    JNINativeMethod m = { (char*)mn, (char*)ms, fn };
    if (!fn) missing++;
    else if ((*env)->RegisterNatives(env, c, &m, 1) != 0) { (*env)->ExceptionClear(env); missing++; }
    (*env)->DeleteLocalRef(env, c);
    unstr(env, rn, mn); unstr(env, rs, ms); unstr(env, rss, ss); unstr(env, rls, ls);
  }
  jint (*onload)(JavaVM*, void*) = (jint (*)(JavaVM*, void*))dlsym(h, "JNI_OnLoad");
  JavaVM* vm;
  (*env)->GetJavaVM(env, &vm);
  if (onload) { onload(vm, NULL); if ((*env)->ExceptionCheck(env)) return -2; }
  return missing;
}
