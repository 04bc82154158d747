/*
 * Shows a paged vertical list of small types for the category string held in mData. refreshView
 * sets up the pull-to-refresh list and makes the first request. Refresh resets gotoPage to 1,
 * load-more advances it, and each request asks for pageSize entries of that page.
 * refreshGetSmallTypes merges a page into mGameInfoBeanList and ends the list's loading states,
 * while showErrorMessage rolls the page number back.
 */
package com.zalbetro.game.ui.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ClassifyListBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.adapter.ClassifyAdapter;
import com.zalbetro.game.ui.base.BaseHolder;

import java.util.ArrayList;

/**盛放小类型的容器*/
public class ClassifyCategoryHolder extends BaseHolder<String> {

    private XRecyclerView mMyClassifyList;
    private ArrayList<ClassifyListBean.SmallType> mGameInfoBeanList=new ArrayList<>();
    private ClassifyAdapter mClassifyAdapter;
    /**
     * Page number sent with the next request; page 1 replaces the list contents, later pages
     * append to them.
     */
    private int gotoPage=1;
    private int pageSize=5;
    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.item_classify_viewpage, null);
        mMyClassifyList = (XRecyclerView) view.findViewById(R.id.my_classify_list);
        return view;
    }

    @Override
    public void refreshView() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMyClassifyList.setLayoutManager(layoutManager);
        mMyClassifyList.setRefreshProgressStyle(22);
        mMyClassifyList.setLoadingMoreProgressStyle(7);
        mMyClassifyList.setArrowImageView(R.mipmap.iconfont_downgrey);
        mMyClassifyList.getDefaultFootView().setLoadingHint("加载中..");
        mMyClassifyList.getDefaultFootView().setNoMoreHint("没有更多数据了");
        mMyClassifyList.setPullRefreshEnabled(true);
        mMyClassifyList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                gotoPage=1;
                asyncRetrive();
            }

            @Override
            public void onLoadMore() {
                gotoPage++;
                asyncRetrive();
            }
        });
        //第一次默认请求
        asyncRetrive();
    }
    private void asyncRetrive() {
        // Sends page size and page number as strings, with mData as the last argument.
        ProxyUtils.getHttpProxy().getSmallTypes(this,"api/game/getSmallTypes",pageSize+"",gotoPage+"",mData);
    }

    /**
     * Page 1 clears the list before adding, and the adapter is created once, then only notified.
     * With totalRows 12 and pageSize 5, page 1 holds 5 and enables load-more, and page 2 holds 10
     * and ends the load. Page 3 reaches 12 and turns on the no-more footer.
     */
    private void refreshGetSmallTypes(ClassifyListBean classifyListBean) {
        if(gotoPage==1){
            mGameInfoBeanList.clear();
        }
        mGameInfoBeanList.addAll(classifyListBean.getData().getSmallTypeList());
        if(mClassifyAdapter==null){
            mClassifyAdapter = new ClassifyAdapter(mGameInfoBeanList,mActivity);
            mMyClassifyList.setAdapter(mClassifyAdapter);
        }else{
            mClassifyAdapter.notifyDataSetChanged();
        }
        if(gotoPage==1){
            if(mGameInfoBeanList.isEmpty()){
                mMyClassifyList.setLoadingMoreEnabled(false);
            }else{
                mMyClassifyList.setLoadingMoreEnabled(true);
            }
            mMyClassifyList.refreshComplete();
        }else if(gotoPage>1 && mGameInfoBeanList.size()<classifyListBean.getData().getTotalRows()){
            mMyClassifyList.loadMoreComplete();
        }
        if(mGameInfoBeanList.size()>=classifyListBean.getData().getTotalRows()){
            mMyClassifyList.setNoMore(true);
        }
    }


    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        // a page that did not come is asked for again by the next load-more
        if(gotoPage>1){
            gotoPage--;
        }
        // The list exists only after initView; both loading states are ended because the failed
        // request may have been a refresh or a load-more.
        if(mMyClassifyList!=null){
            mMyClassifyList.refreshComplete();
            mMyClassifyList.loadMoreComplete();
        }
    }
}
