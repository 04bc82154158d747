/*
 * Shows one pager page that lists the open-server entries for the day given as this holder's
 * string data. Each refresh disables pull-to-refresh and load-more, then starts a request through
 * the HTTP proxy with this holder, the channel id and the day string. refreshGetWebSeverListByDay
 * takes the parsed result, installs a fresh adapter, and switches between the data view and the
 * empty-state view. The adapter builds one day-row holder per entry.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.OpenServiceBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.widget.XListView;

import java.util.List;

public class OpenServicePagerHolder extends BaseHolder<String> {

    /**
     * 当天的开服信息
     */
    private XListView mServiceViewPageItem;
    @Override
    public View initView() {

        View openServicePage = UiUtils.inflateView(R.layout.item_open_service_viewpage);
        mServiceViewPageItem = (XListView) openServicePage.findViewById(R.id.openServiceViewPageItem);
        return openServicePage;
    }

    @Override
    public void refreshView() {
        mServiceViewPageItem.setPullRefreshEnable(false);
        mServiceViewPageItem.setPullLoadEnable(false);
        // Runs on every refresh, so each rebind requests the day's list again.
        asyncRetrive();
    }

    protected void asyncRetrive() {
        ProxyUtils.getHttpProxy()
                .getWebSeverListByDay(this,"api/member/getWebServerListByDay/nst", SessionUtils.getChannelId(), mData);
    }

    /**
     * 获取网络数据，刷新Viewpaget的ListView
     *
     * @param openServiceDetail 服务器获取的开服数据
     */
    private void refreshGetWebSeverListByDay(OpenServiceBean openServiceDetail) {
        // The adapter is replaced even when the list is empty, so rows from earlier data are
        // dropped before the empty view is shown.
        mServiceViewPageItem.setAdapter(new ListAdapter(openServiceDetail.getData().getWebServerList()));
        if(openServiceDetail.getData().getWebServerList().size()>0){
            mServiceViewPageItem.showDataView();
        }else{
            mServiceViewPageItem.showNoDataView(700, "暂无数据", "更多资源正在加速补充中");
        }
    }


    /**
     * XListview的Adapter，每个条目是个自定义组件
     */
    class ListAdapter extends BaseAdapter {
        List<OpenServiceBean.WebServiceList> webServerList;
        public ListAdapter(List<OpenServiceBean.WebServiceList> webServerList) {
            this.webServerList=webServerList;
        }

        @Override
        public int getCount() {
            return webServerList.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns no item and id 0 for every row; the list is driven only by getCount and
            // getView.
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused: every call builds and binds a new row holder. setPosition
            // comes before setData because the row's refresh reads the position.
            OpenServiceGameListHolder gameListHolder = new OpenServiceGameListHolder();    //自己封装的组件，就是每个游戏的条目详情
            gameListHolder.setPosition(position);
            gameListHolder.setData(webServerList.get(position), mActivity);   //给每个条目传递数据
            return gameListHolder.convertView;
        }
    }
}
