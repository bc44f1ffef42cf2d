/*
 * Shows related modules as rows with a radio button, using the same row layout and styling as the
 * drop-down list, and allows only one row to be selected. The selected flag stored on each
 * relatedModuleList item is the only selection state. Binding reads that flag to colour the row. A
 * tap clears the flag on every item, sets it on the tapped one, and then redraws the whole list.
 */
package com.zalsavel.sameeraestates.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.relatedModuleList;
import com.zalsavel.sameeraestates.exceptions.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class relatedModuleListAdapter extends RecyclerView.Adapter<relatedModuleListAdapter.Holder> {
    private List<relatedModuleList> list_models = new ArrayList<>();
    private Context context;

    private ItemClickListener mlistener;


    public relatedModuleListAdapter(Context context, List<relatedModuleList> list_models) {
        this.context = context;
        // The caller's list is kept as it is, so the selected flags written on tap change the
        // caller's own objects.
        this.list_models = list_models;
    }


    public class Holder extends RecyclerView.ViewHolder {
        TextView productListItemNameTxt;
        CardView productListCardView;
        RadioButton productListRadioBtn;

        public Holder(View itemView, final  ItemClickListener mlistener) {
            super(itemView);

            // Replaces the adapter's context with the row view's context; binding reads colours
            // through it.
            context = itemView.getContext();
            relatedModuleListAdapter.this.mlistener = mlistener;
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
        final relatedModuleList myListData = list_models.get(position);

        // The "" + concatenation shows a null name as the text "null".
        holder.productListItemNameTxt.setText("" + myListData.getName());


        // Both branches set every styling property, because a recycled holder keeps the previous
        // row's look.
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


                // A tap on a row that is already checked leaves the flags as they are and only
                // redraws.
                if (!holder.productListRadioBtn.isChecked()) {

                    holder.productListRadioBtn.setChecked(true);

                    // Single selection: clear all, then mark this one
                    for (int i = 0; i < list_models.size(); i++) {
                        list_models.get(i).setSelected(false);
                    }

                    // position is the one captured when this row was bound.
                    list_models.get(position).setSelected(true);

                }
                // Redrawing every row moves the green styling from the old selection to the new
                // one.
                relatedModuleListAdapter.this.notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_models.size();
    }

}
