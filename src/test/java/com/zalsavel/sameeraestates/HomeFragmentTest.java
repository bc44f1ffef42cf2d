/*
 * Hosts the home fragment in a bare FragmentActivity and checks that its layout inflates with the
 * password-change area, the user name view and a three-column grid.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsavel.sameeraestates.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void inflatesWithItsViews() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View view = home.getView();
        assertNotNull(view.findViewById(R.id.change_password_lay));
        assertNotNull(view.findViewById(R.id.home_username));
        RecyclerView grid = view.findViewById(R.id.home_recyclerview);
        // The cast holds only if the grid uses a GridLayoutManager, and its span count is the
        // number of columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }
}
