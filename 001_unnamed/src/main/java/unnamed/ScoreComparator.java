/*
 * Comparator that scores each candidate against one fixed target with a shared Scorer.
 */
package unnamed;

import java.util.Comparator;

// Orders candidates by descending score against the target.
public final class ScoreComparator implements Comparator {
    public final Scorer scorer;
    public final Candidate target;

    public ScoreComparator(Scorer scorer, Candidate candidate) {
        this.scorer = scorer;
        this.target = candidate;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        Candidate first = (Candidate) lhs;
        Candidate second = (Candidate) rhs;
        Scorer scorer = this.scorer;
        Candidate target = this.target;
        // Each comparison calls score twice, and no scores are cached between comparisons.
        float scoreLhs = scorer.score(first, target);
        float scoreRhs = scorer.score(second, target);
        // Arguments are swapped: if lhs scores 0.9 and rhs scores 0.4, Float.compare(0.4, 0.9) is
        // negative, so lhs sorts earlier.
        return Float.compare(scoreRhs, scoreLhs);
    }
}
