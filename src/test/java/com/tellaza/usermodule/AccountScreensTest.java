/*
 * Opens each account screen by its ARouter route, after AccountJobs.start has prepared HTTP,
 * storage and the route tables, and builds the activity from the started intent. The first test
 * checks that each screen's layout root carries a data binding, and the masked phone text on the
 * verification screen. The second test checks how the user-name field handles a character typed at
 * its limit, and that the parent distributor given to the registration form reaches the scan
 * intent.
 */
package com.tellaza.usermodule;

import static com.tellaza.usermodule.AccountJobs.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellaza.usermodule.activity.RegistrationSecondActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Each account screen opens by its route, with its layout bound through DataBindingUtil. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /** Before LcdApplication starts, so that its HTTP init takes the stand-in server as host. */
    @BeforeClass
    public static void startServer() {
        // Called only to create the shared server before the app's HTTP setup runs; the returned
        // instance is not kept here.
        StandInServer.shared();
    }

    @Test
    public void eachAccountRouteOpensItsScreenWithItsLayout() throws Exception {
        Application app = start();
        for (String name : new String[]{"ChoseRegionActivity", "ChoseProvinceActivity", "RegistrationFirstActivity",
                "RegistrationSecondActivity", "VerificationActivity", "ForgetPasswordActivity", "EmptyPageView"}) {
            // Every route gets the same country extras; routes that ignore them still open.
            Postcard route = ARouter.getInstance().build("/userModule/" + name)
                    .withString("countryCode", "BR").withString("countryName", "Brazil");
            // The verification screen also needs the account type and the user name whose masked
            // form it shows.
            if (name.equals("VerificationActivity")) {
                route.withBoolean("accountType", false).withString("mUserName", "21987650123");
            }
            route.navigation();
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Keeps only the text after the last dot, so ".activity.ChoseRegionActivity" compares
            // as "ChoseRegionActivity".
            assertEquals(name, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            // The first child of android.R.id.content is the root of the inflated layout, and
            // getBinding returns non-null only for a root bound through DataBindingUtil.
            View root = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertNotNull(name, DataBindingUtil.getBinding(root));
            if (name.equals("VerificationActivity")) {
                // The string's trailing space stays (aapt trims it unless quoted).
                assertEquals("A verification code was sent to +55 219****0123",
                        ((TextView) screen.findViewById(R.id.valide_code_tip)).getText().toString());
            }
        }
    }

    /** A bracket typed at the user name's limit is escaped without a crash; the scan for an inviter keeps the bound distributor. */
    @Test
    public void registrationKeepsTheUserNameAndTheDistributor() {
        Application app = start();
        ARouter.getInstance().build("/userModule/RegistrationSecondActivity")
                .withString("countryCode", "BR").withString("countryName", "Brazil")
                .withString("parentCode", "D100").withString("parentName", "Rio Distribution").navigation();
        Activity screen = Robolectric.buildActivity(RegistrationSecondActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        EditText name = screen.findViewById(R.id.account_username);
        // Typing 64 characters whose last is "<" leaves 64 characters, 63 "a" and then "&", with
        // no exception.
        name.setText("a".repeat(63) + "<");
        assertEquals("a".repeat(63) + "&", name.getText().toString());
        // The scan for an inviter is started with the parentCode and parentName that the route
        // gave the form.
        screen.findViewById(R.id.fill_in_the_inviter).performClick();
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals("D100", scan.getStringExtra("parentCode"));
        assertEquals("Rio Distribution", scan.getStringExtra("parentName"));
    }
}
