package com.alvivex.onlineexam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivex.onlineexam.application.MyApplication;
import com.alvivex.onlineexam.database.DatabaseHelper;
import com.alvivex.onlineexam.model.QuestionData;
import com.alvivex.onlineexam.signin.UserDetails;

import examserver.ExamServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Screens as the app opens them, against stubs/server started on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected ExamServer server;

    @Before
    public void startServer() throws Exception {
        server = new ExamServer(new File("stubs/server"), 0);
        System.setProperty("api.url", server.url());
    }

    @After
    public void stopServer() {
        // A reply still on its way must not reach the next test's screens.
        MyApplication.getInstance().getRequestQueue().cancelAll(request -> true);
        MyApplication.getInstance().getRequestQueue().stop();
        server.stop();
        System.clearProperty("api.url");
    }

    /** The seed's user, as a sign-in leaves it. */
    protected static void signIn() {
        UserDetails user = new UserDetails(RuntimeEnvironment.getApplication());
        user.setId("1");
        user.setName("Asha Verma");
        user.setMobile("9876543210");
        user.setEmail("asha@example.com");
        user.setIsActive("1");
    }

    /** One stored question of the paper, as an earlier opening of its exam leaves it. */
    protected static void storeQuestionOf(String paper) {
        ArrayList<QuestionData> stored = new ArrayList<>();
        stored.add(new QuestionData("1", "1031", "2", "q", "", "", "B", "", "", "", "", "", "", "", "", "~", new ArrayList<>(), "0"));
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertQuestion(stored, paper);
    }

    /** Runs the main looper, a little time at a time, until done holds (10 s at most). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the loading dialogs of the requests have closed. */
    protected static void waitForReply() {
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!(dialog instanceof AlertDialog) && dialog.isShowing()) return false;
            }
            return true;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return start(screen, intent);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Checks that from started screen next and opens that screen with the same intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = started(from, next);
        return start(next, intent);
    }

    protected static Intent started(Activity from, Class<? extends Activity> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Posts a form to the server as the app does, and returns the reply. */
    protected String post(String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The first view of a type under root, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses a button of the dialog on top, as a finger would. */
    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row view of a list at position, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
