/*
 * Dialog button listener that dismisses the dialog, whichever button index is passed.
 */
package com.zalsavel.sameeraestates.activity

import android.content.DialogInterface

internal object SpinnerDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
