/*
 * Adds nothing to CreateRecordsActivity1 beyond a companion timepicker, which passes its view and
 * list unchanged to CreateRecordsActivity1.timepicker so callers can reach it through this class's
 * name.
 */
package com.zalsavel.sameeraestates.activity

import android.widget.TextView

import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordList

/**
 * The record form; CreateRecordsActivity1 holds the whole screen.
 */
class CreateRecordsActivity : CreateRecordsActivity1() {

    companion object {
        fun timepicker(createTicketTime: TextView, list: CreateRecordList) {
            CreateRecordsActivity1.timepicker(createTicketTime, list)
        }
    }
}
