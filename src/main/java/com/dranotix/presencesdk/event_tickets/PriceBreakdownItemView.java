/*
 * Lays out one breakdown line horizontally, with the description taking all spare width and
 * pushing the amount to the right end. bind fills both texts, and setTotalStyle makes both bold
 * for the summing line.
 */
package com.dranotix.presencesdk.event_tickets;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * One line of a price breakdown: its description, and its amount in dollars at the end.
 */
public class PriceBreakdownItemView extends LinearLayout {
    private final AppCompatTextView mDescriptionView;
    private final AppCompatTextView mAmountView;

    public PriceBreakdownItemView(@NonNull Context context) {
        super(context);
        mDescriptionView = new AppCompatTextView(context);
        // A width of 0 with weight 1 lets the description fill whatever the wrap-content amount
        // leaves over.
        addView(mDescriptionView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mAmountView = new AppCompatTextView(context);
        addView(mAmountView);
    }

    public void bind(String description, double amount) {
        mDescriptionView.setText(description);
        // Locale.US keeps a dot as the decimal separator whatever the device locale, so 7.5
        // becomes $7.50 and 57.499 rounds to $57.50.
        mAmountView.setText(String.format(Locale.US, "$%.2f", amount));
    }

    public void setTotalStyle() {
        mDescriptionView.setTypeface(null, Typeface.BOLD);
        mAmountView.setTypeface(null, Typeface.BOLD);
    }
}
