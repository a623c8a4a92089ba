/*
 * Shows the signed-in user's profile and acts as a hub to related screens. onCreate binds the
 * views and starts a POST that fills the name, mobile, email, registration date and test count
 * fields. It also attaches click handlers that open the attempted exams, purchased exams, enquiry
 * and feedback list screens. The change password row opens a text input dialog whose confirmed
 * value is posted to the server; on success the stored user is marked inactive and the splash
 * screen is opened. Both requests share one progress dialog field and the same endpoint, told
 * apart by the action parameter.
 */
package com.alvivex.onlineexam.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.application.MyApplication;
import com.alvivex.onlineexam.customView.ProgressDialog;
import com.alvivex.onlineexam.signin.UserDetails;
import com.alvivex.onlineexam.welcome.EnquiryActivity;
import com.alvivex.onlineexam.welcome.SplashActivity;
import com.yarolegovich.lovelydialog.LovelyTextInputDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileActivity extends AppCompatActivity {
    /**
     * Shared by getProfile and changePassword. Each assigns it before queuing its request and
     * dismisses it in every callback path.
     */
    ProgressDialog pd;
    TextView name, mobile, email, dor, test_given,texts;
    LinearLayout attempted_exam, purchased_exam, submit_feedback, feedback_list,change_password;
    UserDetails userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);
        userDetails = new UserDetails(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_1);
        setSupportActionBar(toolbar);
        // Views must be looked up before getProfile and the listeners below, since both use these
        // fields.
        initializeVars();
        getProfile();
        attempted_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Attemptedin = new Intent(getApplicationContext(), AttemptedExamsActivity.class);
                startActivity(Attemptedin);
            }
        });

        purchased_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Purchasedin = new Intent(getApplicationContext(), PurchasedExamsActivity.class);
                startActivity(Purchasedin);
            }
        });
        submit_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent enquiry = new Intent(getApplicationContext(), EnquiryActivity.class);
                startActivity(enquiry);
            }
        });
        feedback_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent enquiry = new Intent(getApplicationContext(), FeedbackListActivity.class);
                startActivity(enquiry);
            }
        });
        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangePasswordDialog();
            }
        });
    }

    public void showChangePasswordDialog() {
        LovelyTextInputDialog dialog =new LovelyTextInputDialog(this);
        dialog.setTopColorRes(R.color.colorPrimary)
                .setIcon(R.drawable.ic_round_info_button)
                .setTitle("Change Password?")
                .setHint("Enter New Password")
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .setMessage("Your Password will be sent on your registered email and Mobile Number.\nEnter New Password Here.")
                .setInputFilter("Error", new LovelyTextInputDialog.TextFilter() {
                    @Override
                    public boolean check(String s) {
                        // Only one or more word characters (letters, digits, underscore) pass. For
                        // example, "abc_12" is accepted, while "ab c" or an empty entry fails with
                        // the Error message.
                        return s.matches("\\w+");
                    }
                })
                .setConfirmButton("Change Password", new LovelyTextInputDialog.OnTextInputConfirmListener() {
                    @Override
                    public void onTextInputConfirmed(String password) {
                        // The trimmed value becomes the newpass field of the request built in
                        // changePassword.
                        changePassword(password.toString().trim());
                    }
                }) .show();
    }
    /**
     * Posts the new password with the stored user id and expects a JSON object reply with status
     * and msg keys.
     */
    public void changePassword(final String newpass) {
        pd = ProgressDialog.show(this, "Please Wait...");
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api-host.example/api/mobile.cshtml",
                response -> {
                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        pd.dismiss();
                        // status is compared as text, ignoring case, so "true" or "TRUE" counts as
                        // success. Any other value just shows msg and leaves the user on this
                        // screen.
                        if (jsonobject.getString("status").equalsIgnoreCase("true")) {
                            Toast.makeText(getApplicationContext(), jsonobject.getString("msg"), Toast.LENGTH_SHORT).show();
                            // The stored user is marked inactive before the splash screen opens,
                            // and finishing this activity removes the profile from the back stack.
                            userDetails.setIsActive("0");
                            Intent exams = new Intent(getApplicationContext(), SplashActivity.class);
                            startActivity(exams);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), jsonobject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not a JSON object, or lacks status or msg, ends here
                        // with only the dialog dismissed and no message shown.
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
                params.put("action", "ChangePassword");
                params.put("userid", userDetails.getId());
                params.put("newpass", newpass);
                return params;
            }
        };
        // Same policy as the profile request: up to 120000 ms for the first attempt, then one
        // retry with the timeout grown to 240000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1,
                1.0F));
        MyApplication.getInstance().addToRequestQueue(postRequest, "Req_Login");
    }

    public void initializeVars() {
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        dor = findViewById(R.id.dor);
        test_given = findViewById(R.id.test_given);
        attempted_exam = findViewById(R.id.attempted_exam);
        purchased_exam = findViewById(R.id.purchased_exam);
        submit_feedback = findViewById(R.id.submit_feedback);
        feedback_list = findViewById(R.id.feedback_list);
        change_password = findViewById(R.id.change_password);

    }

    /**
     * Fetches the profile as a JSON array and copies its fields into the header views.
     */
    public void getProfile() {
        pd = ProgressDialog.show(this, "Please Wait...");
        StringRequest getRequest = new StringRequest(Request.Method.POST, "https://api-host.example/api/mobile.cshtml",
                response -> {
                    try {
                        JSONArray jsonarray = new JSONArray(response);
                        // Each element overwrites the same five views, so with several elements
                        // the last one is shown. An empty array leaves the views as the layout set
                        // them.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            name.setText(jsonobject.getString("name"));
                            mobile.setText(jsonobject.getString("mobile"));
                            email.setText(jsonobject.getString("email"));
                            dor.setText(jsonobject.getString("dateofregistration"));
                            test_given.setText(jsonobject.getString("totaltestgiven"));
                        }
                        pd.dismiss();
                    } catch (JSONException e) {
                        // A missing key aborts the loop; views already set keep their new values.
                        pd.dismiss();
                        e.printStackTrace();
                    }
                }, error -> {
            pd.dismiss();
            Toast.makeText(UserProfileActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

            System.out.println("Errrrrr" + error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "userdetails");
                params.put("userid", userDetails.getId());
                Log.d("URL",params.toString());
                // Logs the parameters rebuilt as a query string: for example, {action=userdetails,
                // userid=42} becomes action=userdetails&userid=42, with pair order following the
                // HashMap.
                Log.d("payurl", "https://api-host.example/api/mobile.cshtml?" + params.toString().replace("{", "")
                        .replace("}", "")
                        .replace(",","&")
                        .replace(" ","")
                        .trim());
                return params;
            }
        };
        // Allows one retry; the first attempt waits up to 120000 ms and the retry up to 240000 ms,
        // since multiplier 1.0 doubles the timeout.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1,
                1.0F));
        MyApplication.getInstance().addToRequestQueue(getRequest, "main_course");
    }
}
