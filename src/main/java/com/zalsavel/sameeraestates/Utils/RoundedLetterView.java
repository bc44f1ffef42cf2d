/*
 * Custom view that paints a filled circle with centred text. Its setters change the background
 * paint, the typeface or the text and then request a redraw, and onDraw recomputes the geometry
 * from the current size on every pass.
 */
package com.zalsavel.sameeraestates.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * A coloured circle with a letter in its middle.
 */
public class RoundedLetterView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts out empty, so a view drawn before setTitleText shows only the circle.
     */
    private String titleText = "";

    public RoundedLetterView(Context context) {
        this(context, null);
    }

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        // CENTER alignment makes drawText's x the middle of the text, so passing the view's
        // horizontal centre centres it.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String title) {
        titleText = title;
        invalidate();
    }

    public void setTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden to recolour only the circle's paint, without calling super, so the area
        // outside the circle keeps the View background it already had.
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits the shorter side: a 100 by 60 view gets a 30 px circle centred at (50,
        // 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, backgroundPaint);
        // The text size equals the radius, so the letter scales with the view.
        textPaint.setTextSize(radius);
        // Ascent is negative and descent positive, so subtracting their average from the centre
        // puts the glyphs' vertical middle there. With ascent -28 and descent 7, the baseline sits
        // 10.5 px below the centre.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(titleText, getWidth() / 2f, baseline, textPaint);
    }
}
