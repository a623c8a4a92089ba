/*
 * Checks that neither field is blank, then posts mobile and password with action login through the
 * shared Volley queue while a loading dialog blocks the screen. A JSON reply whose status is
 * "true" stores id, name, mobile and email in UserDetails and marks the user active. It then swaps
 * this screen for the dashboard. Any other status shows the server's msg as a toast. A network
 * failure shows a connection hint. Unparsable JSON, or a missing key, only closes the dialog and
 * prints the stack trace.
 */
package com.alvivex.onlineexam.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.alvivex.onlineexam.welcome.DashBoardActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    EditText mobile, password;
    Button login;
    ProgressDialog pd;
    UserDetails userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        userDetails = new UserDetails(getApplicationContext());
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first makes a field of only spaces count as blank. Mobile is checked
                // before password, so only one error shows per tap.
                if (mobile.getText().toString().trim().equalsIgnoreCase("")) {
                    mobile.setError("Enter Mobile Number");
                } else if (password.getText().toString().trim().equalsIgnoreCase("")) {
                    password.setError("Enter Password");
                } else {
                    // The same trimmed values are what the server receives.
                    signIn(mobile.getText().toString().trim(), password.getText().toString().trim());
                }
            }
        });
    }

    public void signIn(final String mob, final String pass) {
        // Kept in a field so both the success and the error callback can dismiss it.
        pd = ProgressDialog.show(this, "Please Wait...");
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api-host.example/api/mobile.cshtml",
                response -> {
                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        // Reached only after the reply parses; if parsing fails, the catch
                        // dismisses instead.
                        pd.dismiss();
                        if (jsonobject.getString("status").equalsIgnoreCase("true")) {
                            userDetails.setId(jsonobject.getString("id"));
                            userDetails.setName(jsonobject.getString("name"));
                            userDetails.setMobile(jsonobject.getString("mobile"));
                            userDetails.setEmail(jsonobject.getString("email"));
                            // "1" is the value SplashActivity compares against to skip sign-in on
                            // the next launch.
                            userDetails.setIsActive("1");
                            startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
                            // Finishing keeps back from returning to the sign-in form after a
                            // successful login.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), jsonobject.getString("msg"), Toast.LENGTH_SHORT).show();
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
                params.put("action", "login");
                params.put("mobile", mob);
                params.put("password", pass);
                return params;
            }
        };
        // Timeout of 120000 ms with one retry. The multiplier 1.0 adds the current timeout to
        // itself, so the retry waits up to 240000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0F));
        // The tag lets the queue cancel this request by name. The queue's URL rewriter may send it
        // to the api.url system property instead of the URL above.
        MyApplication.getInstance().addToRequestQueue(postRequest, "Req_Login");
    }
}
