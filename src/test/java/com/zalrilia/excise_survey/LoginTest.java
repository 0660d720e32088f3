/*
 * Signs in through the login screen and checks the result in shared preferences. A good sign-in
 * opens the dashboard and stores server ID 7 and location ID 11. A wrong password gets a toast and
 * starts nothing, and an empty password gets a prompt without signing in.
 */
package com.zalrilia.excise_survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

public class LoginTest extends AppTest {
    @Test
    public void signInOpensTheDashboard() throws Exception {
        MainActivity main = signedIn();
        assertEquals("Dashboard", main.getTitle());
        assertEquals("7", new SharedPref(app()).GetserverID());
        assertEquals("11", new SharedPref(app()).GetLocationID());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity login = signIn("surveyor", "wrong");
        // The refusal comes back only after the sign-in request is answered, so the test waits for
        // the toast; the empty-field case below reads its toast at once.
        waitUntil(() -> toast() != null);
        assertEquals("Invalid user name or password", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(new SharedPref(app()).CheckLoggedIn());
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        signIn("surveyor", "");
        assertEquals("Please enter user name and password", toast());
        assertFalse(new SharedPref(app()).CheckLoggedIn());
    }
}
