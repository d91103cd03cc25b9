/*
 * Stand-in for VTM's vtm-jni native library (vtm-android-natives is not served): only the 4x4 matrix functions behind
 * org.oscim.renderer.GLMatrix, which the map viewport of vtm 0.8.0 core uses. A matrix is 16 floats in OpenGL
 * (column-major) order, held in native memory and shared with Java through a direct buffer.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define M(p) ((float *) (intptr_t) (p))

/* r = a * b (column-major); r may be a or b */
static void mul(float *r, const float *a, const float *b) {
    float t[16];
    for (int col = 0; col < 4; col++)
        for (int row = 0; row < 4; row++) {
            float s = 0;
            for (int k = 0; k < 4; k++)
                s += a[k * 4 + row] * b[col * 4 + k];
            t[col * 4 + row] = s;
        }
    memcpy(r, t, sizeof(t));
}

static void identity(float *m) {
    memset(m, 0, 16 * sizeof(float));
    m[0] = m[5] = m[10] = m[15] = 1;
}

/* projects (x, y, z, 1) and divides by w */
static void project(const float *m, float *v, int dims) {
    float x = v[0], y = v[1], z = dims == 3 ? v[2] : 0;
    float w = m[3] * x + m[7] * y + m[11] * z + m[15];
    float rx = (m[0] * x + m[4] * y + m[8] * z + m[12]) / w;
    float ry = (m[1] * x + m[5] * y + m[9] * z + m[13]) / w;
    float rz = (m[2] * x + m[6] * y + m[10] * z + m[14]) / w;
    v[0] = rx;
    v[1] = ry;
    if (dims == 3)
        v[2] = rz;
}

JNIEXPORT jlong JNICALL Java_org_oscim_renderer_GLMatrix_alloc(JNIEnv *env, jclass c) {
    float *m = malloc(16 * sizeof(float));
    identity(m);
    return (jlong) (intptr_t) m;
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_delete(JNIEnv *env, jclass c, jlong p) {
    free(M(p));
}

JNIEXPORT jobject JNICALL Java_org_oscim_renderer_GLMatrix_getBuffer(JNIEnv *env, jclass c, jlong p) {
    return (*env)->NewDirectByteBuffer(env, M(p), 16 * sizeof(float));
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_set(JNIEnv *env, jclass c, jlong p, jfloatArray a) {
    (*env)->GetFloatArrayRegion(env, a, 0, 16, M(p));
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_get(JNIEnv *env, jclass c, jlong p, jfloatArray a) {
    (*env)->SetFloatArrayRegion(env, a, 0, 16, M(p));
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_copy(JNIEnv *env, jclass c, jlong dst, jlong src) {
    memcpy(M(dst), M(src), 16 * sizeof(float));
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_identity(JNIEnv *env, jclass c, jlong p) {
    identity(M(p));
}

/* this = lhs * rhs */
JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_smul(JNIEnv *env, jclass c, jlong p, jlong lhs, jlong rhs) {
    mul(M(p), M(lhs), M(rhs));
}

/* this = this * rhs */
JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_smulrhs(JNIEnv *env, jclass c, jlong p, jlong rhs) {
    mul(M(p), M(p), M(rhs));
}

/* this = lhs * this */
JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_smullhs(JNIEnv *env, jclass c, jlong p, jlong lhs) {
    mul(M(p), M(lhs), M(p));
}

/* this = transpose(m) */
JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_strans(JNIEnv *env, jclass c, jlong p, jlong src) {
    float t[16];
    for (int i = 0; i < 4; i++)
        for (int j = 0; j < 4; j++)
            t[i * 4 + j] = M(src)[j * 4 + i];
    memcpy(M(p), t, sizeof(t));
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_prj(JNIEnv *env, jclass c, jlong p, jfloatArray a) {
    float v[3];
    (*env)->GetFloatArrayRegion(env, a, 0, 3, v);
    project(M(p), v, 3);
    (*env)->SetFloatArrayRegion(env, a, 0, 3, v);
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_prj3D(JNIEnv *env, jclass c, jlong p, jfloatArray a, jint offset, jint count) {
    float *v = (*env)->GetFloatArrayElements(env, a, NULL);
    for (int i = 0; i < count; i++)
        project(M(p), v + offset + i * 3, 3);
    (*env)->ReleaseFloatArrayElements(env, a, v, 0);
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_prj2D(JNIEnv *env, jclass c, jlong p, jfloatArray a, jint offset, jint count) {
    float *v = (*env)->GetFloatArrayElements(env, a, NULL);
    for (int i = 0; i < count; i++)
        project(M(p), v + offset + i * 2, 2);
    (*env)->ReleaseFloatArrayElements(env, a, v, 0);
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_prj2D2(JNIEnv *env, jclass c, jlong p, jfloatArray src, jint srcOffset,
                                                              jfloatArray dst, jint dstOffset, jint count) {
    float *s = (*env)->GetFloatArrayElements(env, src, NULL);
    float *d = (*env)->GetFloatArrayElements(env, dst, NULL);
    for (int i = 0; i < count; i++) {
        float v[2] = {s[srcOffset + i * 2], s[srcOffset + i * 2 + 1]};
        project(M(p), v, 2);
        d[dstOffset + i * 2] = v[0];
        d[dstOffset + i * 2 + 1] = v[1];
    }
    (*env)->ReleaseFloatArrayElements(env, src, s, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, dst, d, 0);
}

/* rotation of a degrees around the axis (x, y, z) */
JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_setRotation(JNIEnv *env, jclass cl, jlong p, jfloat a, jfloat x, jfloat y, jfloat z) {
    float *m = M(p);
    float len = sqrtf(x * x + y * y + z * z);
    float r = a * (float) M_PI / 180.0f, s = sinf(r), c = cosf(r), nc = 1 - c;
    identity(m);
    if (len == 0)
        return;
    x /= len;
    y /= len;
    z /= len;
    m[0] = x * x * nc + c;
    m[1] = y * x * nc + z * s;
    m[2] = x * z * nc - y * s;
    m[4] = x * y * nc - z * s;
    m[5] = y * y * nc + c;
    m[6] = y * z * nc + x * s;
    m[8] = x * z * nc + y * s;
    m[9] = y * z * nc - x * s;
    m[10] = z * z * nc + c;
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_setScale(JNIEnv *env, jclass c, jlong p, jfloat x, jfloat y, jfloat z) {
    identity(M(p));
    M(p)[0] = x;
    M(p)[5] = y;
    M(p)[10] = z;
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_setTranslation(JNIEnv *env, jclass c, jlong p, jfloat x, jfloat y, jfloat z) {
    identity(M(p));
    M(p)[12] = x;
    M(p)[13] = y;
    M(p)[14] = z;
}

/* scales x and y by the same factor, then translates */
JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_setTransScale(JNIEnv *env, jclass c, jlong p, jfloat tx, jfloat ty, jfloat scale) {
    identity(M(p));
    M(p)[0] = scale;
    M(p)[5] = scale;
    M(p)[12] = tx;
    M(p)[13] = ty;
}

JNIEXPORT void JNICALL Java_org_oscim_renderer_GLMatrix_setValueAt(JNIEnv *env, jclass c, jlong p, jint pos, jfloat value) {
    M(p)[pos] = value;
}
