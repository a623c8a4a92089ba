/*
 * Buys the paid paper 102. buy signs in, taps the second row's buy button, confirms the dialog and
 * opens PayMentGateWay with the intent the list started. The gateway loads an HTML form of hidden
 * inputs into its WebView; postedForm reads them back by pattern and sha512 recomputes the hash
 * field. Each test then calls onPageFinished on the failure or success URL and follows the screen
 * that starts.
 */
package com.alvivex.onlineexam.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.ScreenTestBase;
import com.alvivex.onlineexam.exam.PaperListActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.Test;

/**
 * Buying a paid paper. The gateway is a billing service: the test plays its page finishing
 * through the WebView's own client, on the cancel URL (unpaid) or, here alone, on the success URL.
 */
public class PaymentTest extends ScreenTestBase {

    /**
     * Set by buy; webView and postedForm read from this screen, so buy must run first.
     */
    private PayMentGateWay gateway;

    /** Buy on the paid paper 102, "Yes, Pay", and the gateway screen with the form it posts. */
    private Intent buy() throws Exception {
        signIn();
        PaperListActivity papers = open(PaperListActivity.class, "CID", "11", "CNAME", "Physics");
        waitForReply();
        // The buy tap makes a request, so the wait comes before the dialog is pressed.
        row((RecyclerView) papers.findViewById(R.id.paper_list), 1).findViewById(R.id.buy_test).performClick();
        waitForReply();
        press(AlertDialog.BUTTON_POSITIVE);
        Intent intent = started(papers, PayMentGateWay.class);
        gateway = start(PayMentGateWay.class, intent);
        return intent;
    }

    private WebView webView() {
        // The WebView is taken as the first child of the content view.
        return (WebView) ((ViewGroup) gateway.findViewById(android.R.id.content)).getChildAt(0);
    }

    private Map<String, String> postedForm() {
        Map<String, String> fields = new HashMap<>();
        // The pattern matches each hidden input's exact single-quoted markup; an input written any
        // other way would not be picked up.
        Matcher m = Pattern.compile("<input name='([^']*)' type='hidden' value='([^']*)' />")
                .matcher(shadowOf(webView()).getLastLoadData().data);
        while (m.find()) fields.put(m.group(1), m.group(2));
        return fields;
    }

    private static String sha512(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes());
        // BigInteger(1, ...) reads the digest as positive, and %0128x pads to 128 hex digits, so
        // leading zero bytes keep the full length.
        return String.format("%0128x", new BigInteger(1, digest));
    }

    @Test
    public void buyingPostsTheGatewayFormAndAnUnpaidAnswerShowsTheFailure() throws Exception {
        Intent intent = buy();
        assertEquals("49", intent.getStringExtra("amount"));
        assertEquals("TXN1001", intent.getStringExtra("order_id"));
        Map<String, String> form = postedForm();
        assertEquals("49", form.get("amount"));
        assertEquals("Asha Verma", form.get("firstname"));
        assertEquals("asha@example.com", form.get("email"));
        assertEquals("9876543210", form.get("phone"));
        assertEquals("http://www.quizhub.example/PaySuccessM.cshtml?orderid=TXN1001", form.get("surl"));
        assertEquals("http://www.quizhub.example/PayFailM.cshtml", form.get("furl"));
        // Only the prefix of txnid is fixed, so it alone is checked and the hash is rebuilt from
        // the posted txnid.
        assertTrue(form.get("txnid").startsWith("TXN1001"));
        // Fields joined by "|": key, txnid, amount, the text "Demo Order", first name, email, ten
        // empty fields, then the salt.
        assertEquals(sha512("YOUR_MERCHANT_KEY|" + form.get("txnid") + "|49|Demo Order|Asha Verma|asha@example.com|||||||||||YOUR_MERCHANT_SALT"),
                form.get("hash"));

        // Finishing on furl counts as unpaid: the gateway starts PaymentFailed, and follow opens
        // it with that intent, which carries the amount and order id.
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), form.get("furl"));
        PaymentFailed failed = follow(gateway, PaymentFailed.class);
        assertEquals("49", text(failed.getWindow().getDecorView(), R.id.rupees));
        assertEquals("TXN1001", text(failed.getWindow().getDecorView(), R.id.order_id));
        failed.findViewById(R.id.done).performClick();
        assertTrue(failed.isFinishing());
        // Asked straight from the server, the second paper of the list, 102, is still not
        // purchased.
        assertEquals("0", new JSONArray(post("action", "test", "cid", "11", "userid", "1")).getJSONObject(1).getString("IsPurchased"));
    }

    @Test
    public void aPaidAnswerShowsTheSuccess() throws Exception {
        buy();
        // The success URL carries the order id in its query, and finishing on it leads to
        // PaymentSuccessFul.
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), postedForm().get("surl"));
        PaymentSuccessFul paid = follow(gateway, PaymentSuccessFul.class);
        assertEquals("TXN1001", text(paid.getWindow().getDecorView(), R.id.order_id));
    }
}
