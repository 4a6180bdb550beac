/*
 * Turns a list of strings into list rows, and the list passed to the constructor supplies both the
 * row count and each row's item. Each row inflates the custom_lv layout and shows the string at
 * its position in tv_lv.
 */
package com.dorrovik.olevelpreviouspaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class MyAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<String> txtArray;
    int pos;
    int [] imgs;



    public MyAdapter(Context mContext, ArrayList<String> txtArray)
    {
        this.mContext = mContext;
        // Only the reference is kept, so the rows follow whatever the caller's list holds when the
        // list view asks.
        this.txtArray = txtArray;
    }

    @Override
    public int getCount() {
        return txtArray.size();
    }

    @Override
    public Object getItem(int position) {
        return txtArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; callers here use the position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, even when convertView could be reused.
        View view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_lv, parent,false);

        TextView tv = view.findViewById(R.id.tv_lv);
        tv.setText(txtArray.get(position));

        return view;
    }

}
