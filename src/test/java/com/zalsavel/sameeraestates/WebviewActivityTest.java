/*
 * Checks that Play on the first Calls row starts the web view screen, and that the screen loads
 * that call's recording from the server's recordings path, named after record 114.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zalsavel.sameeraestates.activity.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebviewActivityTest extends WithCrmServer {

    @Test
    public void playOnARecordedCallLoadsItsRecording() {
        signInAsAdmin();
        row(openList("Calls"), 0).findViewById(R.id.check_in_layout).performClick();
        // The screen is built from the started intent, so it gets exactly the extras the Play
        // click passed.
        WebviewActivity player = Robolectric.buildActivity(WebviewActivity.class, waitForStart(WebviewActivity.class)).setup().get();
        WebView web = player.findViewById(R.id.call_webview);
        assertEquals(server.url() + "recordings/114.wav", shadowOf(web).getLastLoadedUrl());
    }
}
