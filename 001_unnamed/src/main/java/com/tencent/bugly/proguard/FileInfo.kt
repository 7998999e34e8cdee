/*
 * Pairs a file path with two delete flags and gives it value equality: instances with the same
 * path and flags are equal, hash alike and print the same text.
 */
package com.tencent.bugly.proguard

class FileInfo(internal val filePath: String, internal val delWhenFail: Boolean) {

    /**
     * Fixed at true for every instance, so it never tells two objects apart in equals or hashCode.
     */
    internal val delWhenSuccess = true

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is FileInfo) {
            this.filePath == other.filePath && this.delWhenSuccess == other.delWhenSuccess && this.delWhenFail == other.delWhenFail
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = this.filePath.hashCode()
        result = result * 31 + if (this.delWhenSuccess) 1 else 0
        result = result * 31 + if (this.delWhenFail) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FileInfo(filePath=${this.filePath}, delWhenSuccess=${this.delWhenSuccess}, delWhenFail=${this.delWhenFail})"
    }
}
