/*
 * When run, calls PostAllRecords on the activity its listener holds.
 */
package com.zalsavel.sameeraestates.activity

internal class PostRecordsRunnable(private val listener: HideKeyboardClickListener) : Runnable {
    override fun run() {
        listener.activity.PostAllRecords()
    }
}
