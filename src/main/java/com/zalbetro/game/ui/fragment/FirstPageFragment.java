package com.zalbetro.game.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.HomeDataBean;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.ui.activity.SearchActivity;
import com.zalbetro.game.ui.adapter.MianAdapter;
import com.zalbetro.game.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * 首页: the home page's sections (MianAdapter) and its window ad.
 */
public class FirstPageFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mFirstPageList;
    private final ArrayList<HomeDataBean.Data.RecommendListBean> mSections = new ArrayList<>();
    private MianAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater.inflate(R.layout.fragment_first_page, container, false));
    }

    @Override
    protected void findWidgets() {
        mFirstPageList = findView(R.id.first_page_list);
    }

    @Override
    protected void initComponent() {
        mFirstPageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MianAdapter(mSections, getActivity());
        mFirstPageList.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        findView(R.id.goto_search).setOnClickListener(this);
    }

    @Override
    protected void asyncRetrive() {
        ProxyUtils.getHttpProxy().getHomePage(this, "api/game/getHomePage", SessionUtils.getChannelId(), "1",
                "10", "1", SystemUtils.getImei(getActivity()));
    }

    private void refreshGetHomePage(HomeDataBean bean) {
        if (!"1".equals(bean.getCode()) || bean.getData() == null) {
            return;
        }
        mSections.clear();
        if (bean.getData().getTransverseList() != null) {
            mSections.addAll(bean.getData().getTransverseList());
        }
        mAdapter.notifyDataSetChanged();
        if (!StringUtils.isEmpty(bean.getData().getAdImg())) {
            DialogUtils.showAdver(getActivity(), bean.getData().getAdImg(), bean.getData().getAdType(), bean.getData().getAdData());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goto_search) {
            IntentUtils.startAty(getActivity(), SearchActivity.class);
        }
    }
}
