/*
 * Provides 3x3 matrix math for chromatic adaptation, with every matrix held as nine floats in
 * column-major order, so index 3 starts the second column. adaptWhitePoint is the entry point. For
 * an RGB space whose white point differs from D50 beyond tolerance, computeAdaptationMatrix builds
 * a Bradford von Kries transform out of transformVector, invertMatrix3x3 and multiplyMatrix3x3.
 * That result is then multiplied with the space's own transform. The multiplyRow helpers give one
 * component of a matrix-vector product without writing to any array.
 */
package unnamed

import kotlin.math.abs

object ColorMatrixUtils {
        /**
         * Returns inverse(M) · diag(dst/src) · M for cone matrix M. Both white arrays are
         * overwritten in place with their cone responses, so callers must pass arrays they can
         * lose. M itself is only read. A zero source component gives Inf or NaN rather than an
         * exception.
         */
        @JvmStatic
        fun computeAdaptationMatrix(matrix: FloatArray, srcWhite: FloatArray, dstWhite: FloatArray): FloatArray {
                // Convert white points to cone response space
        transformVector(matrix, srcWhite)
        transformVector(matrix, dstWhite)

                // Scale (von Kries)
        val scale = floatArrayOf(
            dstWhite[0] / srcWhite[0],
            dstWhite[1] / srcWhite[1],
            dstWhite[2] / srcWhite[2]
        )

        // The array built below is diag(scale) times matrix. In column-major order entry k sits in
        // row k % 3, so row i is multiplied by scale[i].
        val inverted = invertMatrix3x3(matrix)
        return multiplyMatrix3x3(inverted, floatArrayOf(
            scale[0] * matrix[0], scale[1] * matrix[1], scale[2] * matrix[2],
            scale[0] * matrix[3], scale[1] * matrix[4], scale[2] * matrix[5],
            scale[0] * matrix[6], scale[1] * matrix[7], scale[2] * matrix[8]
        ))
    }

        /**
         * Replaces vector with matrix · vector. x, y and z are copied first because the later rows
         * must read the original components, not the ones already overwritten.
         */
        @JvmStatic
        fun transformVector(matrix: FloatArray, vector: FloatArray) {
        val x = vector[0]
        val y = vector[1]
        val z = vector[2]
        vector[0] = matrix[0] * x + matrix[3] * y + matrix[6] * z
        vector[1] = matrix[1] * x + matrix[4] * y + matrix[7] * z
        vector[2] = matrix[2] * x + matrix[5] * y + matrix[8] * z
    }

        /**
         * Computes the inverse as cofactors divided by the determinant. A singular matrix (det 0)
         * yields Inf or NaN entries, not an error. The result has matrix.size entries, and only
         * the first nine are filled.
         */
        @JvmStatic
        fun invertMatrix3x3(matrix: FloatArray): FloatArray {
        val cofactor00 = matrix[4] * matrix[8] - matrix[5] * matrix[7]
        val cofactor01 = matrix[7] * matrix[2] - matrix[1] * matrix[8]
        val cofactor02 = matrix[1] * matrix[5] - matrix[4] * matrix[2]
        val det = matrix[0] * cofactor00 + matrix[3] * cofactor01 + matrix[6] * cofactor02
        val result = FloatArray(matrix.size)
        result[0] = cofactor00 / det
        result[1] = cofactor01 / det
        result[2] = cofactor02 / det
        result[3] = (matrix[6] * matrix[5] - matrix[3] * matrix[8]) / det
        result[4] = (matrix[8] * matrix[0] - matrix[6] * matrix[2]) / det
        result[5] = (matrix[2] * matrix[3] - matrix[5] * matrix[0]) / det
        result[6] = (matrix[3] * matrix[7] - matrix[6] * matrix[4]) / det
        result[7] = (matrix[6] * matrix[1] - matrix[7] * matrix[0]) / det
        result[8] = (matrix[0] * matrix[4] - matrix[3] * matrix[1]) / det
        return result
    }


