/*
 * Drives an expandable form for creating a record: each group is a titled section from successList
 * and each child is one field of that section. getChildView reuses one row layout for every field
 * and shows only the input that matches the field's uitype string. It fills that input from the
 * stored record value and attaches listeners that write user input back into the same field
 * object. The field objects therefore hold the form's current values for whoever holds the list.
 * Because rows are recycled across fields, each bind first resets the row and then shows the next
 * field.
 */
package com.zalsavel.sameeraestates.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordDropDownlist;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordList;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordResponseSuccess;
import com.zalsavel.sameeraestates.activity.CreateRecordsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class CreateExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    String mobile_no;

    /**
     * Sections in display order. Group positions index this list, and child positions index each
     * section's getList().
     */
    private List<CreateRecordResponseSuccess> successList  = new ArrayList<>();
    public LayoutInflater inflater;

    public CreateExpandableListAdapter(Context context, List<CreateRecordResponseSuccess> successList, String mobile_no) {
        this.context =        context;
        this.successList = successList;
        this.mobile_no = mobile_no;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return super.getChildType(groupPosition, childPosition);
    }

    @Override
    public int getChildTypeCount() {
        // Keeps the base default of a single child type, so any recycled child row may be handed
        // any field. This is why getChildView has to reset every input before binding.
        return super.getChildTypeCount();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both indexes come from the counts below, so they stay within successList and that
        // section's list.
        return successList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return successList.get(groupPosition).getList().size();
    }

    @Override
    public int getGroupCount() {
        return successList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return successList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are just positions, so they do not follow an item when the list changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        CreateRecordResponseSuccess createRecordResponseSuccess = (CreateRecordResponseSuccess) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated only when no recycled view is given. The title and arrow are set on every
            // call so a reused header shows this group's state.
            convertView = inflater.inflate(R.layout.expandedlist_group, null);
        }

        TextView listTitleTextView = (TextView) convertView
                .findViewById(R.id.listTitle);
        ImageView indicatorView = (ImageView) convertView
                .findViewById(R.id.listTitle_img);
        // The empty-string prefix makes a null title show as the text "null" instead of failing.
        listTitleTextView.setText(""+createRecordResponseSuccess.getTitle());

        // The arrow follows isExpanded: up when the group is open, down when it is closed.
        if (isExpanded){
            indicatorView.setImageResource(R.drawable.ic_arrow_up);
        }else {
            indicatorView.setImageResource(R.drawable.ic_arrow_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast holds because every child returned by getChild comes from a section's
        // getList().
        CreateRecordList createRecordList = (CreateRecordList) getChild(groupPosition,childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.expanded_list_item, null);
        }

        TextView textView = (TextView) convertView
                .findViewById(R.id.ticket_name);
        Spinner spinner = (Spinner) convertView.findViewById(R.id.create_ticket_spinner);
        EditText create_ticket_edt = (EditText) convertView.findViewById(R.id.create_ticket_edt);
        EditText create_ticket_edt_area = (EditText) convertView.findViewById(R.id.create_ticket_edt_area);
        TextView create_ticket_date = (TextView) convertView.findViewById(R.id.create_ticket_date);
        TextView create_ticket_time = (TextView) convertView.findViewById(R.id.create_ticket_time);
        CheckBox ticket_check_box = (CheckBox) convertView.findViewById(R.id.ticket_check_box);
        // Starts empty, so a field without select values keeps the spinner hidden and leaves the
        // selection listener below with nothing to write.
        List<CreateRecordDropDownlist> finalDropDownList = new ArrayList<CreateRecordDropDownlist>();

        // All inputs are hidden first and the label shown. The row may have shown another type of
        // field before, and only the widget for this uitype is made visible below.
        textView.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
        create_ticket_edt.setVisibility(View.GONE);
        create_ticket_date.setVisibility(View.GONE);
        create_ticket_time.setVisibility(View.GONE);
        create_ticket_edt_area.setVisibility(View.GONE);
        ticket_check_box.setVisibility(View.GONE);
        // The previous field's check box listener is dropped, so setting this field's state
        // below writes into neither field.
        ticket_check_box.setOnCheckedChangeListener(null);
        ticket_check_box.setChecked(false);
        // This runs while the previous bind's focus listener is still attached. If the box had
        // focus, losing it stores the box's current text into the field this row showed before.
        // That happens before the text, filter and listener change below.
        create_ticket_edt.clearFocus();
        // An empty stored value leaves the inputs empty, and only uitype "11" gets a length limit.
        create_ticket_edt.setFilters(new InputFilter[0]);
        create_ticket_edt.setText("");
        create_ticket_edt_area.setText("");
        create_ticket_date.setText("");
        create_ticket_time.setText("");

        textView.setText(""+createRecordList.getFieldlabel());
        create_ticket_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // A new listener is set on every bind, so a tap hands the activity's timepicker this view
        // together with the field shown now, not a field the row held before.
        create_ticket_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateRecordsActivity.Companion.timepicker(create_ticket_time,createRecordList);

            }
        });

        // A field with select values only gets the spinner adapter here. Whether the spinner shows
        // depends on the uitype check below. A non-null empty list sets nothing.
        if (createRecordList.getSelectValues() != null){

            if (createRecordList.getSelectValues().size() > 0){
                finalDropDownList = createRecordList.getSelectValues();
                spinner.setAdapter(new SpinnerCustomAdapter(context, finalDropDownList));
            }

        }else {
            // With no select values, uitype "55" shows the text box instead. Later, the spinner
            // branch hides the spinner because finalDropDownList is still empty.
            if (createRecordList.getUitype().equals("55")){
                create_ticket_edt.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                    create_ticket_edt.setText(""+createRecordList.getRecordValue());
                }

            }

        }
        

        // A uitype that matches none of the lists below leaves only the label visible, apart from
        // the "55" case handled above.
        if (!TextUtils.isEmpty(createRecordList.getUitype())){


            // Spinner uitypes. The spinner shows only when options were set above. The loop tests
            // every option and calls setSelection on each match, so when several options match,
            // the last one wins.
            if (createRecordList.getUitype().equals("55") ||
                    createRecordList.getUitype().equals("15") ||
                    createRecordList.getUitype().equals("16") ||
                    createRecordList.getUitype().equals("53")){

                if (finalDropDownList != null){
                    if (finalDropDownList.size() > 0){
                        spinner.setVisibility(View.VISIBLE);
                        for (int i =0 ; i<finalDropDownList.size();i++){
                    // With no stored value, no selection is made here and the spinner keeps
                    // whatever position it already has.
                    if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                        if (createRecordList.getUitype().equals("53")){
                            // For "53" the stored value looks like "19x42". It splits on "x" into
                            // "19" and "42", and the option whose id is "42" gets selected. A
                            // value not starting with "19x" selects nothing, and a bare "19x" has
                            // no second token, so nextToken throws.
                            if (createRecordList.getRecordValue().startsWith("19x")){
                                StringTokenizer st = new StringTokenizer(createRecordList.getRecordValue(),"x");
                                // skip the "19" prefix, the part after "x" is the id
                                st.nextToken();
                                String Id = st.nextToken();

                                if (!TextUtils.isEmpty(finalDropDownList.get(i).getId())){
                                    if (finalDropDownList.get(i).getId().equals(Id)){
                                        spinner.setSelection(i);
                                    }
                                }



                            }
                        }else {

                            // Other spinner uitypes need an exact, case-sensitive match between an
                            // option's fieldvalue and the stored value.
                            if (finalDropDownList.get(i).getFieldvalue().equals(createRecordList.getRecordValue())){
                                spinner.setSelection(i);
                            }

                        }
                    }

                        }
                    }else {
                        spinner.setVisibility(View.GONE);
                    }



                }else {
                    spinner.setVisibility(View.GONE);
                }


            }else if (createRecordList.getUitype().equals("1") ||
                    createRecordList.getUitype().equals("2") ||
                    createRecordList.getUitype().equals("11") ||
                    createRecordList.getUitype().equals("13") ||
                    createRecordList.getUitype().equals("7") ||
                    createRecordList.getUitype().equals("17") ||
                    createRecordList.getUitype().equals("255") ||
                    createRecordList.getUitype().equals("71") ||
                    createRecordList.getUitype().equals("72") ||
                    createRecordList.getUitype().equals("99")){
                // Every uitype in this list shows the single-line box and copies a non-empty
                // stored value into it. Only "11" differs, by also capping the length.
                create_ticket_edt.setVisibility(View.VISIBLE);
                if (createRecordList.getUitype().equals("1")){
                    if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                        create_ticket_edt.setText(""+createRecordList.getRecordValue());
                    }

                }else {

                    if (createRecordList.getUitype().equals("2")){
                        if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                            create_ticket_edt.setText(""+createRecordList.getRecordValue());
                        }
                    }else {
                        if (createRecordList.getUitype().equals("11")){
                            InputFilter[] FilterArray = new InputFilter[1];
                            // LengthFilter(10) applies to typed text and to setText, so a stored
                            // value of 12 characters is shown, and later saved on focus loss, as
                            // its first 10.
                            FilterArray[0] = new InputFilter.LengthFilter(10);
                            create_ticket_edt.setFilters(FilterArray);
                            if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                                create_ticket_edt.setText(""+createRecordList.getRecordValue());
                            }
                        }else {
                            if (createRecordList.getUitype().equals("13")){
                                if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                                    create_ticket_edt.setText(""+createRecordList.getRecordValue());
                                }
                            }else {
                                if (createRecordList.getUitype().equals("99")){
                                    if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                                        create_ticket_edt.setText(""+createRecordList.getRecordValue());
                                    }
                                }else {
                                    if (createRecordList.getUitype().equals("7") || createRecordList.getUitype().equals("71") ||
                                            createRecordList.getUitype().equals("72")){
                                        if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                                            create_ticket_edt.setText(""+createRecordList.getRecordValue());
                                        }
                                    }else {
                                        if (createRecordList.getUitype().equals("17")){
                                            if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                                                create_ticket_edt.setText(""+createRecordList.getRecordValue());
                                            }
                                        }else {
                                            // Reached only by "255", the one listed uitype without
                                            // its own branch.
                                            if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                                                create_ticket_edt.setText(""+createRecordList.getRecordValue());
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    }


                }


            }else {

                // Date uitypes "5" and "23" show the stored value as plain text, with no parsing
                // or formatting.
                if (createRecordList.getUitype().equals("5") || createRecordList.getUitype().equals("23")){
                    create_ticket_date.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                        create_ticket_date.setText(""+createRecordList.getRecordValue());
                    }
                }else {
                    if (createRecordList.getUitype().equals("14")){
                        // Uitype "14" uses the time view, whose click listener above opens the
                        // timepicker.
                        create_ticket_time.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                            create_ticket_time.setText(""+createRecordList.getRecordValue());
                        }

                    }else {
                        if (createRecordList.getUitype().equals("24") || createRecordList.getUitype().equals("21") ||
                                createRecordList.getUitype().equals("19")){
                            // These uitypes use the multi-line box, and only its focus listener
                            // below stores what is typed there.
                            create_ticket_edt_area.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                                create_ticket_edt_area.setText(""+createRecordList.getRecordValue());
                            }
                        }else {
                            // For "56" the label text moves onto the check box itself, so the
                            // separate label is hidden.
                            if (createRecordList.getUitype().equals("56")){
                                textView.setVisibility(View.GONE);
                                ticket_check_box.setVisibility(View.VISIBLE);
                                ticket_check_box.setText(""+createRecordList.getFieldlabel());
                                if (!TextUtils.isEmpty(createRecordList.getRecordValue())){
                                    // Only "1" checks the box. Any other non-empty value unchecks
                                    // it, and an empty value leaves the box unchecked.
                                    if (createRecordList.getRecordValue().equals("1")){
                                        ticket_check_box.setChecked(true);
                                    }else {
                                        ticket_check_box.setChecked(false);
                                    }

                                }
                            }
                        }

                    }

                }


            }


        }

        // A final copy of the list chosen for this field, so the listener below can capture it.
        final List<CreateRecordDropDownlist> selectedDropDownList = finalDropDownList;
        // Writes the selected option's fieldvalue into the record. For "53" the option id also
        // goes to assignuserid, and the other spinner uitypes clear assignuserid. Android also
        // reports the spinner's initial selection after an adapter is set, so this can run without
        // any tap.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (selectedDropDownList != null && selectedDropDownList.size() > 0){

                    if (createRecordList.getUitype().equals("55") ||
                            createRecordList.getUitype().equals("15") ||
                            createRecordList.getUitype().equals("16") ||
                            createRecordList.getUitype().equals("53")){

                        createRecordList.setRecordValue(""+selectedDropDownList.get(position).getFieldvalue());
                        if (createRecordList.getUitype().equals("53")){
                            createRecordList.setAssignuserid(""+selectedDropDownList.get(position).getId());
                        }else {
                            createRecordList.setAssignuserid("");
                        }

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        create_ticket_edt_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The area's text reaches the record only when the area loses focus, not while
                // typing.
                if (!hasFocus){
                    // Handle Edittext onFocus field change here
                    EditText editText = (EditText) view;
                        createRecordList.setRecordValue(editText.getText().toString());



                    if (createRecordList.getUitype().equals("24") ){

                    }else {
                        if (createRecordList.getUitype().equals("21")){

                        }else {
                            if (createRecordList.getUitype().equals("19")){

                            }
                        }

                    }
                }

            }
        });

        create_ticket_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus loss the box's text is stored for the field bound at that moment,
                // whatever its uitype.
                if (!hasFocus){
                    // Handle Edittext onFocus field change here
                    EditText editText = (EditText) view;
                    Log.e("asdf",""+editText.getText().toString());
                    Log.e("asdf",""+create_ticket_edt.getText().toString());

                    if (createRecordList.getUitype().equals("1") ||
                            createRecordList.getUitype().equals("2") ||
                            createRecordList.getUitype().equals("11") ||
                            createRecordList.getUitype().equals("13") ||
                            createRecordList.getUitype().equals("7") ||
                            createRecordList.getUitype().equals("17") ||
                            createRecordList.getUitype().equals("71") ||
                            createRecordList.getUitype().equals("55") ||
                            createRecordList.getUitype().equals("72") ||
                            createRecordList.getUitype().equals("99")){

                    }

                    // The empty-string prefix keeps the stored value a string even for an empty
                    // box, which saves "".
                    createRecordList.setRecordValue(""+editText.getText().toString());




                }

            }
        });
        // Attached only after setChecked above, so restoring the stored state on bind never writes
        // back into the record.
        ticket_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A toggle stores "1" or "0", the values the bind reads back. A field with no
                // stored value gets one only after the first toggle.
                if (isChecked) {
                    // The toggle is enabled
                    createRecordList.setRecordValue("1");
                } else {
                    // The toggle is disabled
                    createRecordList.setRecordValue("0");
                }
            }
        });

        return convertView;
    }






    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
