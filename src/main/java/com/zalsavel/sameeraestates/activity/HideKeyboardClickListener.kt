/*
 * On click, hides the activity's keyboard and then hands posting to PostRecordsRunnable through a
 * Handler on the clicking thread.
 */
package com.zalsavel.sameeraestates.activity

import android.os.Handler
import android.view.View

internal class HideKeyboardClickListener(val activity: CreateRecordsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.hideKeyboard()
        // Post all records 250 ms later.
        Handler().postDelayed(PostRecordsRunnable(this), 250)
    }
}
