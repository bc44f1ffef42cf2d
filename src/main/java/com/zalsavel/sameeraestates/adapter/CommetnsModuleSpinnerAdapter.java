/*
 * Supplies Spinner rows from a list of select values, showing each value's lead status. The closed
 * spinner and its drop-down list both go through rowview, so they share one layout and the same
 * text. The inflater is taken from the activity once, in the constructor, and every later row uses
 * it.
 */
package com.zalsavel.sameeraestates.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.loadComments.SelectValue;

import java.util.ArrayList;
import java.util.List;

public class CommetnsModuleSpinnerAdapter extends BaseAdapter  {

    private List<SelectValue> spinnerStatusValues = new ArrayList<>();

     LayoutInflater inflater = null;

    private Activity activity;

    public CommetnsModuleSpinnerAdapter(Activity activity, List<SelectValue> spinnerStatusValues) {
        this.activity = activity;
        this.spinnerStatusValues = spinnerStatusValues;
        // Fetched here so rowview never looks it up. The activity passed in must be non-null or
        // this line throws.
        inflater = activity.getLayoutInflater();

    }

    @Override
    public int getCount() {
        return spinnerStatusValues.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Uses the same row builder as getView, so drop-down entries look like the selected item.
        return rowview(convertView, position);
    }

    /**
     * Reuses convertView when one is given, else inflates a new row. Either way the text is set
     * again, so a recycled row never keeps another position's status.
     */
    private View rowview(View convertView ,int position){

        if (convertView==null) {
            convertView=inflater.inflate(R.layout.inflate_list_module_spinner, null);
        }



        TextView ItemId= (TextView) convertView.findViewById(R.id.item_id);
        TextView ItemName= (TextView) convertView.findViewById(R.id.item_name);

        // Positions come from getCount, so the index stays inside spinnerStatusValues.
        ItemName.setText(spinnerStatusValues.get(position).getLeadstatus());

        return convertView;
    }

}
