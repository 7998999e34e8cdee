/*
 * Holds one bitmap finding for a view: the view's path, class and description, the bitmap's type,
 * index, dimensions and byte sizes, a changeable detail string and a timestamp. Equality and
 * hashing use path, description, type, index, size and detail only, so the same finding seen at
 * two different times on the same view counts as one.
 */
package com.tencent.bugly.proguard;

import java.util.Arrays;

public final class ExceedBitmapInfo {
    public final String viewPath;
    public final String viewClass;
    public final String viewDesc;
    public final int type;
    public final int index;
    public final int width;
    public final int height;
    public final int byteCount;
    public final long bitmapBytes;
    /**
     * The only non-final field, so it can be changed after construction; it takes part in equals
     * and hashCode, so changing it changes which findings match.
     */
    public String detail;
    public final long timestamp;

    @Override
    public final String toString() {
        // Emits one comma-separated record in the order timestamp, path, width, height, type,
        // index, description, class, byteCount, bitmapBytes, detail, with CRLF placed before the
        // closing brace, e.g. ExceedBitmapInfo{1000,root,200,100,0,1,...\r\n}.
        return "ExceedBitmapInfo{" +
                new StringBuffer(256).append(timestamp).append(",").append(viewPath).append(",").append(width).append(",").append(height).append(",").append(type).append(",")
                        .append(index).append(",").append(viewDesc).append(",").append(viewClass).append(",").append(byteCount).append(",").append(bitmapBytes).append(",")
                        .append(detail).append("\r\n").toString() +
                '}';
    }

    /**
     * The parameter named detail is stored in viewDesc, the parameter named tag is stored in
     * detail, and refIndex becomes index.
     */
    public ExceedBitmapInfo(String viewPath, String viewClass, String detail, int type, int refIndex, int width, int height, int byteCount, long bitmapBytes, String tag, long timestamp) {
        this.viewPath = viewPath;
        this.viewClass = viewClass;
        this.viewDesc = detail;
        this.type = type;
        this.index = refIndex;
        this.width = width;
        this.height = height;
        this.byteCount = byteCount;
        this.bitmapBytes = bitmapBytes;
        this.detail = tag;
        this.timestamp = timestamp;
    }

    /**
     * viewClass, bitmapBytes and timestamp are not compared, so two findings that differ only in
     * those fields are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ExceedBitmapInfo that = (ExceedBitmapInfo) obj;
        if (type != that.type) {
            return false;
        }
        if (index != that.index) {
            return false;
        }
        if (width != that.width) {
            return false;
        }
        if (height != that.height) {
            return false;
        }
        if (byteCount != that.byteCount) {
            return false;
        }
        if (!ObjectUtil.equals(viewPath, that.viewPath)) {
            return false;
        }
        if (!ObjectUtil.equals(viewDesc, that.viewDesc)) {
            return false;
        }
        return ObjectUtil.equals(detail, that.detail);
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the eight fields that equals compares, so equal objects get equal hashes;
        // the int fields are boxed into the array.
        return Arrays.hashCode(new Object[]{
                viewPath, viewDesc, type, index, width, height, byteCount, detail
        });
    }
}
