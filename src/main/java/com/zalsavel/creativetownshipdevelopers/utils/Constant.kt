/*
 * Returns a new ProgressDialog showing the given message, which back presses and outside taps
 * cannot dismiss; the caller shows and dismisses it.
 */
package com.zalsavel.creativetownshipdevelopers.utils

import android.app.ProgressDialog
import android.content.Context

object Constant {

    fun getProgressDialog(context: Context, message: String): ProgressDialog {
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage(message)
        progressDialog.setCancelable(false)
        return progressDialog
    }
}
