/*
 * Feeds a list of ShowTime entries to a list view, one row per entry, with time, name and
 * description in three text columns. A row is inflated from the time_show layout only when no
 * recycled view is offered. A ViewHolder stored in the view's tag keeps the three TextView
 * lookups, so reused rows skip findViewById. The adapter keeps the list it was given in a public
 * field and reads it on each call.
 */
package org.braneTor.HadiTV.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.braneTor.HadiTV.R;
import org.braneTor.HadiTV.model.ShowTime;

public class ShowTimeAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    public List<ShowTime> items;

    public ShowTimeAdapter(Activity activity, List<ShowTime> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Reads the list size on every call, so the list must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The inflater is fetched from the activity on the first getView call and reused
        // afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.time_show, null);
            holder = new ViewHolder();
            holder.col1Text = (TextView) convertView.findViewById(R.id.textViewShowTimeCol1);
            holder.col2Text = (TextView) convertView.findViewById(R.id.textViewShowTimeCol2);
            holder.col3Text = (TextView) convertView.findViewById(R.id.textViewShowTimeCol3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind because a recycled holder may have carried another row's position.
        holder.position = position;

        holder.col1Text.setText(items.get(position).getTime());
        holder.col2Text.setText(items.get(position).getName());
        holder.col3Text.setText(items.get(position).getDescription());

        return convertView;
    }

    static class ViewHolder {

        TextView col1Text, col2Text, col3Text;
        int position;
    }

}
