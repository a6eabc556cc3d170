/*
 * ViewHolder that finds item child views by id on first request and caches them in a SparseArray;
 * the typed getters and setters all go through that lookup.
 */
package com.welvidor.framework.view.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView 通用 ViewHolder, 缓存子 View
 */
public class FrameViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private int viewType;

    public FrameViewHolder(View itemView) {
        super(itemView);
    }

    public FrameViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    public View getView(int id) {
        View v = views.get(id);
        // A missing id caches null, which reads back as a miss, so the search repeats on each
        // call.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return v;
    }

    public TextView getTextView(int id) {
        // Throws ClassCastException if the view is not a TextView; a missing id passes the cast as
        // null.
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public FrameViewHolder setText(int id, CharSequence text) {
        getTextView(id).setText(text);
        // Returns this so calls can be chained; the other setters return nothing.
        return this;
    }

    public void setImageResource(int id, int res) {
        getImageView(id).setImageResource(res);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public View getConvertView() {
        return itemView;
    }

    public Context getViewContext() {
        return itemView.getContext();
    }
}
