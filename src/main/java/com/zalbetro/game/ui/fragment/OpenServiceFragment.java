/*
 * Builds one page per day for a week, starting today, each showing the servers that open that day.
 * initComponent fills two parallel lists, a display bean (weekday label and MM-dd date) and a
 * yyyy-MM-dd day id for each day, then attaches DayAdapter and binds the tabs to the pager. The
 * adapter reads both lists at the same position: tab titles come from the beans, and each page is
 * an OpenServicePagerHolder given that position's day id. initComponent needs mTabs and mPager,
 * which findWidgets sets.
 */
package com.zalbetro.game.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.OpenServiceDateBean;
import com.zalbetro.game.ui.base.BaseFragment;
import com.zalbetro.game.ui.holder.OpenServicePagerHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 开服: a page for each of the coming days, each listing the servers that open that day.
 */
public class OpenServiceFragment extends BaseFragment {

    /** How many days, from today, have a page. */
    private static final int DAYS = 7;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from Sunday = 1 to Saturday
     * = 7, so Sunday maps to index 0.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private TabLayout mTabs;
    private ViewPager mPager;
    /**
     * Parallel to mDayIds: index i of both lists describes the same day, i days after today.
     */
    private final List<OpenServiceDateBean> mDates = new ArrayList<>();
    private final List<String> mDayIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater.inflate(R.layout.fragment_open_service, container, false));
    }

    @Override
    protected void findWidgets() {
        mTabs = findView(R.id.open_service_tabs);
        mPager = findView(R.id.open_service_pager);
    }

    /**
     * The day id that the server lists by is the date, yyyy-MM-dd.
     */
    @Override
    protected void initComponent() {
        SimpleDateFormat dayId = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat dateNumber = new SimpleDateFormat("MM-dd", Locale.CHINA);
        // Starts at the current moment in the default time zone. Each pass formats it and then
        // moves it forward one day, so ends of months and years roll over.
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            OpenServiceDateBean date = new OpenServiceDateBean();
            date.setDateNumber(dateNumber.format(day.getTime()));
            // Today's tab reads 今天 in place of its weekday. For example, a later day that falls on
            // a Wednesday has DAY_OF_WEEK 4 and gets WEEK[3], 周三.
            date.setWeekNumber(i == 0 ? "今天" : WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
            mDates.add(date);
            mDayIds.add(dayId.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The lists are filled before the adapter is set, so getCount already sees all seven days.
        mPager.setAdapter(new DayAdapter());
        // setupWithViewPager takes each tab's text from the adapter's getPageTitle.
        mTabs.setupWithViewPager(mPager);
    }

    private class DayAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDayIds.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Weekday label over the MM-dd date, split across two lines.
            return mDates.get(position).getWeekNumber() + "\n" + mDates.get(position).getDateNumber();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            OpenServicePagerHolder holder = new OpenServicePagerHolder();
            // Each page builds a new holder that loads the list for its day id. destroyItem drops
            // the view, so returning to a page creates it again.
            holder.setData(mDayIds.get(position), getActivity());
            container.addView(holder.convertView);
            return holder.convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
