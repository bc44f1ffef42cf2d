package com.zalsavel.sameeraestates.activity;

import com.zalsavel.sameeraestates.aditional.InventryActivity;

/**
 * The products of a potential: the inventory screen with the Potentials rows.
 */
public class PotentialCreateActivity extends InventryActivity {

    @Override
    protected String productModule() {
        return "Potentials";
    }
}
