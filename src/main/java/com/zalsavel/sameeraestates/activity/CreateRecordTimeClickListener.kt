/*
 * Click handler that passes its stored time TextView and record to
 * CreateRecordsActivity.timepicker on every click, whichever view was clicked.
 */
package com.zalsavel.sameeraestates.activity

import android.view.View
import android.widget.TextView

import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordList

internal class CreateRecordTimeClickListener(
    private val createTicketTime: TextView,
    private val list: CreateRecordList
) : View.OnClickListener {
    override fun onClick(v: View?) {
        CreateRecordsActivity.timepicker(createTicketTime,list)
    }
}
