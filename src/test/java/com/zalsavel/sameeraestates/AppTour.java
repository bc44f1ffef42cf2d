/*
 * Walks the app as a user would: it stores the server URL, builds the splash screen, follows each
 * activity the current one starts and prints every visible text on the way. After filling in the
 * sign-in form it waits for either a visible warning or the login screen finishing, and goes on to
 * print the module list only when the screen finished. Nothing is asserted; a step that fails
 * shows up as an exception or in the printed output.
 */
package com.zalsavel.sameeraestates;

import static com.zalsavel.sameeraestates.WithCrmServer.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsavel.sameeraestates.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A try, not a test: starts the app from its launcher in its host against the CRM server that
 * -Dcrm.url names, signs in with -Dcrm.user and -Dcrm.password, and prints what each screen shows.
 * Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoStoreUpdate.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class AppTour {

    @Test
    public void tour() {
        // Stored before the splash screen is built, so the first screen already finds it in
        // preferences.
        sharedPreference.writeString(RuntimeEnvironment.getApplication(), sharedPreference.ServerUrl, System.getProperty("crm.url"));
        Activity screen = show(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        screen = show(next(screen));
        ((EditText) screen.findViewById(R.id.email)).setText(System.getProperty("crm.user"));
        ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("crm.password"));
        System.out.println("-- tapping sign in");
        screen.findViewById(R.id.siginbutton).performClick();
        TextView warning = screen.findViewById(R.id.warningmessage);
        Activity login = screen;
        // Either outcome ends the wait; a visible warning while the screen is not finishing leads
        // to printing the login screen and stopping there.
        waitUntil(() -> warning.getVisibility() == View.VISIBLE || login.isFinishing());
        if (!login.isFinishing()) {
            show(login);
            return;
        }
        screen = next(login);
        RecyclerView modules = screen.findViewById(R.id.mainpage_recyclerview);
        // The module list is printed only after an adapter has been set on it.
        waitUntil(() -> modules.getAdapter() != null);
        show(screen);
    }

    /**
     * The screen the app starts next, built as the host builds it.
     */
    private static Activity next(Activity from) {
        // A one-element array lets the lambda keep the intent it found, since captured locals must
        // be effectively final.
        Intent[] started = new Intent[1];
        // An intent without a component names no class to build, so the wait goes on until one
        // that does appears.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        try {
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity show(Activity screen) {
        waitUntil(() -> true);
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        return screen;
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children; buttons and edit fields
        // are TextViews, so their text prints too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
