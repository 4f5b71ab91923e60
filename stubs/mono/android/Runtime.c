/*
 * Stand-in for the Xamarin.Android runtime: the native side of mono.android.Runtime.register.
 * Each listed native method is bound to a libffi closure that boxes its arguments and hands the
 * call, with the peer and the method's name, to Runtime.invoke.
 */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

struct entry
{
	ffi_cif cif;
	jstring name;
	char codes[];	/* one of 'L', 'I', 'F' an argument, after env and the peer */
};

static jclass runtime, object, integer, floating;
static jmethodID invoke, integer_of, float_of;

static void dispatch (ffi_cif *cif, void *ret, void **args, void *data)
{
	struct entry *e = data;
	JNIEnv *env = *(JNIEnv **) args[0];
	jobjectArray boxed = (*env)->NewObjectArray (env, cif->nargs - 2, object, NULL);

	for (unsigned i = 2; i < cif->nargs; i++) {
		jvalue v;
		jobject arg;

		if (e->codes[i - 2] == 'I') {
			v.i = *(jint *) args[i];
			arg = (*env)->CallStaticObjectMethodA (env, integer, integer_of, &v);
		} else if (e->codes[i - 2] == 'F') {
			v.f = *(jfloat *) args[i];
			arg = (*env)->CallStaticObjectMethodA (env, floating, float_of, &v);
		} else
			arg = *(jobject *) args[i];
		(*env)->SetObjectArrayElement (env, boxed, i - 2, arg);
	}
	(*env)->CallStaticVoidMethod (env, runtime, invoke, *(jobject *) args[1], e->name, boxed);
}

/* Binds one native method; returns 0 with an exception pending when it can't. */
static int bind (JNIEnv *env, jclass cls, const char *name, const char *sig)
{
	size_t max = strlen (sig) + 2;
	struct entry *e = malloc (sizeof *e + max);
	ffi_type **types = malloc (max * sizeof *types);
	unsigned n = 2;
	const char *p = sig + (*sig == '(');
	void *code;
	ffi_closure *closure = ffi_closure_alloc (sizeof *closure, &code);

	types[0] = types[1] = &ffi_type_pointer;
	while (p && (*p == 'L' || *p == 'I' || *p == 'F')) {
		e->codes[n - 2] = *p;
		types[n++] = *p == 'I' ? &ffi_type_sint32 : *p == 'F' ? &ffi_type_float : &ffi_type_pointer;
		if (*p == 'L' && (p = strchr (p, ';')) == NULL)
			break;
		p++;
	}
	if (p && strcmp (p, ")V") == 0
			&& ffi_prep_cif (&e->cif, FFI_DEFAULT_ABI, n, &ffi_type_void, types) == FFI_OK
			&& ffi_prep_closure_loc (closure, &e->cif, dispatch, e, code) == FFI_OK) {
		JNINativeMethod method = { (char *) name, (char *) sig, code };

		e->name = (*env)->NewGlobalRef (env, (*env)->NewStringUTF (env, name));
		if ((*env)->RegisterNatives (env, cls, &method, 1) == 0)
			return 1;
		(*env)->DeleteGlobalRef (env, e->name);
	} else
		(*env)->ThrowNew (env, (*env)->FindClass (env, "java/lang/IllegalArgumentException"), sig);
	ffi_closure_free (closure);
	free (types);
	free (e);
	return 0;
}

static jclass global (JNIEnv *env, const char *name)
{
	return (*env)->NewGlobalRef (env, (*env)->FindClass (env, name));
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_register (JNIEnv *env, jclass cls, jstring managedType, jclass nativeClass, jstring methods)
{
	const char *list = (*env)->GetStringUTFChars (env, methods, NULL);
	char *copy = strdup (list), *line, *rest = copy;

	if (!runtime) {
		runtime = (*env)->NewGlobalRef (env, cls);
		invoke = (*env)->GetStaticMethodID (env, cls, "invoke", "(Ljava/lang/Object;Ljava/lang/String;[Ljava/lang/Object;)V");
		object = global (env, "java/lang/Object");
		integer = global (env, "java/lang/Integer");
		floating = global (env, "java/lang/Float");
		integer_of = (*env)->GetStaticMethodID (env, integer, "valueOf", "(I)Ljava/lang/Integer;");
		float_of = (*env)->GetStaticMethodID (env, floating, "valueOf", "(F)Ljava/lang/Float;");
	}
	(*env)->ReleaseStringUTFChars (env, methods, list);
	while ((line = strsep (&rest, "\n")) != NULL) {
		char *name = strsep (&line, ":"), *sig = strsep (&line, ":");

		if (*name && !bind (env, nativeClass, name, sig ? sig : ""))
			break;
	}
	free (copy);
}
