/*
 * Checks the rules used to match a cached bundle: how two version strings compare, and when a
 * cached app counts as the same as a wanted one. Each rule is a static call on RnAppUtils, and the
 * app() helper builds the parameters for the identity checks.
 */
package com.lc.lib.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lc.lib.rn.dispatch.protocol.param.StartModuleParams;

import org.junit.Test;

import unnamed.RnAppUtils;

/**
 * The rules a cached bundle is matched by: the version comparison and the app identity (app id,
 * gray flag, panel).
 */
public class RnAppRulesTest {

    @Test
    public void versionsCompareBySegmentsNumerically() {
        // Segments compare as numbers, so 10 beats 9 even though "1.10.0" sorts before "1.9.3" as
        // text; a missing segment ranks lower, so "1.2" is below "1.2.1".
        assertTrue(RnAppUtils.isVersionAtLeast("1.10.0", "1.9.3"));
        assertFalse(RnAppUtils.isVersionAtLeast("1.2", "1.2.1"));
        assertTrue(RnAppUtils.isVersionAtLeast("1.2.1", "1.2"));
        // A null version passes against an empty one but fails against "1.0".
        assertTrue(RnAppUtils.isVersionAtLeast(null, ""));
        assertFalse(RnAppUtils.isVersionAtLeast(null, "1.0"));
    }

    @Test
    public void sameAppNeedsItsKeyItsGrayFlagAndANewEnoughBundle() {
        StartModuleParams cached = app("home", "1", "2.3.0");
        StartModuleParams wanted = app("home", "1", "2.2.9");
        assertTrue(RnAppUtils.isSameApp(cached, wanted));
        // The arguments are ordered: the first is the cached app, so a 2.2.9 bundle cannot stand
        // in for a wanted 2.3.0.
        assertFalse(RnAppUtils.isSameApp(wanted, cached));
        assertFalse(RnAppUtils.isSameApp(cached, app("mine", "1", "2.2.9")));
        assertFalse(RnAppUtils.isSameApp(cached, app("home", "2", "2.2.9")));
        assertFalse(RnAppUtils.isSameApp(cached, null));
    }

    /**
     * Sets only the three fields these rules read; every other field stays at its default.
     */
    private static StartModuleParams app(String key, String grayFlag, String bundleVersion) {
        StartModuleParams params = new StartModuleParams();
        params.moduleKey = key;
        params.grayFlag = grayFlag;
        params.bundleVersion = bundleVersion;
        return params;
    }
}
