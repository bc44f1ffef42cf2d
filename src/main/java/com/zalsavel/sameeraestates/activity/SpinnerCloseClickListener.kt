/*
 * View click listener that dismisses the AlertDialog it was built with, whatever view fires it.
 */
package com.zalsavel.sameeraestates.activity

import android.app.AlertDialog
import android.view.View

internal class SpinnerCloseClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
