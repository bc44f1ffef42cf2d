package com.zalsavel.sameeraestates.aditional;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.Utils.ServerUtils;
import com.zalsavel.sameeraestates.bean.InventeryAddItemBean;
import com.zalsavel.sameeraestates.bean.InventryAddnewitemBean;

import java.util.ArrayList;

/**
 * Inventory items: the products given in the "Products" extra are offered in a pick dialog, and
 * the picked ones (ServerUtils.countbeanArrayList) are listed. PotentialCreateActivity is the same
 * screen for a potential's products.
 */
public class InventryActivity extends AppCompatActivity {

    private ArrayList<InventryAddnewitemBean> products;
    private ListView pickedList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventry);

        products = (ArrayList<InventryAddnewitemBean>) getIntent().getSerializableExtra("Products");
        if (products == null) {
            products = new ArrayList<>();
        }
        pickedList = (ListView) findViewById(R.id.inventry_picked_items);
        findViewById(R.id.inventry_add_product).setOnClickListener(view -> showProductDialog());
        getUserAddItems();
    }

    /**
     * The adapter records a tapped product, calls getUserAddItems and closes the dialog.
     */
    private void showProductDialog() {
        ListView productList = new ListView(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Products").setView(productList);
        AlertDialog dialog = builder.create();
        productList.setAdapter(new InventryAddNewItemAdapter(this, 0, products, builder, dialog, "", productModule()));
        dialog.show();
    }

    /**
     * The module whose rows the pick dialog shows; InventryAddNewItemAdapter tells its two row kinds
     * apart by it.
     */
    protected String productModule() {
        return "Products";
    }

    public void getUserAddItems() {
        ArrayList<String> rows = new ArrayList<>();
        for (InventeryAddItemBean bean : ServerUtils.countbeanArrayList) {
            rows.add(bean.getName() + "   Qty: " + bean.getQty() + "   Price: " + bean.getPrice());
        }
        pickedList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
