/*
 * Exercises the login screen through signIn, which types the credentials and clicks the sign-in
 * button, then checks shared preferences and the screen for an empty username, the right password
 * and a wrong one.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.zalsavel.sameeraestates.activity.LoginActivity;
import com.zalsavel.sameeraestates.activity.ModulesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends WithCrmServer {

    @Test
    public void emptyUsernameIsRefusedAndNothingIsSent() {
        signIn("", "admin@123");
        // No wait is needed: the empty username is refused locally before any request, and the
        // toast appears at once.
        assertEquals(app.getString(R.string.enter_valid_username), ShadowToast.getTextOfLatestToast());
        assertEquals("", sharedPreference.readString(app, sharedPreference.CRMUserNameEdt, ""));
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensHome() {
        signIn("admin", "admin@123");
        // Waiting for home to start also guarantees the login answer has been handled and the
        // preferences written.
        waitForStart(ModulesActivity.class);
        assertEquals("1", sharedPreference.readString(app, sharedPreference.Userid, ""));
        assertEquals("Administrator", sharedPreference.readString(app, sharedPreference.UserName, ""));
        assertFalse(sharedPreference.readString(app, sharedPreference.session, "").isEmpty());
        // The base URL stored is the configured server URL with the mobile API path appended.
        assertEquals(server.url() + "/api/mobileapp/index.php/", sharedPreference.readString(app, sharedPreference.BaseUrl, ""));
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        LoginActivity login = signIn("admin", "wrong");
        TextView message = login.findViewById(R.id.warningmessage);
        // The warning view turns visible only once the server's error answer arrives.
        waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("Invalid username or password", message.getText().toString());
        assertFalse(sharedPreference.readBoolean(app, sharedPreference.Login_Result, false));
    }
}
