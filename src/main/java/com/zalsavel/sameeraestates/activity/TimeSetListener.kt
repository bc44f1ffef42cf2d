/*
 * Turns the 24-hour time picked in a TimePickerDialog into 12-hour text with AM or PM, and writes
 * that text to both its record and its TextView.
 */
package com.zalsavel.sameeraestates.activity

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker

import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordList

internal class TimeSetListener(
    private val list: CreateRecordList,
    private val ticketEdtTime: TextView
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        var hour = hourOfDay
        var timeSet = "PM"

        // Hour 0 maps to 12 AM, 1 to 11 stay AM, 12 stays PM and 13 to 23 lose 12 and become PM;
        // for example 13:05 becomes "1:05 PM" and 0:30 becomes "12:30 AM".
        if (hour > 12) {
            hour -= 12
            timeSet = "PM"
        } else if (hour == 0) {
            hour += 12
            timeSet = "AM"
        } else if (hour == 12) {
            timeSet = "PM"
        } else {
            timeSet = "AM"
        }

        // The same text goes to the record and the field; minutes are padded, e.g. "9:00 AM", "9:05 AM".
        if (minute == 0) {
            val time = "$hour:${minute}0 $timeSet"
            list.setRecordValue(time)
            ticketEdtTime.text = time
        } else {
            val time = "$hour:${minute.toString().padStart(2, '0')} $timeSet"
            list.setRecordValue(time)
            ticketEdtTime.text = time
        }
    }
}
