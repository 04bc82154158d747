/*
 * Builds a horizontally scrolling tab row from a ViewPager's adapter and keeps it in step with the
 * pager. setViewPager stores the pager, listens for page changes and calls notifyDataSetChanged,
 * which builds one tab per adapter page and selects the current item. Each tab is a LinearLayout
 * holding an optional image and a title, taken from a ViewTextTabProvider adapter or else from
 * getPageTitle. A tap sets the pager's page, which comes back through the listener to select.
 * select recolours the titles and records the position, and onDraw paints the indicator under that
 * tab.
 */
package com.zalbetro.game.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.PagerSlidingBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.UiUtils;

/**
 * A scrolling row of tabs for a ViewPager: a tap opens the tab's page, and the selected tab is
 * marked by its text colour and an indicator line of the height set.
 */
public class MyPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * An adapter whose tabs carry a title and an image.
     */
    public interface ViewTextTabProvider {
        /**
         * Returns the title, and an image URL that may be empty, for the tab at position.
         */
        PagerSlidingBean getPageViewTextResId(int position);
    }

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mPager;
    private int mIndicatorHeight = UiUtils.dip2px(2);
    private int mTabPadding = UiUtils.dip2px(12);
    /**
     * Index of the tab that onDraw underlines; select sets it.
     */
    private int mSelected;

    public MyPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport lets the tabs stretch to the strip's width when they are narrower.
        // setWillNotDraw(false) is needed, or onDraw, and with it the indicator, would be skipped
        // for this view.
        setFillViewport(true);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(UiUtils.getColor(R.color.orange_text));
    }

    public void setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        // Redraws so the indicator takes the new height at once.
        invalidate();
    }

    public void setTabPaddingLeftRight(int padding) {
        mTabPadding = padding;
        // Updates tabs already built; createTab reads mTabPadding for any built later.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setPadding(padding, 0, padding, 0);
        }
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Swipes reach select through this listener, and tab taps arrive the same way through
        // setCurrentItem.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Builds a tab for each page of the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Every tab is rebuilt from scratch, so this must be called again after the adapter's
        // pages or titles change. It needs mPager and its adapter to be set first.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            mTabsContainer.addView(createTab(adapter, i));
        }
        // Selection is reapplied because the new tabs start uncoloured.
        select(mPager.getCurrentItem());
    }

    private View createTab(PagerAdapter adapter, final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        TextView title = new TextView(getContext());
        if (adapter instanceof ViewTextTabProvider) {
            PagerSlidingBean bean = ((ViewTextTabProvider) adapter).getPageViewTextResId(position);
            // Any image is added before the title, so the title is always the tab's last child,
            // which select relies on.
            if (!StringUtils.isEmpty(bean.getImageUrl())) {
                ImageView image = new ImageView(getContext());
                // The image is an 18dp square.
                int size = UiUtils.dip2px(18);
                tab.addView(image, new LinearLayout.LayoutParams(size, size));
                ImageUtils.setNormalImage(bean.getImageUrl(), image);
            }
            title.setText(bean.getTitle());
        } else {
            title.setText(adapter.getPageTitle(position));
        }
        tab.addView(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position);
            }
        });
        return tab;
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) mTabsContainer.getChildAt(i);
            // The title is the last child whether or not an image comes before it.
            TextView title = (TextView) tab.getChildAt(tab.getChildCount() - 1);
            // For example, with three tabs and position 1, the middle title turns orange and the
            // other two gray.
            title.setTextColor(UiUtils.getColor(i == position ? R.color.orange_text : R.color.gray_text_color));
        }
        // invalidate leads to onDraw, which moves the indicator under the newly selected tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index out of range, such as before any tabs exist, and
        // the null check then skips drawing.
        View tab = mTabsContainer.getChildAt(mSelected);
        if (mIndicatorHeight > 0 && tab != null) {
            // Spans from the tab's left edge to its right edge, along the bottom mIndicatorHeight
            // pixels of the strip.
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
