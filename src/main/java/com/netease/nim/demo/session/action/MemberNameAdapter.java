/*
 * Lists names by position, building each row from the given layout plus an added padded TextView
 * holding the name.
 */
package com.netease.nim.demo.session.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The names of the team members to call, one row each: the given row layout with the name in it.
 */
public class MemberNameAdapter extends BaseAdapter {
    private final Context context;
    private final int resource;
    private final List<String> names;

    public MemberNameAdapter(Context context, int resource, List<String> names) {
        this.context = context;
        this.resource = resource;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row; the layout's root must be a ViewGroup for the cast below
        // to succeed.
        View row = LayoutInflater.from(context).inflate(resource, parent, false);
        TextView name = new TextView(context);
        // Padding values are raw pixels, not dp.
        name.setPadding(32, 24, 32, 24);
        name.setText(names.get(position));
        ((ViewGroup) row).addView(name);
        return row;
    }
}
