package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.fennenor.BeforeLogin.BackEnd.POPUPMessageService;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.BeforeLogin.common.HomeBeforeLogin;
import com.fennenor.R;
import com.fennenor.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PublicTest extends AppTest {

    /** HomeActivity showing HomeBeforeLogin, as the launcher opens it. */
    static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.shown() instanceof HomeBeforeLogin);
        return home;
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : text(d.getWindow().getDecorView());
    }

    @Test
    public void popupNoticeIsFetchedThenShown() throws Exception {
        home();
        // the first visit of the day saves the server date and starts the notice service
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(POPUPMessageService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(POPUPMessageService.class).create().startCommand(0, 1);
        waitFor(() -> new com.fennenor.BeforeLogin.BackEnd.SQL_DataBaseClass4(RuntimeEnvironment.getApplication()).sampleGettingMB().getCount() == 1);
        home();
        waitFor(() -> dialogText().contains("Public dealing hours"));
    }

    @Test
    public void loginTileOffersNewerVersion() throws Exception {
        StandInServer.db().find("ApkVersions", "AppId", "YOUR_APP_ID").put("ApkVersion", "3.7.0");
        HomeActivity home = home();
        home.findViewById(R.id.ll_login_icon).performClick();
        waitFor(() -> dialogText().contains("A new version 3.7.0"));
    }
}
