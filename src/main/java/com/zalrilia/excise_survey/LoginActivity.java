/*
 * Signs a user in. signIn checks both inputs, calls ServerCalls.LogIn and waits for one of three
 * callbacks. On success, the response and the typed credentials are stored through SharedPref and
 * MainActivity replaces this screen. On a rejected login or a failed request, the button is
 * enabled again and a message is shown.
 */
package com.zalrilia.excise_survey;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrilia.excise_survey.Models.LoginResponse;
import com.zalrilia.excise_survey.utils.ServerCalls;

public class LoginActivity extends AppCompatActivity {
    EditText userName, password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("Sign In");
        userName = findViewById(R.id.userName);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        login.setOnClickListener(v -> signIn());
    }

    void signIn() {
        // Only the user name is trimmed; the password is sent exactly as typed, spaces included.
        String user = userName.getText().toString().trim();
        String pass = password.getText().toString();
        // Returns before any request, so no call is made with an empty field; a name of only
        // spaces counts as empty after trimming.
        if (user.isEmpty() || pass.isEmpty()) {
            Toast.makeText(this, "Please enter user name and password", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays disabled until a callback runs, so a second tap cannot start another request while
        // one is pending.
        login.setEnabled(false);
        ServerCalls.getInstance().LogIn(user, pass, new ServerCalls.OnLoginResult() {
            @Override
            public void onLoggedIn(LoginResponse response) {
                // user and pass are the values captured when the button was tapped, not read again
                // from the fields.
                new SharedPref(getApplicationContext()).SaveCredentials(response.getAccessToken(), user, pass, response.getId(),
                        response.getRole(), response.getLocation(), response.getFirstName(), response.getLastName(), response.getType());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish removes the sign-in screen, so Back from MainActivity does not return to
                // it.
                finish();
            }

            @Override
            public void onLoginFailed() {
                login.setEnabled(true);
                Toast.makeText(LoginActivity.this, "Invalid user name or password", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestFailed(int code, String message) {
                // Shows the message passed by ServerCalls; the code is not shown to the user.
                login.setEnabled(true);
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
