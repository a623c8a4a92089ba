package com.alvivex.onlineexam.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alvivex.onlineexam.signin.LoginActivity;
import com.alvivex.onlineexam.signin.UserDetails;

/**
 * The launcher: a signed-in user goes to the dashboard, anyone else to the sign-in form.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new UserDetails(getApplicationContext()).getIsActive().equalsIgnoreCase("1")) {
            startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        }
        finish();
    }
}
