/*
 * Dialog key listener that closes the dialog on Back; the event may be null and goes unread, and
 * since its action is unchecked, dismiss runs for each Back event.
 */
package com.zalsavel.sameeraestates.activity

import android.content.DialogInterface
import android.view.KeyEvent

internal object ProductKeyListener: DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true swallows every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            di.dismiss()
        }
        return true
    }
}
