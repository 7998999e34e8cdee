/*
 * Detects the OpenGL ES version once from the GL_VERSION string, caches it, logs it with the
 * vendor and renderer, and answers whether it is above 1.0. Later calls return the cached answer,
 * because checkPending is cleared on the first call.
 */
package unnamed

import android.opengl.GLES20
import android.os.Build

import javax.microedition.khronos.opengles.GL10

/**
 * OpenGL 版本检测工具
 */
object GlVersionChecker {
    private var isAboveGLES10 = false
    private var glVersion: GlVersion? = null
    private var checkPending = true

    /**
     * 检查 OpenGL ES 版本是否高于 1.0
     */
    fun isAboveGLES10(gl: GL10): Boolean {
        if (checkPending) {
            checkPending = false
            if (glVersion == null) {
                val version = gl.glGetString(GL10.GL_VERSION)

                // 处理模拟器的特殊情况
                glVersion = when {
                    // Checks run in order: a product name containing sdk forces 1.1 before the
                    // version string is looked at, and an unmatched string falls back to 3.1.
                    Build.PRODUCT.contains("sdk") -> GlVersion.PLOpenGLVersion1_1
                    // Only the first number.number match counts, so OpenGL ES 1.0 maps to 1.0
                    // here.
                    Regex("\\d+\\.\\d+").find(version)?.value == "1.0" -> GlVersion.PLOpenGLVersion1_0
                    version.contains("1.1") -> GlVersion.PLOpenGLVersion1_1
                    version.contains("2.0") -> GlVersion.PLOpenGLVersion2_0
                    version.contains("3.0") -> GlVersion.PLOpenGLVersion3_0
                    version.contains("3.1") -> GlVersion.PLOpenGLVersion3_1
                    // 默认使用最新版本
                    else -> GlVersion.PLOpenGLVersion3_1
                }

                Log.d("'$glVersion' found $version")

                val vendor = GLES20.glGetString(GLES20.GL_VENDOR) ?: "unknown"
                val renderer = GLES20.glGetString(GLES20.GL_RENDERER) ?: "unknown"
                Log.d("Vendor $vendor")
                Log.d("Render $renderer")
            }
            isAboveGLES10 = glVersion!! > GlVersion.PLOpenGLVersion1_0
        }
        return isAboveGLES10
    }
}
