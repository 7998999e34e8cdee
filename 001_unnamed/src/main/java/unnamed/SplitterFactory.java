/*
 * Splits text on a character matcher: ofChar wraps one separator in a MatcherSplitStrategy, and
 * split drives a MatcherSplittingIterator over the input, collecting each piece into an
 * unmodifiable list. Each iterator copies the factory's strategy and limit when it is created and
 * keeps its own offset into the sequence.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An object that divides strings into substrings.
 */
public final class SplitterFactory {
    public final int limit;
    public final MatcherSplitStrategy splitterSource;
    public final CharacterMatcher strategy;

    /**
     * Iterator over the split strings.
     */
    public abstract static class SplittingIterator extends ComputingIterator<String> {
        public final CharacterMatcher strategy;
        public int offset = 0;
        public int limit;
        public final CharSequence sequence;

        public SplittingIterator(SplitterFactory splitter, CharSequence input) {
            super();
            this.state = ComputingIterator.State.NOT_READY;
            this.strategy = splitter.strategy;
            this.limit = splitter.limit;
            this.sequence = input;
        }
    }

    public SplitterFactory(MatcherSplitStrategy splittable) {
        // Every factory built here carries NoneMatcher and an Integer.MAX_VALUE limit, which each
        // iterator copies.
        this.strategy = CharacterMatcher.NoneMatcher.INSTANCE;
        this.limit = Integer.MAX_VALUE;
        this.splitterSource = splittable;
    }

    public static SplitterFactory ofChar(char separator) {
        CharacterMatcher.SingleCharMatcher matcher = new CharacterMatcher.SingleCharMatcher(separator);
        return new SplitterFactory(new MatcherSplitStrategy(matcher));
    }

    public final List<String> split(CharSequence sequence) {
        // The getClass calls throw NullPointerException at once when the sequence or the split
        // source is null, before any iteration.
        sequence.getClass();
        MatcherSplitStrategy splitSource = this.splitterSource;
        splitSource.getClass();
        ComputingIterator<String> iterator = new MatcherSplittingIterator(splitSource, this, sequence);
        ArrayList arrayList = new ArrayList();
        while (iterator.hasNext()) {
            arrayList.add(iterator.next());
        }
        return Collections.unmodifiableList(arrayList);
    }
}
