/*
 * Posts the trimmed message with action Feedback and the stored user id through the shared queue,
 * behind a loading dialog. The reply's msg is toasted whatever the status. Only status "true"
 * closes the screen, so after a failed send the text stays for another try.
 */
package com.alvivex.onlineexam.welcome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.application.MyApplication;
import com.alvivex.onlineexam.customView.ProgressDialog;
import com.alvivex.onlineexam.signin.UserDetails;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's feedback to the server.
 */
public class EnquiryActivity extends AppCompatActivity {
    EditText feedback;
    Button send;
    ProgressDialog pd;
    UserDetails userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enquiry);
        // Read inside getParams, so the id is fetched when Volley builds the body.
        userDetails = new UserDetails(getApplicationContext());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_1));
        feedback = findViewById(R.id.feedback);
        send = findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedback.getText().toString().trim().equalsIgnoreCase("")) {
                    // A blank or spaces-only message sends nothing.
                    feedback.setError("Enter your message");
                } else {
                    sendFeedback(feedback.getText().toString().trim());
                }
            }
        });
    }

    public void sendFeedback(final String text) {
        pd = ProgressDialog.show(this, "Please Wait...");
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api-host.example/api/mobile.cshtml",
                response -> {
                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        // Dismissed before the toast. If parsing fails, the catch dismisses
                        // instead.
                        pd.dismiss();
                        // msg is read before status, so a reply without msg throws here and the
                        // screen stays open.
                        Toast.makeText(getApplicationContext(), jsonobject.getString("msg"), Toast.LENGTH_SHORT).show();
                        if (jsonobject.getString("status").equalsIgnoreCase("true")) {
                            finish();
                        }
                    } catch (JSONException e) {
                        pd.dismiss();
                        e.printStackTrace();
                    }
                }, error -> {
            pd.dismiss();
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            System.out.println("Errrrrr" + error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "Feedback");
                // An empty string when no one has signed in, since getId defaults to "".
                params.put("userid", userDetails.getId());
                params.put("text", text);
                return params;
            }
        };
        // 120000 ms timeout with one retry, whose timeout doubles to 240000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0F));
        // Shares the tag "Req_Login" with sign-in, so cancelling by that tag would stop both kinds
        // of request.
        MyApplication.getInstance().addToRequestQueue(postRequest, "Req_Login");
    }
}
