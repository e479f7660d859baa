/*
 * Matches class names against a wildcard pattern in which ? stands for one character and * for any
 * run of characters.
 */
package unnamed;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.serialization.ClassNameMatcher;

/**
 * Matches a class name with a wildcard pattern.
 */
public final class WildcardClassNameMatcher implements ClassNameMatcher {

    public final String pattern;

    public WildcardClassNameMatcher(final String pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean matches(String className) {
        // The dot is literal and * also spans dots, so "java.*" matches
        // "java.util.concurrent.Future".
        return FilenameUtils.wildcardMatch(className, pattern);
    }

}
