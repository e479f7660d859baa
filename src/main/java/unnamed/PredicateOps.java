/*
 * Combines androidx Predicates into new lambdas that test only when called, and that stop early
 * the way && and || do.
 */
package unnamed;

import androidx.core.util.Predicate;

import java.util.Objects;

/**
 * Combinations of androidx Predicates, as Predicate's own default methods make them.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class PredicateOps {

    // Only other is null-checked at once, so a missing other fails here and not at test time; a
    // null first fails only when the lambda is tested.
    public static Predicate and(Predicate first, Predicate other) {
        Objects.requireNonNull(other);
        return t -> first.test(t) && other.test(t);
    }

    public static Predicate or(Predicate first, Predicate other) {
        Objects.requireNonNull(other);
        return t -> first.test(t) || other.test(t);
    }

    public static Predicate negate(Predicate predicate) {
        return t -> !predicate.test(t);
    }

    public static boolean isEqual(Object target, Object object) {
        return Objects.equals(target, object);
    }
}
