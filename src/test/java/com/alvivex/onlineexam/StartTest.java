/*
 * Checks SplashActivity's routing: with no stored user it starts LoginActivity, and once
 * UserDetails marks the user active, a newly built splash starts DashBoardActivity. It needs no
 * server, so it does not extend ScreenTestBase.
 */
package com.alvivex.onlineexam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvivex.onlineexam.signin.LoginActivity;
import com.alvivex.onlineexam.signin.UserDetails;
import com.alvivex.onlineexam.welcome.DashBoardActivity;
import com.alvivex.onlineexam.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes by UserDetails. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A new splash is built on each call, so each call chooses again from what UserDetails holds
     * at that moment.
     */
    private String next() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginOrDashboard() {
        assertEquals(LoginActivity.class.getName(), next());
        new UserDetails(RuntimeEnvironment.getApplication()).setIsActive("1");
        assertEquals(DashBoardActivity.class.getName(), next());
    }
}
