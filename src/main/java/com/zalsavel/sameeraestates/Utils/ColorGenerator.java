/*
 * Maps any object to one of ten fixed colours through its hashCode, so the colour depends only on
 * the key.
 */
package com.zalsavel.sameeraestates.Utils;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * Picks a colour for a key from a fixed palette, the same colour for equal keys.
 */
public class ColorGenerator {

    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            Color.parseColor("#e57373"), Color.parseColor("#f06292"), Color.parseColor("#ba68c8"),
            Color.parseColor("#7986cb"), Color.parseColor("#4fc3f7"), Color.parseColor("#4db6ac"),
            Color.parseColor("#81c784"), Color.parseColor("#ffb74d"), Color.parseColor("#a1887f"),
            Color.parseColor("#90a4ae")));

    private final List<Integer> colors;

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        // Taking Math.abs after % keeps the index within 0 to 9: a hashCode of -23 gives -23 % 10
        // = -3, then 3. A null key throws NullPointerException.
        return colors.get(Math.abs(key.hashCode() % colors.size()));
    }
}
