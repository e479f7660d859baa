/*
 * Tests a Uri by passing it, together with the stored string, to IntentSanitizer.Builder.h. and,
 * or and negate build combined predicates through PredicateOps.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriMatchPredicate implements Predicate {

    public final String value;

    public UriMatchPredicate(String value) {
        this.value = value;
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
    public final boolean test(final Object uri) {
        // A non-null argument that is not a Uri throws ClassCastException here.
        return IntentSanitizer.Builder.h(value, (Uri) uri);
    }

}
