/*
 * Checks the profile screen and each screen it opens against the stub server, signing in at the
 * start of every test. Some tests change server state, by submitting answers through post, by
 * sending feedback or by changing the password. They then reopen a screen to see the result. The
 * password test also checks that the user ends up signed out and that the old password stops
 * working. The last test listens on the shared Volley queue and checks the scheme of every queued
 * URL.
 */
package com.alvivex.onlineexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivex.onlineexam.application.MyApplication;
import com.alvivex.onlineexam.newwork.FragmentExamActivity;
import com.alvivex.onlineexam.profile.AttemptedExamsActivity;
import com.alvivex.onlineexam.profile.FeedbackListActivity;
import com.alvivex.onlineexam.profile.PurchasedExamsActivity;
import com.alvivex.onlineexam.profile.UserProfileActivity;
import com.alvivex.onlineexam.result.RulesActivity;
import com.alvivex.onlineexam.signin.LoginActivity;
import com.alvivex.onlineexam.signin.UserDetails;
import com.alvivex.onlineexam.welcome.EnquiryActivity;
import com.alvivex.onlineexam.welcome.SplashActivity;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile and the screens it opens. */
public class ProfileTest extends ScreenTestBase {

    @Test
    public void profileShowsTheUserAndOpensItsEntries() {
        signIn();
        UserProfileActivity profile = open(UserProfileActivity.class);
        waitForReply();
        // text takes a root view, so profile fields are read from the window's decor view.
        assertEquals("Asha Verma", text(profile.getWindow().getDecorView(), R.id.name));
        assertEquals("9876543210", text(profile.getWindow().getDecorView(), R.id.mobile));
        assertEquals("02/11/2026", text(profile.getWindow().getDecorView(), R.id.dor));
        // A fresh user has no attempts yet, so the count reads "0".
        assertEquals("0", text(profile.getWindow().getDecorView(), R.id.test_given));
        // Parallel arrays: tapping the i-th entry must start the i-th screen.
        int[] entries = {R.id.attempted_exam, R.id.purchased_exam, R.id.submit_feedback, R.id.feedback_list};
        Class<?>[] screens = {AttemptedExamsActivity.class, PurchasedExamsActivity.class, EnquiryActivity.class, FeedbackListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            profile.findViewById(entries[i]).performClick();
            started(profile, screens[i].asSubclass(android.app.Activity.class));
        }
    }

    @Test
    public void attemptedExamsListASubmittedAttempt() throws Exception {
        signIn();
        AttemptedExamsActivity before = open(AttemptedExamsActivity.class);
        waitForReply();
        // Before any submission, the attempted list shows the coming layout.
        assertEquals(View.VISIBLE, before.findViewById(R.id.cmng_layout).getVisibility());

        // Submits answers straight to the stub server, so the attempt exists without going through
        // the exam screens.
        post("action", "submitans", "paperid", "101", "userid", "1",
                "answer", "[1001-1-True]-[1002-2-3]-[1003-3-1-3]-[1004-4-2-1-X-X-X]");
        AttemptedExamsActivity after = open(AttemptedExamsActivity.class);
        waitForReply();
        View row = row((RecyclerView) after.findViewById(R.id.exams_list), 0);
        assertEquals("Physics Free Test", text(row, R.id.paper_name));
        assertEquals("Science", text(row, R.id.ct1e));
        assertEquals("foKku", text(row, R.id.ct1h));
        // The attempt scores 4 and is marked PASS in green.
        assertEquals("4", text(row, R.id.obtained_marks));
        assertEquals("PASS", text(row, R.id.pass_status));
        assertEquals(Color.parseColor("#297D0F"), ((TextView) row.findViewById(R.id.pass_status)).getCurrentTextColor());
    }

    @Test
    public void purchasedExamsShowThePriceAndStartTheTest() {
        signIn();
        PurchasedExamsActivity bought = open(PurchasedExamsActivity.class);
        waitForReply();
        View row = row((RecyclerView) bought.findViewById(R.id.exams_list), 0);
        assertEquals("Physics Practice Set", text(row, R.id.paper_name));
        // The price shows with a rupee sign in the marks field.
        assertEquals("₹ 99", text(row, R.id.max_marks));
        row.findViewById(R.id.take_test).performClick();
        Intent rules = started(bought, RulesActivity.class);
        assertEquals("103", rules.getStringExtra("PID"));
        assertEquals("20", rules.getStringExtra("TIME"));
        assertEquals("1", rules.getStringExtra("ISALLOW"));

        // Once a question of 103 is stored, the same tap opens the exam directly and still passes
        // ISALLOW.
        storeQuestionOf("103");
        row.findViewById(R.id.take_test).performClick();
        assertEquals("1", started(bought, FragmentExamActivity.class).getStringExtra("ISALLOW"));
    }

    @Test
    public void sentFeedbackShowsInTheListAndAnEmptyOneIsRefused() {
        signIn();
        EnquiryActivity enquiry = open(EnquiryActivity.class);
        EditText message = enquiry.findViewById(R.id.feedback);
        // Tapping send on an empty message sets an error and sends nothing.
        enquiry.findViewById(R.id.send).performClick();
        assertNotNull(message.getError());
        message.setText("Please add more algebra papers");
        enquiry.findViewById(R.id.send).performClick();
        waitForReply();
        // A reply with status "true" finishes the screen.
        assertTrue(enquiry.isFinishing());

        // The message just sent should be the first feedback row.
        FeedbackListActivity list = open(FeedbackListActivity.class);
        waitForReply();
        View row = row((RecyclerView) list.findViewById(R.id.exams_list), 0);
        assertEquals("Please add more algebra papers", text(row, R.id.feeds));
    }

    @Test
    public void changePasswordFiltersInputSignsOutAndReplacesThePassword() {
        signIn();
        UserProfileActivity profile = open(UserProfileActivity.class);
        waitForReply();
        profile.findViewById(R.id.change_password).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        // Input with a space and "!" is refused: the field shows "Error" and the dialog stays
        // open.
        input.setText("new pass!");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Error", input.getError().toString());
        assertTrue(dialog.isShowing());

        input.setText("newpass1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForReply();
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // A successful change signs out: isActive goes back to "0" and the splash screen starts.
        assertEquals("0", new UserDetails(profile).getIsActive());
        started(profile, SplashActivity.class);

        // Signing in with the old password afterwards must fail with the server's message.
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.mobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText("exam123");
        login.findViewById(R.id.login).performClick();
        waitForReply();
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUserIdPasswordAndResultsGoOverHttps() {
        signIn();
        List<String> urls = new ArrayList<>();
        // Records each request's URL when it is queued. HurlStack applies the api.url rewrite
        // later, so these are the URLs the screens built.
        MyApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) urls.add(request.getUrl());
        });
        open(AttemptedExamsActivity.class);
        open(UserProfileActivity.class).changePassword("newpass1");
        waitForReply();
        // Three requests are expected: those from opening the two screens and the one from
        // changePassword.
        assertEquals(3, urls.size());
        for (String url : urls) assertTrue(url, url.startsWith("https://"));
    }
}
