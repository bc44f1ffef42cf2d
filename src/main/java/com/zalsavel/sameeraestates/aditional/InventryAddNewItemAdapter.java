/*
 * Lists products in a dialog so the user can pick items to add. When a row is tapped, the item is
 * recorded in the shared ServerUtils lists, the hosting screen is told to reload its items, and
 * the dialog is closed. The modulename passed to the constructor picks between two row layouts.
 * For "Potentials" the row shows the price as a whole number and the tap reports to
 * PotentialCreateActivity. For any other name the row shows the raw price text and the tap reports
 * to InventryActivity. A product whose name is already in ServerUtils.addItem is ignored on tap.
 */
package com.zalsavel.sameeraestates.aditional;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.Utils.ServerUtils;
import com.zalsavel.sameeraestates.Utils.Utils;
import com.zalsavel.sameeraestates.activity.PotentialCreateActivity;
import com.zalsavel.sameeraestates.bean.InventeryAddItemBean;
import com.zalsavel.sameeraestates.bean.InventryAddnewitemBean;
import com.zalsavel.sameeraestates.cust_fonts.FountNormal;

import java.util.ArrayList;
import java.util.HashMap;

public class InventryAddNewItemAdapter extends ArrayAdapter<InventryAddnewitemBean> {

    private ArrayList<InventryAddnewitemBean> beanArrayList;
    private String modulename;


    private Context context;


    private Activity activity;
    private AlertDialog.Builder alertDialog;
    private Dialog dialog;
    private String edt_Id;

    public InventryAddNewItemAdapter(Context context, int resource,
        ArrayList<InventryAddnewitemBean> arrayList, AlertDialog.Builder alertDialog,
        AlertDialog dialog, String id, String modulename) {
        super(context, resource);

        this.activity = this.activity;
        this.beanArrayList = arrayList;
        this.alertDialog = alertDialog;
        this.dialog = dialog;

        this.context = context;

        edt_Id = id;
        this.modulename = modulename;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InventryAddnewitemBean bean;
        bean = beanArrayList.get(position);
        LinearLayout add_items_lv;
        FountNormal alert_item_name;

        // The comparison is exact and case-sensitive, and a null modulename throws
        // NullPointerException here.
        if (modulename.equals("Potentials")) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.inflate_add_potentialview, parent, false);
            }
            add_items_lv = (LinearLayout)convertView.findViewById(R.id.alertDialog_product_list_lv);
            alert_item_name = (FountNormal)convertView.findViewById(R.id.alert_item_name);
           TextView  alert_item_brand = (TextView)convertView.findViewById(R.id.alert_item_brand);
            alert_item_name.setText(bean.getName());
            // A price that is not numeric throws NumberFormatException, and a null price throws
            // NullPointerException; the int cast drops the fraction, so "1299.75" is shown as
            // 1299.
            float price = Float.parseFloat(bean.getPrice());
            int truncatedPrice = (int) price;
            alert_item_brand.setText(String.valueOf(truncatedPrice));


            add_items_lv.setOnClickListener(view -> {
                // Add each product only once, then hand it to the creating screen
                if(!ServerUtils.addItem.contains(String.valueOf(bean.getName()))){
                    ServerUtils.addItem.add(String.valueOf(bean.getName()));
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("productName", String.valueOf(bean.getName()));
                    map.put("productid", String.valueOf(bean.getId()));
                    map.put("qty","1");
                    InventeryAddItemBean invterBean = new InventeryAddItemBean(String.valueOf(bean.getName()),"1",String.valueOf(bean.getPrice()),String.valueOf(bean.getId()));
                    // countbeanArrayList keeps every item added so far, while mylist is cleared
                    // each time and holds only the latest pick.
                    ServerUtils.countbeanArrayList.add(invterBean);
                    ServerUtils.mylist.clear();
                    ServerUtils.mylist.add(map);
                    // The screen is asked to reload only when the adapter's context is that
                    // activity; with any other context only the shared lists change.
                    if (context instanceof PotentialCreateActivity) {
                        Utils.printline("inside context instanceof");
                        ((PotentialCreateActivity) context).getUserAddItems();
                    }
                    // The dialog closes only when an item is actually added, so tapping a product
                    // already added leaves it open.
                    dialog.dismiss();
                }

            });
        }else {


            TextView alert_item_price;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.inflate_add_new_item_listview_items, parent, false);
            }
            add_items_lv = convertView.findViewById(R.id.alertDialog_product_list_lv);
            alert_item_name = convertView.findViewById(R.id.alert_item_name);
            alert_item_price = convertView.findViewById(R.id.alert_item_price);
            alert_item_name.setText(bean.getName());
            // Unlike the Potentials branch, the price text is shown as it is, without being
            // parsed.
            alert_item_price.setText(String.valueOf(bean.getPrice()));


            add_items_lv.setOnClickListener(view -> {
                // Add each product only once, then hand it to the inventory screen
                if(!ServerUtils.addItem.contains(String.valueOf(bean.getName()))){
                    ServerUtils.addItem.add(String.valueOf(bean.getName()));
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("productName", String.valueOf(bean.getName()));
                    map.put("productid", String.valueOf(bean.getId()));
                    map.put("qty", "1");
                    InventeryAddItemBean invterBean = new InventeryAddItemBean(String.valueOf(bean.getName()), "1", String.valueOf(bean.getPrice()), String.valueOf(bean.getId()));
                    ServerUtils.countbeanArrayList.add(invterBean);
                    ServerUtils.mylist.clear();
                    ServerUtils.mylist.add(map);
                    // The same steps as the Potentials branch, except that the inventory screen is
                    // the one asked to reload.
                    if (context instanceof InventryActivity) {
                        Utils.printline("inside context instanceof");
                        ((InventryActivity) context).getUserAddItems();
                    }
                    dialog.dismiss();}
            });
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return beanArrayList.size();
    }
}
