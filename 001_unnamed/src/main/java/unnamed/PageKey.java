/*
 * Identifies a page by path and index so that it can serve as a hash key. It prints as
 * "path:index".
 */
package unnamed;

public final class PageKey {
    public String path;
    public int index;

    public PageKey() {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class c = o.getClass();
            if (PageKey.class == c) {
                PageKey other = (PageKey) o;
                if (index != other.index) {
                    return false;
                }
                if (!path.equals(other.path)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For path "a" (hash 97) and index 2 this gives 97*31+2 = 3009.
        return path.hashCode() * 31 + index;
    }

    @Override
    public final String toString() {
        return path + ":" + index;
    }

    public PageKey(String path, int index) {
        this.path = path;
        this.index = index;
    }
}
