/*
 * Checks that the launcher ends at the home activity showing HomeBeforeLogin. The splash is set
 * up, the test waits for it to finish, and then it follows the activity the splash started until
 * the home activity shows that screen.
 */
package com.fennenor;

import static org.junit.Assert.assertTrue;

import com.fennenor.AfterLogin.Common.Splash_Activity;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.BeforeLogin.common.HomeBeforeLogin;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void launcherReachesHomeBeforeLogin() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        waitFor(splash::isFinishing);
        HomeActivity home = next(splash, HomeActivity.class);
        waitFor(() -> home.shown() instanceof HomeBeforeLogin);
    }
}
