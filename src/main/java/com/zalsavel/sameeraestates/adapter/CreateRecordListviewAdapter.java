/*
 * Shows a dialog list of pickable items. Tapping an item puts its name into edittextRel and its id
 * into the edit text whose view id equals edt_Id, then closes the dialog. The caller chooses the
 * target by the id it passes and the list of edit texts it supplies.
 */
package com.zalsavel.sameeraestates.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.bean.CreateRecordListViewBean;
import com.zalsavel.sameeraestates.cust_fonts.FountNormal;

import java.util.ArrayList;
import java.util.List;

public class CreateRecordListviewAdapter extends ArrayAdapter<CreateRecordListViewBean> {
    private Activity activity;
    private ArrayList<CreateRecordListViewBean> beanArrayList;
    private AlertDialog.Builder alertDialog;
    private Dialog dialog;
    private Context context;
    private EditText edittextRel;
    private List<EditText> editText;
    private int edt_Id;

    public CreateRecordListviewAdapter(Context context, int resource,
                                       ArrayList<CreateRecordListViewBean> beanArrayList,
                                       AlertDialog.Builder alertDialog,
                                       AlertDialog dialog,
                                       int edt_Id,
                                       List<EditText> editText, EditText edittextRel) {
        // The base adapter gets no items. The count and the rows come from beanArrayList through
        // the overrides in this class.
        super(context, resource);
        this.activity=activity;
        this.beanArrayList=beanArrayList;
        this.alertDialog=alertDialog;
        this.dialog=dialog;
        this.context=context;
        this.edt_Id=edt_Id;
        this.editText=editText;
        this.edittextRel=edittextRel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CreateRecordListViewBean bean=beanArrayList.get(position);
        if (convertView==null){
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.inflate_item_listview_items,parent,false);
        }
        LinearLayout linearProductListAlert=(LinearLayout)convertView.findViewById(R.id.alertDialog_product_list_lv);
        FountNormal itemName=(FountNormal)convertView.findViewById(R.id.alert_item_name);
        itemName.setText(bean.getItemName());
        // A new listener on every bind captures this position's bean, so a recycled row still
        // reports the item it now shows.
        linearProductListAlert.setOnClickListener((View v) -> {
                
                // Every edit text whose id equals edt_Id gets the item id, and edittextRel gets
                // the name once per match. With no match, neither is written.
                for (int i=0;i<editText.size();i++){
                    if (edt_Id==editText.get(i).getId()){
                        editText.get(i).findViewById(edt_Id);
                        edittextRel.setText(bean.getItemName());
                        editText.get(i).setText(bean.getItemId());
                    }
                }
                
            // Runs after the loop whether or not any edit text matched, so a tap always closes the
            // dialog.
            dialog.dismiss();
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // Taken from beanArrayList, the same list getView indexes, so positions stay in range.
        return beanArrayList.size();
    }
}
