/*
 * Dialog button listener that ignores every click and button index.
 */
package com.zalsavel.sameeraestates.activity

import android.content.DialogInterface

internal object SpinnerNoOpListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {}

}
