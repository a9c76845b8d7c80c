/*
 * Sets a list view's height to the sum of its measured rows plus the dividers between them, so
 * every row fits without the list scrolling. The showTimes list must line up index for index with
 * the adapter's items, since row i's description is read from showTimes.get(i).
 */
package org.braneTor.HadiTV.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import org.braneTor.HadiTV.model.ShowTime;

public class ListViewHelper {

    public static void setListViewHeight(ListView listView,List<ShowTime> showTimes) {

        // sum the item heights; repeated shows of the previous day count twice
        ListAdapter adapter = listView.getAdapter();

        if (adapter != null) {
            int totalHeight = 0;
            // Each row is built fresh with no recycled view and measured on its own.
            for (int i = 0; i < adapter.getCount(); i++) {
                View item = adapter.getView(i, null, listView);
                String expl = showTimes.get(i).getDescription();
                // A spec of 0 is UNSPECIFIED in both directions, so each row reports its
                // unconstrained natural height.
                item.measure(0, 0);

                // A row whose description contains this text counts twice: a 60 px row adds 120
                // px.
                if(expl.contains("Repeat (Previous Day)")) {
                    totalHeight += 2 * item.getMeasuredHeight();
                } else {
                    totalHeight += item.getMeasuredHeight();
                }

            }

            ViewGroup.LayoutParams lp = listView.getLayoutParams();
            // Three rows measuring 50, 50 and a doubled 100 with 2 px dividers give 200 + 2 * 2 =
            // 204 px.
            lp.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(lp);

            Log.i("height of listItem:", String.valueOf(totalHeight));
        }
    }
}
