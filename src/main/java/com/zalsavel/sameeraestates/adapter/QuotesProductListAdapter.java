/*
 * Lists quote products as cards with a radio button and keeps at most one of them selected. The
 * selection lives in each item's selected flag, not in the views. onBindViewHolder only paints a
 * card from that flag: green, translucent and checked, or white, opaque and grey. A tap on an
 * unchecked row clears the flag on every item, sets it on the tapped one and redraws the whole
 * list.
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
import com.zalsavel.sameeraestates.ResponseDAO.QuotesProductList;
import com.zalsavel.sameeraestates.exceptions.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class QuotesProductListAdapter extends RecyclerView.Adapter<QuotesProductListAdapter.Holder> {


    /**
     * Overwritten by each Holder constructor with that row's context, which the bind colours then
     * use.
     */
    private Context context;
    private List<QuotesProductList> list_models = new ArrayList<>();
    /**
     * Handed to each Holder, which writes it back into this field.
     */
    private ItemClickListener mlistener;


    public QuotesProductListAdapter(Context context, List<QuotesProductList> list_models) {
        this.context = context;
        this.list_models = list_models;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_product_list_item, parent, false);

        return new Holder(v, mlistener);

    }


    @Override
    public void onBindViewHolder(Holder holder, int position) {



        QuotesProductList list =list_models.get(position);
        holder.productListItemNameTxt.setText(""+list.getProductname());


        // Both branches set all four properties, so a recycled card that changes state never keeps
        // the previous row's colour, alpha or tint.
        if (list.isSelected()) {
            holder.productListRadioBtn.setChecked(true);
            holder.productListCardView.setCardBackgroundColor(context.getResources().getColor(R.color.green));
            holder.productListCardView.setAlpha(.6f);
            holder.productListRadioBtn.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.green)));

        } else {
            holder.productListRadioBtn.setChecked(false);
            holder.productListCardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.productListCardView.setAlpha(1);
            holder.productListRadioBtn.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.light_grey)));

        }



        // The listener is replaced on every bind and uses the position captured at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // single selection: clear all others, then select this one
                if (!holder.productListRadioBtn.isChecked()) {

                    // Checking the button gives immediate feedback, and the full redraw below then
                    // repaints every row from the flags.
                    holder.productListRadioBtn.setChecked(true);


                    for (int i = 0; i < list_models.size(); i++) {
                        list_models.get(i).setSelected(false);
                    }
                    // For example, with three items and the second selected, tapping the third
                    // clears all three flags and sets the third, so the redraw paints only the
                    // third green.
                    list_models.get(position).setSelected(true);

                }

                // Runs on every tap, including a tap on the row already selected, where no flag
                // changes and the redraw shows the same state.
                notifyDataSetChanged();

            }
        });




    }

    @Override
    public int getItemCount() {
        return list_models.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        TextView productListItemNameTxt;
        CardView productListCardView;
        RadioButton productListRadioBtn;

        public Holder(View view, ItemClickListener listener) {
            super(view);

            // Writes to the adapter's context and listener fields, so each newly created row
            // replaces them.
            context = view.getContext();
            mlistener = listener;

            productListItemNameTxt = (TextView) view.findViewById(R.id.productListItemNameTxt);
            productListCardView = (CardView) view.findViewById(R.id.productListCardView);
            productListRadioBtn = (RadioButton) view.findViewById(R.id.productListRadioBtn);


        }
    }

}
