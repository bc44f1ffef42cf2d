/*
 * Dialog key listener that dismisses on Back, with a non-null event unlike ProductKeyListener; the
 * event's action is unchecked, so each Back event dismisses.
 */
package com.zalsavel.sameeraestates.activity

import android.content.DialogInterface
import android.view.KeyEvent

class SpinnerKeyListener internal constructor() : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Returning false lets every key reach default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
        }
        return false
    }
}