        /**
         * Column-major product A · B. For example, with A the identity the result equals B element
         * for element.
         */
        @JvmStatic
        fun multiplyMatrix3x3(matrixA: FloatArray, matrixB: FloatArray): FloatArray {
        return floatArrayOf(
            matrixA[0] * matrixB[0] + matrixA[3] * matrixB[1] + matrixA[6] * matrixB[2],
            matrixA[1] * matrixB[0] + matrixA[4] * matrixB[1] + matrixA[7] * matrixB[2],
            matrixA[2] * matrixB[0] + matrixA[5] * matrixB[1] + matrixA[8] * matrixB[2],
            matrixA[0] * matrixB[3] + matrixA[3] * matrixB[4] + matrixA[6] * matrixB[5],
            matrixA[1] * matrixB[3] + matrixA[4] * matrixB[4] + matrixA[7] * matrixB[5],
            matrixA[2] * matrixB[3] + matrixA[5] * matrixB[4] + matrixA[8] * matrixB[5],
            matrixA[0] * matrixB[6] + matrixA[3] * matrixB[7] + matrixA[6] * matrixB[8],
            matrixA[1] * matrixB[6] + matrixA[4] * matrixB[7] + matrixA[7] * matrixB[8],
            matrixA[2] * matrixB[6] + matrixA[5] * matrixB[7] + matrixA[8] * matrixB[8]
        )
    }

        /**
         * Gives row 0 of matrix · (x, y, z), the same value transformVector writes to index 0. The
         * Y and Z variants below give rows 1 and 2.
         */
        @JvmStatic
        fun multiplyRowX(x: Float, y: Float, z: Float, matrix: FloatArray): Float {
        return x * matrix[0] + y * matrix[3] + z * matrix[6]
    }

        @JvmStatic
        fun multiplyRowY(x: Float, y: Float, z: Float, matrix: FloatArray): Float {
        return x * matrix[1] + y * matrix[4] + z * matrix[7]
    }

        @JvmStatic
        fun multiplyRowZ(x: Float, y: Float, z: Float, matrix: FloatArray): Float {
        return x * matrix[2] + y * matrix[5] + z * matrix[8]
    }

        /**
         * Compares only chromaticity x and y, each within 1e-3. For example, x values 0.3457 and
         * 0.3462 differ by 0.0005 and count as equal.
         */
        @JvmStatic
        fun isWhitePointEqual(white1: WhitePoint, white2: WhitePoint): Boolean {
        if (white1 === white2) {
            return true
        }
        val epsilon = 1e-3f
        return abs(white1.x - white2.x) < epsilon &&
                abs(white1.y - white2.y) < epsilon
    }

        @JvmStatic
        fun adaptWhitePoint(source: ColorSpace): ColorSpace {
        // Non-RGB spaces, and RGB spaces already at D50, are returned as the same object.
        if (source.model == ColorModel.Rgb) {
            val rgb = source as Rgb
            if (!isWhitePointEqual(rgb.whitePoint, Illuminant.D50)) {
                val targetWhite = Illuminant.D50.toXyz()
                val adaptedMatrix = computeAdaptationMatrix(
                    Adaptation.Bradford.transform,
                    rgb.whitePoint.toXyz(),
                    targetWhite
                )
                // Applies the adaptation after the space's own transform, so the new space maps
                // straight to the D50-adapted result.
                val newMatrix = multiplyMatrix3x3(adaptedMatrix, rgb.transform)
                // The copy keeps name, primaries, transfer functions, range and transfer
                // parameters. Only the white point and transform change.
                return Rgb(
                    rgb.name,
                    rgb.primaries,
                    Illuminant.D50,
                    newMatrix,
                    rgb.oetf,
                    rgb.eotf,
                    rgb.min,
                    rgb.max,
                    rgb.transferParameters,
                    -1
                )
            }
        }
        return source
    }
}
