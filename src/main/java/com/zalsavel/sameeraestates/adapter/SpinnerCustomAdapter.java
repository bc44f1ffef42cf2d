/*
 * Binds the drop-down choices of a create-record form to spinner rows that each show one choice's
 * field value. getView fetches the inflater on first use and inflates a row only when no recycled
 * view is supplied. It keeps the text view in a ViewHolder tag so that reuse skips the lookup.
 * Only getView is overridden, so the open drop-down uses BaseAdapter's getDropDownView, which
 * calls getView.
 */
package com.zalsavel.sameeraestates.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordDropDownlist;

import java.util.ArrayList;
import java.util.List;

public class SpinnerCustomAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list, not a copy, so the count and rows follow its current contents.
     */
    private List<CreateRecordDropDownlist> arrayList = new ArrayList<>();
    private LayoutInflater inflater;

    public SpinnerCustomAdapter(Context context, List<CreateRecordDropDownlist> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the list element, and getItemId does the same, so selection
        // callbacks give an index into arrayList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        if (view == null) {

            view = inflater.inflate(R.layout.custom_spinner_items, null);
            holder = new ViewHolder();

            holder.spinner_list_title = (TextView) view.findViewById(R.id.spinner_list_title);

            view.setTag(holder);

        } else {

            // A recycled row already carries its holder from the branch above, so the cast reads
            // back the same text view.
            holder = (ViewHolder) view.getTag();
        }

        CreateRecordDropDownlist list = arrayList.get(position);
        // The empty-string prefix shows a null field value as the text "null".
        holder.spinner_list_title.setText("" + list.getFieldvalue());


        return view;
    }


    private class ViewHolder {

        TextView spinner_list_title;
    }
}
