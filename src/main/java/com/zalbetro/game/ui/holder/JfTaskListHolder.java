/*
 * Renders one named group of tasks. refreshView sets the group title and, for each bean in
 * getBeanList(), creates an IntegralTaskHolder, gives it the bean and this activity, and appends
 * its view to the inner list.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.JfCenterBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

public class JfTaskListHolder extends BaseHolder<JfCenterBean.TaskList> {
    private TextView mTaskListName;
    private LinearLayout mTaskSamllList;


    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_jfcenter_tasklist);

        mTaskListName = (TextView) view.findViewById(R.id.task_list_name);
        mTaskSamllList = (LinearLayout) view.findViewById(R.id.task_samll_list);
        return view;
    }

    @Override
    public void refreshView() {
        mTaskListName.setText(mData.getTypeName());
        for (int i = 0; i < mData.getBeanList().size(); i++) {
            // Each bean gets its own new IntegralTaskHolder, so a claim click in a row acts on
            // that row's bean alone.
            IntegralTaskHolder holder = new IntegralTaskHolder();
            holder.setData(mData.getBeanList().get(i), mActivity);
            mTaskSamllList.addView(holder.convertView);
        }
    }
}
