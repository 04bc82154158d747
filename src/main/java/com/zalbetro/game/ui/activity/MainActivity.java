/*
 * Hosts four bottom tabs in a FragmentTabHost, each tab backed by its own fragment. Each tab
 * indicator fades between a normal and a selected layout to mark the active tab.
 * createIndicatorView records each indicator's two layouts in tabViews in the order tabs are
 * added. setTabSelectedState walks those entries by index, so the tab order, the tab-id switch and
 * TAB_COUNT must stay in step. The Back key sends the task to the background instead of finishing,
 * and the "data" extra is kept for callers of getData.
 */
package com.zalbetro.game.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.InitBean;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.fragment.ClassifyFragment2;
import com.zalbetro.game.ui.fragment.FirstPageFragment;
import com.zalbetro.game.ui.fragment.OpenServiceFragment;
import com.zalbetro.game.ui.fragment.UserCenterFragment;
import com.zalbetro.game.ui.widget.FragmentTabHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

    /**
     * Must equal the number of tabs added in initTabHost, since setTabSelectedState reads tabViews
     * entries 0 to TAB_COUNT-1 and would throw IndexOutOfBoundsException if fewer exist.
     */
    private static final int TAB_COUNT = 4;//tab总数量
    public FragmentTabHost mTabHost;

    private static final String ALPHA_SELECTED = "selected";
    private static final String ALPHA_NORMAL = "normal";

    /**
     * One map per tab, in add order, holding that tab's "normal" and "selected" layouts under the
     * ALPHA_ key strings.
     */
    private List<Map<String, View>> tabViews = new ArrayList<>();
    /**
     * Whole indicator views, appended in the same order as tabViews.
     */
    private List<View> tabViewList = new ArrayList<>();

    private InitBean.Data mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_main, true);
    }

    @Override
    protected void findWidgets() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back moves the whole task behind other apps, so this activity and its fragments stay
        // alive instead of being finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies indicator alphas for the current tab on every return to the foreground, so the
        // highlighted tab matches the tab host.
        setTabSelectedState(mTabHost.getCurrentTab(), TAB_COUNT);

    }

    @Override
    protected void initComponent() {
        super.initComponent();

        // getParcelableExtra returns null when the Intent has no "data" extra, in which case
        // getData also returns null.
        mData = getIntent().getParcelableExtra("data");

        initTabHost();
    }

    /**
     * Order matters: setup must run before addTab, and each addTab calls createIndicatorView,
     * which appends to tabViews, so tabViews entry i belongs to tab i.
     */
    private void initTabHost() {
        /**
         *设置底部导航栏 -- start
         */
        // 初始化fragmentTabHost相关的东西
        mTabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);

        // 给fragmentTabHost添加标签页
        mTabHost.addTab(mTabHost.newTabSpec("Home")
                .setIndicator(createIndicatorView(R.mipmap.tabbar_home_icon_default, R.mipmap.tabbar_home_icon, "首页")), FirstPageFragment.class, new Bundle());

        mTabHost.addTab(mTabHost.newTabSpec("Classify")
                .setIndicator(createIndicatorView(R.mipmap.tabbar_category_icon_default, R.mipmap.tabbar_category_icon, "分类")), ClassifyFragment2.class, new Bundle());

        mTabHost.addTab(mTabHost.newTabSpec("Service")
                .setIndicator(createIndicatorView(R.mipmap.tabbar_top_icon_default, R.mipmap.tabbar_top_icon, "开服")), OpenServiceFragment.class, new Bundle());
        mTabHost.addTab(mTabHost.newTabSpec("User")
                .setIndicator(createIndicatorView(R.mipmap.tabbar_per_icon_default, R.mipmap.tabbar_per_icon, "我的")), UserCenterFragment.class, new Bundle());
        /**
         *设置底部导航栏 -- end
         */


    }

    /**
     * 创建tabHost布局文件
     *
     * @return 布局文件
     */
    @SuppressLint("InflateParams")
    private View createIndicatorView(int normalRes, int selectorRes, String indictorName) {
        // Inflated with a null parent, so the root layout params from the XML are not applied
        // here.
        View tabIndicator = LayoutInflater.from(this)
                .inflate(R.layout.item_main_bottom_nav, null);

        TextView normal_tv = (TextView) tabIndicator.findViewById(R.id.normal_tv);
        TextView selected_tv = (TextView) tabIndicator.findViewById(R.id.selected_tv);

        normal_tv.setText(indictorName);
        selected_tv.setText(indictorName);

        ImageView normal_iv = (ImageView) tabIndicator.findViewById(R.id.normal_iv);
        ImageView selected_iv = (ImageView) tabIndicator.findViewById(R.id.selected_iv);
        normal_iv.setImageResource(normalRes);
        selected_iv.setImageResource(selectorRes);

        View normal_layout = tabIndicator.findViewById(R.id.normal_layout);
        // Every indicator starts unselected, with the normal layout opaque and the selected layout
        // transparent; only alpha changes later.
        normal_layout.setAlpha(1);
        View selected_layout = tabIndicator.findViewById(R.id.selected_layout);
        selected_layout.setAlpha(0);

        Map<String, View> map = new HashMap<>();

        map.put("normal", normal_layout);
        map.put("selected", selected_layout);

        tabViews.add(map);
        tabViewList.add(tabIndicator);

        // Only the home indicator gets its own click listener, which routes the tap through
        // mTabHost.onTabChanged with the "Home" id.
        if ("首页".equals(indictorName)) {
            tabIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTabHost.onTabChanged("Home");
                }
            });
        }

        return tabIndicator;
    }

    @Override
    protected void initListener() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                // An unknown tab id leaves index at -1, which matches no tab, so every indicator
                // returns to its normal look.
                int index = -1;

                switch (tabId) {
                    case "Home":
                        index = 0;
                        break;
                    case "Classify":
                        index = 1;
                        break;
                    case "Service":
                        index = 2;
                        break;
                    case "User":
                        index = 3;
                        break;
                }
                setTabSelectedState(index, TAB_COUNT);
            }
        });
    }

    /**
     * Example: index 2 with tabCount 4 gives tab 2 normal alpha 0 and selected alpha 1, while tabs
     * 0, 1 and 3 get the reverse.
     */
    public void setTabSelectedState(int index, int tabCount) {
        for (int i = 0; i < tabCount; i++) {
            if (i == index) {
                tabViews.get(i).get(ALPHA_NORMAL).setAlpha(0);
                tabViews.get(i).get(ALPHA_SELECTED).setAlpha(1);
            } else {
                tabViews.get(i).get(ALPHA_NORMAL).setAlpha(1);
                tabViews.get(i).get(ALPHA_SELECTED).setAlpha(0);
            }
        }
    }

    public InitBean.Data getData() {
        return mData;
    }

}
