/*
 * Checks the random nonces used in request signatures and the clock offset learnt from a server
 * date. Setting a date string on one LCHttpSignature stores an offset that the next signature's
 * date then carries. The offset is static, so it is reset after each test.
 */
package com.lc.sign.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lc.lib.http.LCHttpSdk;
import com.lc.lib.http.http.LCHttpSignature;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The signing library's part of a request signature: the nonces and the learnt clock offset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LCSignTest {

    @After
    public void clearOffset() {
        // Puts the offset back to zero so it does not shift dates in later tests.
        LCSign.setTimeOffset(0);
    }

    @Test
    public void noncesAreFreshLettersAndDigitsAfterTheTime() {
        String a = LCHttpUtil.randomString(32), b = LCHttpUtil.randomString(32);
        // A nonce is 13 digits of millisecond time followed by 32 letters and digits.
        assertTrue(a, a.matches("\\d{13}[A-Za-z0-9]{32}"));
        // Only the random tails are compared, because two nonces made in the same millisecond
        // share their time.
        assertNotEquals(a.substring(13), b.substring(13));
        assertEquals(32, LCHttpUtil.randomStringTs(32).length());
    }

    @Test
    public void aServerDateSetsTheOffsetThatLaterSignedDatesCarry() throws Exception {
        LCHttpSdk.setAutoTiming(true);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        long hour = 3600_000L;
        // Feeds in a server date one hour ahead; with auto timing on, that hour becomes the
        // offset.
        new LCHttpSignature().setDateString(format.format(new Date(new Date().getTime() + hour)));
        assertEquals(hour, LCHttpSdk.getTimeOffset(), 2000);

        LCHttpSignature next = new LCHttpSignature();
        next.setDate(new Date());
        // The next date is shifted by the same hour; 2000 ms of slack allows for the clock moving
        // during the test.
        assertEquals(new Date().getTime() + hour, format.parse(next.getDateString()).getTime(), 2000.0);
    }
}
