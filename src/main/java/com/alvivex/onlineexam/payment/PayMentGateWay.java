/*
 * Starts a hosted checkout inside a WebView that fills the whole screen. onCreate copies the
 * intent extras into fields and calls process_payment. process_payment fills params, derives a
 * transaction id, signs the fields with a SHA-512 hash, sets up the WebView, and passes the fields
 * to webview_ClientPost. webview_ClientPost loads a page whose form submits itself by POST. When a
 * page finishes loading at the success URL or the failure URL, the WebViewClient opens
 * PaymentSuccessFul or PaymentFailed with the amount and order id, then closes this activity.
 * Script in the loaded page can also report results through a JavaScript bridge.
 */
package com.alvivex.onlineexam.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PayMentGateWay extends Activity {
    /**
     * These fields are static, so every instance of this activity shares them, and each new
     * onCreate overwrites them.
     */
    static String getFirstName;
    static String mobile;
    static String userid;
    static String getEmailAddress;
    static String getRechargeAmt;
    static String amount;
    static String email;
    static String order_id;
    /**
     * onPageFinished matches this value against the loaded URL by exact string equality, so any
     * difference in the URL means no match.
     */
    String SUCCESS_URL;
    String FAILED_URL;
    private ArrayList<String> post_val = new ArrayList<String>();
    private String post_Data = "";
    final Activity activity = this;
    WebView webView;
    private String tag = "PayMentGateWay";
    ProgressDialog pDialog;
    String merchant_key = "YOUR_MERCHANT_KEY";
    String salt = "YOUR_MERCHANT_SALT";
    String action1 = "";
    String base_url = "https://secure.payu.in";
    String hashString = "";
    private String hashSequence;
    private String mServiceProvider = "payu_paisa";
    ProgressDialog progressDialog;
    /**
     * Created while the activity is being constructed on the main thread, so posted work runs on
     * the UI thread.
     */
    Handler mHandler = new Handler();
    Map<String, String> params;
    private String hash;
    static String getNumber;
    static String order_Id;
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(activity);
        // A window feature must be requested before setContentView, or the framework throws
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        webView = new WebView(this);
        setContentView(webView);

        Intent i = getIntent();

        order_Id = i.getStringExtra("order_id");
        getFirstName = i.getStringExtra("name");
        mobile = i.getStringExtra("mobile");
        userid = i.getStringExtra("userid");
        getEmailAddress = i.getStringExtra("email");
        getRechargeAmt = i.getStringExtra("amount");
        order_id = i.getStringExtra("order_id");
        // The order id is appended to the pay_url extra. For example, pay_url "P/" with order_id
        // "42" gives "P/42".
        SUCCESS_URL = i.getStringExtra("pay_url") + order_Id;
        FAILED_URL = i.getStringExtra("cancelUrl");
        process_payment();
    }

    public void process_payment() {
        params = new HashMap<String, String>();
        params.put("key", merchant_key);
        params.put("amount", getRechargeAmt);
        params.put("productinfo", "Demo Order");
        params.put("firstname", getFirstName);
        params.put("email", getEmailAddress);
        params.put("phone", mobile);
        params.put("surl", SUCCESS_URL);
        params.put("furl", FAILED_URL);
        String lastName = "Doe";
        params.put("lastname", lastName);
        params.put("address1", "");
        params.put("address2", "");
        params.put("city", "");
        params.put("state", "");
        params.put("country", "");
        params.put("zipcode", "");
        params.put("service_provider", mServiceProvider);
        Log.d("tag", params.toString());
        String txnid = "";

        {

            // The transaction id is the order id followed by the first 5 hex characters of a
            // SHA-256 over a random int joined with the current Unix seconds. For example, order
            // "42" gives "42" plus five hex digits.
            String random = Integer.toString(new Random().nextInt());
            txnid = order_id + hashCal("SHA-256", random + System.currentTimeMillis() / 1000).substring(0, 5);
            params.put("txnid", txnid);
        }

        {

            hash = "";
            // The fields listed here are appended to hashString in this order, each followed by
            // "|". Missing fields, such as every udf key, add nothing but the separator. The salt
            // comes last. So after the email value there are eleven pipes,
            // "...|email|||||||||||salt".
            String hashSequence = "key|txnid|amount|productinfo|firstname|email|udf1|udf2|udf3|udf4|udf5|udf6|udf7|udf8|udf9|udf10";

            String[] hashVarSeq = hashSequence.split("\\|");

            for (String part : hashVarSeq) {
                // empty() counts null and whitespace-only values as missing, so they leave an
                // empty slot between separators.
                hashString = (empty(params.get(part))) ? hashString.concat("") : hashString.concat(params.get(part));
                hashString = hashString.concat("|");
            }

            hashString = hashString.concat(salt);

            hash = hashCal("SHA-512", hashString);

            Log.d("HASH", hash);
            // action1 becomes the action of the auto-submitted form.
            action1 = base_url.concat("/_payment");
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();

                // Each outcome starts its result screen with "RUP" and "OID" extras, then finish()
                // removes this activity from the back stack.
                if (url.equals(SUCCESS_URL)) {
                    Intent intent = new Intent(PayMentGateWay.this, PaymentSuccessFul.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("RUP", getRechargeAmt);
                    bundle.putString("OID", order_Id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();

                }
                if (url.equals(FAILED_URL)) {
                    Intent intent = new Intent(PayMentGateWay.this, PaymentFailed.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("RUP", getRechargeAmt);
                    bundle.putString("OID", order_Id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // onPageStarted can fire once for each page load, so the dialog is shown only if
                // it is not already showing.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

            }
        });

        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        // Clearing history and cache, together with LOAD_NO_CACHE above, makes each checkout load
        // fresh pages.
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        // Page script reaches this object as a global under the given name. On newer platforms
        // only methods marked @JavascriptInterface can be called.
        webView.addJavascriptInterface(new PayUJavaScriptInterface(), "PayUMoney");

        // Copies every params entry into the form fields, turning null or blank values into "",
        // and adds the computed hash.
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("hash", hash);
        mapParams.put("txnid", empty(params.get("txnid")) ? "" : params.get("txnid"));
        mapParams.put("key", merchant_key);
        mapParams.put("amount", empty(params.get("amount")) ? "" : params.get("amount"));
        mapParams.put("firstname", empty(params.get("firstname")) ? "" : params.get("firstname"));
        mapParams.put("email", empty(params.get("email")) ? "" : params.get("email"));
        mapParams.put("phone", empty(params.get("phone")) ? "" : params.get("phone"));
        mapParams.put("productinfo", empty(params.get("productinfo")) ? "" : params.get("productinfo"));
        mapParams.put("surl", empty(params.get("surl")) ? "" : params.get("surl"));
        mapParams.put("furl", empty(params.get("furl")) ? "" : params.get("furl"));
        mapParams.put("lastname", empty(params.get("lastname")) ? "" : params.get("lastname"));
        mapParams.put("address1", empty(params.get("address1")) ? "" : params.get("address1"));
        mapParams.put("address2", empty(params.get("address2")) ? "" : params.get("address2"));
        mapParams.put("city", empty(params.get("city")) ? "" : params.get("city"));
        mapParams.put("state", empty(params.get("state")) ? "" : params.get("state"));
        mapParams.put("country", empty(params.get("country")) ? "" : params.get("country"));
        mapParams.put("zipcode", empty(params.get("zipcode")) ? "" : params.get("zipcode"));
        mapParams.put("service_provider", empty(mServiceProvider) ? "" : mServiceProvider);
        webview_ClientPost(webView, action1, mapParams.entrySet());
    }

    /**
     * Builds a page whose body onload submits form1 by POST to url, with one hidden input for each
     * entry. The data is loaded straight into the WebView as UTF-8 HTML. Input order follows the
     * collection's iteration order.
     */
    public void webview_ClientPost(WebView webView, String url, Collection<Map.Entry<String, String>> postData) {
        StringBuilder sb = new StringBuilder();

        sb.append("<html><head></head>");
        sb.append("<body onload='form1.submit()'>");
        sb.append(String.format("<form id='form1' action='%s' method='%s'>", url, "post"));
        for (Map.Entry<String, String> item : postData) {
            // values are HTML-escaped so quotes in user data cannot break the form markup
            sb.append(String.format("<input name='%s' type='hidden' value='%s' />", item.getKey(),
                    TextUtils.htmlEncode(String.valueOf(item.getValue()))));
        }
        sb.append("</form></body></html>");

        Log.d(tag, sb.toString());
        // The dialog is only styled here. onPageStarted shows it once loading begins.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading. Please wait...");
        webView.loadData(sb.toString(), "text/html", "utf-8");
    }

    /**
     * Returns true for null, "", or text that is only whitespace.
     */
    public boolean empty(String s) {
        if (s == null || s.trim().equals(""))
            return true;
        else
            return false;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex, two
     * characters per byte. SHA-256 gives 64 characters and SHA-512 gives 128. If the algorithm
     * name is unknown, it returns "".
     */
    public String hashCal(String type, String str) {
        byte[] hashseq = str.getBytes();
        StringBuffer hexString = new StringBuffer();
        try {

            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();

            for (int i = 0; i < messageDigest.length; i++) {
                // The 0xFF mask turns the signed byte into 0..255. For example, byte -1 becomes
                // "ff" rather than "ffffffff". The check below pads single digits, so 0x0A becomes
                // "0a".
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                if (hex.length() == 1)
                    hexString.append("0");
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException nsae) {
        }
        return hexString.toString();
    }

    /**
     * The WebView calls these methods on a background thread, so they post to mHandler before
     * touching the UI.
     */
    private final class PayUJavaScriptInterface {
        PayUJavaScriptInterface() {
        }

        @JavascriptInterface
        public void success(long id, final String paymentId) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PayMentGateWay.this.mHandler = null;
                    Toast.makeText(getApplicationContext(), "Successfully payment", Toast.LENGTH_LONG).show();

                    // After the toast, finish() closes the checkout activity.
                    finish();
                }
            });

        }

        @JavascriptInterface
        public void failure(final String id) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Failure only shows a toast and leaves the checkout page open.
                    Toast.makeText(getApplicationContext(), "Failed payment", Toast.LENGTH_LONG).show();
                }
            });
        }

    }
}
