/*
 * Each invoke builds a new array of count MP1 descriptors through UP1.b, one for each of the first
 * count names in descriptor.e, each named classPrefix plus a dot plus that name.
 */
package unnamed;

public final class DescriptorFactory implements Qk0 {
    public final int count;
    public final String classPrefix;
    public final a60 descriptor;

    public DescriptorFactory(int count, String classPrefix, a60 descriptor) {
        this.count = count;
        this.classPrefix = classPrefix;
        this.descriptor = descriptor;
    }

    @Override // unnamed.Qk0
    public final Object invoke() {
        int count = this.count;
        MP1[] descriptors = new MP1[count];
        for (int i = 0; i < count; i++) {
            // Example: with prefix "A" and e[0] equal to "X", element 0 is named "A.X"; a count
            // larger than e's length throws ArrayIndexOutOfBoundsException.
            descriptors[i] = UP1.b(this.classPrefix + "." + this.descriptor.e[i], B32.d.a, new MP1[0], new TP1());
        }
        return descriptors;
    }
}
