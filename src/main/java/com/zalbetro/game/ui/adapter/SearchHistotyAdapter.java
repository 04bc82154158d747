/*
 * Lists saved search texts and adds one extra row at the end that clears them all. Each history
 * row has a delete icon tagged with its position. The adapter is the click listener for both kinds
 * of row. A click removes entries from the in-memory list and from the database DAO, then calls
 * notifyDataSetChanged so the list redraws.
 */
package com.zalbetro.game.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.SearchHistoryInfo;
import com.zalbetro.game.service.db.MyDbDao;
import com.zalbetro.game.service.utils.UiUtils;

import java.util.List;

public class SearchHistotyAdapter extends BaseAdapter implements View.OnClickListener {

    List<SearchHistoryInfo> historys;
    MyDbDao historyDao;

    public SearchHistotyAdapter(List<SearchHistoryInfo> historys, MyDbDao historyDao) {
        this.historys = historys;
        this.historyDao = historyDao;
    }

    @Override
    public int getCount() {
        // One row more than the history size, for the clear-all row. With 3 entries the count is
        // 4: positions 0 to 2 are history rows and position 3 is the clear-all row.
        return historys.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Positions below the history size are history rows, and the single remaining position is
        // the clear-all row. A fresh view is inflated on every call, whichever branch runs.
        if (position < historys.size()) {
            ViewHolder holder = new ViewHolder();
            view = View.inflate(UiUtils.getContext(), R.layout.item_search_history, null);
            holder.delete = (ImageView) view.findViewById(R.id.search_history_delete);
            holder.history = (TextView) view.findViewById(R.id.search_text);
            holder.history.setText(historys.get(position).getSearchtext());
            holder.delete.setOnClickListener(this);
            holder.delete.setTag(position);
        } else {
            view = View.inflate(UiUtils.getContext(), R.layout.item_deleteall_history, null);
            view.findViewById(R.id.clean_history).setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Empties both the in-memory list and the stored history so that they stay in step,
            // then redraws, leaving only the clear-all row.
            case R.id.clean_history:


                historys.clear();
                historyDao.clean();
                SearchHistotyAdapter.this.notifyDataSetChanged();

                break;
            case R.id.search_history_delete:
                int position = (int) v.getTag();
                // The text is read before the entry is removed from the list, because removal
                // shifts the later entries down by one index.
                historyDao.delete(historys.get(position).getSearchtext());
                historys.remove(position);
                SearchHistotyAdapter.this.notifyDataSetChanged();
                break;
        }
    }

    class ViewHolder {
        ImageView delete;
        TextView history;
    }
}
