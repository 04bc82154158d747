/*
 * Shows game categories as a tab strip above a pager. The first tab is a fixed "all" page, and
 * there is one more tab for each category in the server's response. On resume, if the pager has no
 * adapter yet, the category list is requested with the page counter at 1. The response handler
 * advances the counter and installs a new PagerAdapter, which the tab strip is then bound to. Each
 * pager page is a ClassifyCategoryHolder given a category id, or an empty id for the "all" page.
 * The holder's view is used as the page key.
 */
package com.zalbetro.game.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ClassifyBean;
import com.zalbetro.game.service.bean.PagerSlidingBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseFragment;
import com.zalbetro.game.ui.holder.ClassifyCategoryHolder;
import com.zalbetro.game.ui.widget.MyPagerSlidingTabStrip;
import com.zalbetro.game.ui.widget.NoScrollViewPager;

import java.util.List;

public class ClassifyFragment2 extends BaseFragment {

    /**
     * Page counter sent with the request. It starts at 1 and goes up by one with each handled
     * response, so it also tells whether a first response has arrived.
     */
    private int gotoPage = 1;

    private MyPagerSlidingTabStrip mPagerTab;  //标题栏
    private NoScrollViewPager mViewPager;  //内容

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarCompat.translucentStatusBar(getActivity(), false);
        View fragment = inflater.inflate(R.layout.fragment_classify_layout2, container, false);
        return super.createView(fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests only on the first page while no adapter is set, so coming back to a loaded
        // screen does not fetch and rebuild again.
        if (gotoPage == 1 && mViewPager.getAdapter() == null) {  //判断当前viewpage是否已经设过adapter，如果为null，就继续加载第一页
            ProxyUtils.getHttpProxy().getClassifyList(this, "api/game/getGameTypes", "5", gotoPage + "");  //先请求分类列表
        }
    }

    @Override
    protected void findWidgets() {
        View topLayout = findView(R.id.top_layout);
        if (topLayout != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
            // The top margin is set to the status bar height so that the top layout is not drawn
            // under the translucent status bar. The cast needs a LinearLayout parent.
            params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(getActivity()), 0, 0);
            topLayout.setLayoutParams(params);
        }
        mPagerTab = (MyPagerSlidingTabStrip) findView(R.id.pagerTab);
        mPagerTab.setIndicatorHeight(0); //不显示指示器
        mPagerTab.setTabPaddingLeftRight(UiUtils.dip2px(9));
        mPagerTab.setBackgroundColor(UiUtils.getColor(R.color.white));

        mViewPager = (NoScrollViewPager) findView(R.id.viewPager);
    }

    @Override
    protected void asyncRetrive() {
        // Re-requests only after a first response has moved the counter past 1. For example, after
        // one response the counter is 2, so the request is sent with "2".
        if (gotoPage > 1) {
            ProxyUtils.getHttpProxy().getClassifyList(this, "api/game/getGameTypes", "5", gotoPage + "");
        }
    }

    /**
     * 分类列表请求的回调
     *
     * @param bean
     */
    private void refreshGetClassifyList(ClassifyBean bean) {
        // Advancing the counter stops onResume from sending the first-page request again, and
        // asyncRetrive then uses the new value.
        gotoPage++;
        // Every handled response replaces the adapter and rebinds the tab strip, so the tabs match
        // the newest category list.
        mViewPager.setAdapter(new MyAdapter(bean.getData().getBigTypeList()));
        mPagerTab.setViewPager(mViewPager);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    /**
     * 分类页的PagerAdapter,实现MyPagerSlidingTabStrip的ViewTextTabProvider接口
     */
    class MyAdapter extends PagerAdapter implements MyPagerSlidingTabStrip.ViewTextTabProvider {

        private List<ClassifyBean.BigType> bigTypeList;

        public MyAdapter(List<ClassifyBean.BigType> bigTypeList) {
            this.bigTypeList = bigTypeList;
        }

        @Override
        public int getCount() {
            // One extra page for "all" ahead of the categories. With 4 categories there are 5
            // pages, and page n shows category n-1.
            return bigTypeList.size() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ClassifyCategoryHolder holder = new ClassifyCategoryHolder();
            if (position == 0) {  //全部要显示
                // The "all" page passes an empty category id, while every other page passes the id
                // of the category one position before it.
                holder.setData("", getActivity());
            } else {
                holder.setData(bigTypeList.get(position - 1).getBigTypeId(), getActivity());
            }

            container.addView(holder.convertView);
            // The view itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem casts the key back to a View.
            return holder.convertView; //返回视图对象本身
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public PagerSlidingBean getPageViewTextResId(int position) {
            // Builds the tab's title and image for the tab strip. Page 0 uses the fixed "全部" title
            // with an empty image, and page n uses category n-1.
            PagerSlidingBean bean = new PagerSlidingBean();
            if (position == 0) {
                bean.setTitle("全部");
                bean.setImageUrl("");
            } else {
                bean.setTitle(bigTypeList.get(position - 1).getBigTypeName());
                bean.setImageUrl(bigTypeList.get(position - 1).getImage());
            }

            return bean;
        }
    }
}
