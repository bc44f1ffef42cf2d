/*
 * Backs a RecyclerView list of drop-down choices that allows one selection and can be narrowed by
 * typed text. The adapter keeps two lists: list_models is what is shown and fillter_list_models is
 * the full set, and both start as the same list object given to the constructor. NewFilter, handed
 * out by getFilter, replaces list_models with a matching subset or with the full list again. A tap
 * on a row updates the selected flags in both lists and then redraws every row.
 */
package com.zalsavel.sameeraestates.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordDropDownlist;
import com.zalsavel.sameeraestates.exceptions.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SpinnerListAdapter extends RecyclerView.Adapter<SpinnerListAdapter.Holder> implements Filterable {
    private List<CreateRecordDropDownlist> list_models = new ArrayList<>();
    private List<CreateRecordDropDownlist> fillter_list_models = new ArrayList<>();
    private Context context;
    /**
     * Created on the first getFilter call and reused after that.
     */
    NewFilter mfilter;
    /**
     * Assigned only inside Holder's constructor, from the value onCreateViewHolder passes in,
     * which is this same field.
     */
    private ItemClickListener mlistener;


    public SpinnerListAdapter(Context context, List<CreateRecordDropDownlist> list_models) {
        this.context = context;
        this.list_models = list_models;
        // Both fields point to one list object, so changes made through either are seen through
        // the other until a filter result replaces list_models.
        this.fillter_list_models = list_models;
    }

    @Override
    public Filter getFilter() {

        if (mfilter == null)
            mfilter = new NewFilter();
        return mfilter;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView productListItemNameTxt;
        CardView productListCardView;
        RadioButton productListRadioBtn;

        public Holder(View itemView, final  ItemClickListener mlistener) {
            super(itemView);

            // Replaces the adapter's context with the row view's context; onBindViewHolder reads
            // colours through it.
            context = itemView.getContext();
            SpinnerListAdapter.this.mlistener = mlistener;
            productListItemNameTxt = (TextView) itemView.findViewById(R.id.productListItemNameTxt);
            productListCardView = (CardView) itemView.findViewById(R.id.productListCardView);
            productListRadioBtn = (RadioButton) itemView.findViewById(R.id.productListRadioBtn);
        }

    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_product_list_item, parent, false);

        return new Holder(view, mlistener);
    }



    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // position indexes list_models, which after filtering is the filtered subset and not the
        // full list.
        final CreateRecordDropDownlist myListData = list_models.get(position);

        // A null or empty field value falls back to the record label, and the "" + concatenation
        // shows a null label as the text "null".
        if (!TextUtils.isEmpty(myListData.getFieldvalue()))
            holder.productListItemNameTxt.setText("" + myListData.getFieldvalue());
        else
            holder.productListItemNameTxt.setText("" + myListData.getRecordLabel());

        // Both branches set every styling property, because a recycled holder keeps the look of
        // the row it showed before.
        if (myListData.isSelected()) {
            holder.productListRadioBtn.setChecked(true);
            holder.productListCardView.setCardBackgroundColor(context.getResources().getColor(R.color.green));
            holder.productListCardView.setAlpha(0.6f);
            holder.productListRadioBtn.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green)));

        } else {
            holder.productListRadioBtn.setChecked(false);
            holder.productListCardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.productListCardView.setAlpha(1f);
            holder.productListRadioBtn.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_grey)));

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Tapping a row that is already checked changes no flags but still redraws the
                // list.
                if (!holder.productListRadioBtn.isChecked()) {

                    holder.productListRadioBtn.setChecked(true);

                    // Single selection: clear the shown items, then mark this one
                    for (int i = 0; i < list_models.size(); i++) {
                        list_models.get(i).setSelected(false);
                    }

                    // position is the one captured when this row was bound.
                    list_models.get(position).setSelected(true);
                    list_models.get(position).setSelected(true);

                    // Mirror the selection into the unfiltered list by field value
                    for (int i = 0; i < fillter_list_models.size(); i++) {
                        // Matching is by field value, so every entry sharing the tapped value ends
                        // up selected; an entry without a field value matches only itself.
                        if (fillter_list_models.get(i) == myListData || myListData.getFieldvalue() != null && myListData.getFieldvalue().equals(fillter_list_models.get(i).getFieldvalue())) {
                            fillter_list_models.get(i).setSelected(true);
                        } else {
                            fillter_list_models.get(i).setSelected(false);
                        }

                    }

                }
                // Rebinding every row is what removes the green styling from the row that was
                // selected before.
                SpinnerListAdapter.this.notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_models.size();
    }


    public class NewFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint puts the full list back as list_models.
            if (constraint != null && constraint.length() != 0) {
                List<CreateRecordDropDownlist> filterList = new ArrayList<>();
                // This is a case-insensitive prefix match with both sides trimmed, on the text the
                // row shows. For example, key "ab" matches " Abbey Road" but not "Cab".
                String key = constraint.toString().toLowerCase().trim();
                // The search always runs over fillter_list_models, so each new constraint is
                // applied to the full set and not to the previous result.
                for (CreateRecordDropDownlist nList : fillter_list_models)
                    if ((TextUtils.isEmpty(nList.getFieldvalue()) ? "" + nList.getRecordLabel() : nList.getFieldvalue()).toLowerCase().trim().startsWith(key)) {
                        filterList.add(nList);
                    }

                results.values = filterList;
                results.count = filterList.size();

            } else {
                results.values = fillter_list_models;
                results.count = fillter_list_models.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // performFiltering only ever puts a list of this type in values, so the cast holds;
            // Android's Filter calls this on the UI thread once filtering is done.
            list_models = (List<CreateRecordDropDownlist>) filterResults.values;
            notifyDataSetChanged();
        }
    }

}
