/*
 * Copies a compound button's checked state into its record as a string flag on each change, "1"
 * when checked and "0" when unchecked, never reading buttonView.
 */
package com.zalsavel.sameeraestates.activity

import android.widget.CompoundButton

import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordList

internal class RecordCheckedListener(private val list: CreateRecordList):
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if(isChecked){
            list.setRecordValue("1")
        } else {
            list.setRecordValue("0")
        }
    }
}
