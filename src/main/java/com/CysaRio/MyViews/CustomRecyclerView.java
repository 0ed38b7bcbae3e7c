/*
 * A RecyclerView subclass that adds no behaviour of its own; all three constructors pass straight
 * to RecyclerView.
 */
package com.CysaRio.MyViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the album and media lists; its layout manager comes from the layout.
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    /**
     * Inflating the view from layout XML calls this constructor, so attributes such as the layout
     * manager are read from attrs.
     */
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
