/*
 * libutil: native side of com.renledex.util.NativeMD5Utils.
 * getMD5(Context, String) returns the lowercase hex MD5 of the string's UTF-8 bytes, the sign that
 * HttpUtils adds to signed requests. The digest is computed by java.security.MessageDigest, so the
 * library needs nothing beyond JNI.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_renledex_util_NativeMD5Utils_getMD5(JNIEnv *env, jclass cls, jobject ctx, jstring str)
{
	static const char hex[] = "0123456789abcdef";
	char out[33];
	jbyte digest[16];
	jclass stringClass, mdClass;
	jobject bytes, md, result;
	jmethodID getBytes, getInstance, digestId;
	int i;

	(void) cls;
	(void) ctx;
	if (str == NULL)
		return NULL;
	stringClass = (*env)->FindClass(env, "java/lang/String");
	mdClass = (*env)->FindClass(env, "java/security/MessageDigest");
	if (stringClass == NULL || mdClass == NULL)
		return NULL;
	getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
	getInstance = (*env)->GetStaticMethodID(env, mdClass, "getInstance",
			"(Ljava/lang/String;)Ljava/security/MessageDigest;");
	digestId = (*env)->GetMethodID(env, mdClass, "digest", "([B)[B");
	if (getBytes == NULL || getInstance == NULL || digestId == NULL)
		return NULL;

	/* On any Java exception, return at once and let it propagate to the caller. */
	bytes = (*env)->CallObjectMethod(env, str, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
	if ((*env)->ExceptionCheck(env))
		return NULL;
	md = (*env)->CallStaticObjectMethod(env, mdClass, getInstance, (*env)->NewStringUTF(env, "MD5"));
	if ((*env)->ExceptionCheck(env))
		return NULL;
	result = (*env)->CallObjectMethod(env, md, digestId, bytes);
	if ((*env)->ExceptionCheck(env))
		return NULL;

	(*env)->GetByteArrayRegion(env, (jbyteArray) result, 0, 16, digest);
	for (i = 0; i < 16; i++) {
		out[2 * i] = hex[(digest[i] >> 4) & 0xf];
		out[2 * i + 1] = hex[digest[i] & 0xf];
	}
	out[32] = '\0';
	return (*env)->NewStringUTF(env, out);
}
