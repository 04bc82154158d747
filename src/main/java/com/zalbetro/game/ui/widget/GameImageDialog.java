/*
 * Shows screenshots in a full-screen dialog that holds a ViewPager and a position indicator. The
 * constructor builds the dialog, moves the pager to the tapped image and shows its index. A page
 * listener then keeps the indicator in step as the user swipes. showView displays the dialog and
 * stretches its window to the screen. Every image view uses this object as its click listener, so
 * a tap on any image dismisses the dialog.
 */
package com.zalbetro.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameDetailBean;
import com.zalbetro.game.service.utils.ImageUtils;

import java.util.List;

/**
 * A game's screenshots full screen, opened at the one tapped; swipe between them, tap to close.
 */
public class GameImageDialog implements View.OnClickListener {

    private final Dialog mDialog;
    private final TextView mIndicator;
    /**
     * Read both by the adapter's count and by the indicator's total.
     */
    private final List<GameDetailBean.Images> mImages;

    public GameImageDialog(Activity activity, List<GameDetailBean.Images> images, int position) {
        mImages = images;
        mDialog = new Dialog(activity, R.style.Dialog_Common);
        View view = View.inflate(activity, R.layout.dialog_game_image, null);
        mDialog.setContentView(view);
        mIndicator = (TextView) view.findViewById(R.id.image_indicator);
        ViewPager pager = (ViewPager) view.findViewById(R.id.image_pager);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Setting item 0 on a new pager fires no page change, so the indicator is also set
        // directly on the next line. For example, opening at index 2 of 5 shows 3/5.
        pager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // The index is 0-based but shown 1-based, so position 0 of 4 images reads 1/4.
        mIndicator.setText((position + 1) + "/" + mImages.size());
    }

    public void showView(boolean canceledOnTouchOutside) {
        // Decides only whether a touch outside the content closes the dialog; a tap on an image
        // closes it either way.
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
        // Sizes the shown window to fill the screen in both directions.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView, fitted and centred, loaded from that image's path.
            // destroyItem removes it again.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(GameImageDialog.this);
            ImageUtils.setNormalImage(mImages.get(position).getImgPath(), image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
