/*
 * Tests whether an object equals a fixed target through PredicateOps.isEqual. and, or and negate
 * build combined predicates through PredicateOps, with this predicate as the first operand.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class EqualsPredicate implements Predicate {

    public final Object target;

    public EqualsPredicate(Object target) {
        this.target = target;
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateOps.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateOps.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateOps.or(this, other);
    }

    @Override
    public final boolean test(final Object object) {
        return PredicateOps.isEqual(target, object);
    }

}
