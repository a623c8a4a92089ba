/*
 * Drives the sign-in form against the test server. submit opens LoginActivity, fills in mobile and
 * password and clicks login, and each test waits for the loading dialogs to close before it checks
 * which screen was started and what UserDetails now holds.
 */
package com.alvivex.onlineexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alvivex.onlineexam.signin.LoginActivity;
import com.alvivex.onlineexam.signin.UserDetails;
import com.alvivex.onlineexam.welcome.DashBoardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in against the server. */
public class SignInTest extends ScreenTestBase {

    /**
     * Returns right after the click, while the request may still be on its way, so callers run
     * waitForReply before they read any result.
     */
    private LoginActivity submit(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensTheDashboard() {
        LoginActivity login = submit("9876543210", "exam123");
        waitForReply();
        started(login, DashBoardActivity.class);
        // The values are read back through a new UserDetails, so the sign-in must have stored them
        // and not just kept them on the screen.
        UserDetails user = new UserDetails(login);
        assertEquals("1", user.getId());
        assertEquals("Asha Verma", user.getName());
        assertEquals("asha@example.com", user.getEmail());
        assertEquals("1", user.getIsActive());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageOnTheForm() {
        LoginActivity login = submit("9876543210", "nope");
        waitForReply();
        // The toast carries the server's own message text, no screen is started and the form stays
        // open for another try.
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        // A password of a single space counts as empty: the field gets an error and no loading
        // dialog ever shows, so no request went out.
        LoginActivity login = submit("9876543210", " ");
        assertNotNull(((EditText) login.findViewById(R.id.password)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
