/*
 * Checks the product-pick flow shared by the potential-creation and inventory screens. A button
 * opens an alert dialog listing the products passed in the Products extra. A tap on a product
 * closes the dialog and appends a line with quantity 1 and the stored price to the picked-items
 * list. Picks live in static lists on ServerUtils, so they are cleared before each test, and the
 * same product picked twice on a potential is refused.
 */
package com.zalsavel.sameeraestates;

import static com.zalsavel.sameeraestates.WithCrmServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsavel.sameeraestates.Utils.ServerUtils;
import com.zalsavel.sameeraestates.activity.PotentialCreateActivity;
import com.zalsavel.sameeraestates.aditional.InventryActivity;
import com.zalsavel.sameeraestates.bean.InventryAddnewitemBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InventryAddNewItemAdapterTest {

    @Before
    public void clearPicks() {
        ServerUtils.addItem.clear();
        ServerUtils.countbeanArrayList.clear();
        ServerUtils.mylist.clear();
    }

    /**
     * Both products go in through the Products extra in a fixed order, so dialog row 0 is Villa
     * Plot and row 1 is Flat.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        ArrayList<InventryAddnewitemBean> products = new ArrayList<>(List.of(
                new InventryAddnewitemBean("Villa Plot", "1250.75", "7"), new InventryAddnewitemBean("Flat", "990", "8")));
        return Robolectric.buildActivity(screen, new Intent().putExtra("Products", products)).setup().get();
    }

    /** Opens the pick dialog with the screen's button and returns its product rows. */
    private static ListView pickDialog(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // The dialog's custom view is itself the ListView of product rows.
        ListView rows = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Idling lays the rows out so that getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    private static List<String> picked(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each picked row is a single TextView, as the cast requires.
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void aPotentialGetsEachProductOnceAndListsIt() {
        PotentialCreateActivity screen = open(PotentialCreateActivity.class);
        ListView products = pickDialog(screen, R.id.inventry_add_product);
        assertEquals("Villa Plot", text(products.getChildAt(0), R.id.alert_item_name));
        // On the potential screen the brand field shows 1250, while the stored price is 1250.75.
        assertEquals("1250", text(products.getChildAt(0), R.id.alert_item_brand));
        products.getChildAt(0).performClick();
        // A closed dialog is how a successful pick shows.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ListView list = screen.findViewById(R.id.inventry_picked_items);
        assertEquals(List.of("Villa Plot   Qty: 1   Price: 1250.75"), picked(list));

        products = pickDialog(screen, R.id.inventry_add_product);
        products.getChildAt(0).performClick();
        // A second tap on the same product leaves the dialog open and the list unchanged, so each
        // product is picked only once.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(List.of("Villa Plot   Qty: 1   Price: 1250.75"), picked(list));
    }

    @Test
    public void theInventoryShowsThePriceAsStoredAndListsThePick() {
        InventryActivity screen = open(InventryActivity.class);
        ListView products = pickDialog(screen, R.id.inventry_add_product);
        // Unlike the potential screen, the inventory screen shows the price exactly as stored.
        assertEquals("1250.75", text(products.getChildAt(0), R.id.alert_item_price));
        products.getChildAt(1).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(List.of("Flat   Qty: 1   Price: 990"), picked(screen.findViewById(R.id.inventry_picked_items)));
    }
}
