package com.lc.bs.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/**
 * A bundle patch (bsdiff) applied to the cached bundle, as the RN download does. Run in the
 * Robolectric sandbox, as the RN download test is: the JVM loads libLCBSPatch for one class loader only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LCBSPatchTest {
    private static final String OLD = "var bundle = 'version 1'; render(home);\n";
    private static final String NEW = "var bundle = 'version 2'; render(home, settings);\n";
    /** bsdiff's patch from OLD to NEW. */
    private static final String PATCH = "QlNESUZGNDArAAAAAAAAADIAAAAAAAAAMgAAAAAAAABCWmg5MUFZJlNZZMevvgAABdAASBgAQCAAIYaBmgxWybi7kinChIMmPX3wQlpoOTFBWSZTWfSKQHQAAADhAWgQEAAAIAIAIAAho02kIYDRrAat8XckU4UJD0ikB0BCWmg5MUFZJlNZd29ZvAAAAdmAABAAIAAIAqEMACAAMQZMQQNDaltJgWeLuSKcKEg7t6zeAA==";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void patchTurnsTheOldBundleIntoTheNewOne() throws Exception {
        File old = dir.newFile("old.js"), patch = dir.newFile("patch"), merged = new File(dir.getRoot(), "new.js");
        Files.write(old.toPath(), OLD.getBytes(StandardCharsets.UTF_8));
        Files.write(patch.toPath(), Base64.getDecoder().decode(PATCH));

        assertEquals(200, LCBSPatch.patchBundleJs(old.getPath(), merged.getPath(), patch.getPath()));
        assertEquals(NEW, new String(Files.readAllBytes(merged.toPath()), StandardCharsets.UTF_8));

        Files.write(patch.toPath(), "not a patch".getBytes(StandardCharsets.UTF_8));
        assertNotEquals(200, LCBSPatch.patchBundleJs(old.getPath(), merged.getPath(), patch.getPath()));
    }
}
