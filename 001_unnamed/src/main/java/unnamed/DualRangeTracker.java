/*
 * Records a pair of ints. update always stores both as pending and sets hasUpdate. It copies each
 * value into savedFirst or savedSecond unless that value is Integer.MIN_VALUE, which means "leave
 * unchanged". When isReversed is set the pair is swapped: update(5, MIN_VALUE) leaves savedFirst
 * alone and sets savedSecond to 5.
 */
package unnamed;

public final class DualRangeTracker {
    public int savedFirst;
    public int savedSecond;
    public int pendingFirst;
    public int pendingSecond;
    public int minValue;
    public int maxValue;
    public boolean isReversed;
    public boolean hasUpdate;

    public final void update(int first, int second) {
        this.pendingFirst = first;
        this.pendingSecond = second;
        this.hasUpdate = true;
        if (this.isReversed) {
            if (second != Integer.MIN_VALUE) {
                this.savedFirst = second;
            }
            if (first != Integer.MIN_VALUE) {
                this.savedSecond = first;
                return;
            }
            return;
        }
        if (first != Integer.MIN_VALUE) {
            this.savedFirst = first;
        }
        if (second != Integer.MIN_VALUE) {
            this.savedSecond = second;
        }
    }
}
