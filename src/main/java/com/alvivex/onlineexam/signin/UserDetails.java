/*
 * Gives each field a string getter and setter over a private preferences file. Each setter goes
 * through put, so every field is its own edit.
 */
package com.alvivex.onlineexam.signin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, kept in SharedPreferences. IsActive "1" means a user is signed in.
 */
public class UserDetails {

    private final SharedPreferences prefs;

    public UserDetails(Context context) {
        prefs = context.getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk later, so a getter called
        // right after already sees the value.
        prefs.edit().putString(key, value).apply();
    }

    public String getId() {
        return prefs.getString("id", "");
    }

    public void setId(String id) {
        put("id", id);
    }

    public String getName() {
        return prefs.getString("name", "");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getMobile() {
        return prefs.getString("mobile", "");
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }

    public String getEmail() {
        return prefs.getString("email", "");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public String getIsActive() {
        // Defaults to "0" rather than "", so a fresh install reads as signed out; the other
        // getters default to "".
        return prefs.getString("isActive", "0");
    }

    public void setIsActive(String isActive) {
        put("isActive", isActive);
    }
}
