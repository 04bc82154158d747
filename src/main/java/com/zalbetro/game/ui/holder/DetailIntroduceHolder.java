/*
 * Binds a game's description, up to five label tags and a five-image screenshot strip on the
 * detail page. initView builds the views once and caches the five image slots in an array, and
 * refreshView fills them from the bound game data. A tap on any slot opens an image dialog over
 * the full image list, starting at that slot's index.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameDetailBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.widget.FoldTextView;
import com.zalbetro.game.ui.widget.GameImageDialog;

/**
 * 游戏详情页Holder
 *
 */
public class DetailIntroduceHolder extends BaseHolder<GameDetailBean> implements View.OnClickListener {


    /**
     * 游戏简介
     */
    private FoldTextView myFoldview;
    /**
     * 游戏标签
     */
    private LinearLayout mGameTags;
    /**
     * 游戏图片列表
     */
    private HorizontalScrollView mGameImages;
    /**
     * Fixed five slots matching image1 to image5 in the layout; refreshView fills them only when
     * the game has exactly five images.
     */
    private ImageView[] mIntroduceImages;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.detail_game_introduce_layout, null);

        myFoldview = (FoldTextView) view.findViewById(R.id.myfoldview);
        // The tag container is looked up inside the fold text view, not from the root view.
        mGameTags = (LinearLayout) myFoldview.findViewById(R.id.game_tags);
        mGameImages = (HorizontalScrollView) view.findViewById(R.id.game_images);

        mIntroduceImages = new ImageView[5];
        mIntroduceImages[0] = (ImageView) view.findViewById(R.id.image1);
        mIntroduceImages[1] = (ImageView) view.findViewById(R.id.image2);
        mIntroduceImages[2] = (ImageView) view.findViewById(R.id.image3);
        mIntroduceImages[3] = (ImageView) view.findViewById(R.id.image4);
        mIntroduceImages[4] = (ImageView) view.findViewById(R.id.image5);

        // All five slots share this holder as their listener, and onClick tells them apart by view
        // id.
        mIntroduceImages[0].setOnClickListener(this);
        mIntroduceImages[1].setOnClickListener(this);
        mIntroduceImages[2].setOnClickListener(this);
        mIntroduceImages[3].setOnClickListener(this);
        mIntroduceImages[4].setOnClickListener(this);

        return view;
    }

    @Override
    public void refreshView() {
        //设置文本
        myFoldview.setText(mData.getData().getGameDesc());

        //设置图片列表
        mGameImages.setVisibility(View.VISIBLE);
        // The strip is shown only for exactly five images, so index i always stays within the
        // array. With four or six images, or a null list, the whole strip is hidden.
        if (mData.getData().getImgsList() != null && mData.getData().getImgsList().size() == 5) {
            for (int i = 0; i < mData.getData().getImgsList().size(); i++) {
                ImageUtils.setNormalImage(mData.getData().getImgsList().get(i).getImgPath(), mIntroduceImages[i]);
            }
        } else {
            mGameImages.setVisibility(View.GONE);
        }


        //设置标签
        if (mData.getData().getGameLabelList() != null && mData.getData().getGameLabelList().size() > 0) {

            // Tags are cleared before rebuilding so that a reused holder does not stack the
            // previous game's tags.
            mGameTags.removeAllViews();
            for (int i = 0; i < mData.getData().getGameLabelList().size(); i++) {
                // Only the first five labels become tags; with eight labels, indexes 5 to 7 are
                // skipped while the loop runs on.
                if (i < 5) {
                    TextView textView = new TextView(UiUtils.getContext());
                    textView.setBackgroundResource(R.drawable.tool_game_tip);
                    // Padding is converted from dp, while the right margin set below is 15 raw
                    // pixels and the text size of 10 is in sp.
                    textView.setPadding(UiUtils.dip2px(4), UiUtils.dip2px(2), UiUtils.dip2px(4), UiUtils.dip2px(2));
                    textView.setText(mData.getData().getGameLabelList().get(i).getLabelName());
                    textView.setTextColor(UiUtils.getColor(R.color.game_detail_tag_text));
                    textView.setTextSize(10);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 15, 0);
                    textView.setLayoutParams(layoutParams);
                    mGameTags.addView(textView);
                }

            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                // Each case passes the tapped slot's index together with the whole image list, so
                // the dialog opens on the same picture.
                new GameImageDialog(mActivity, mData.getData().getImgsList(), 0).showView(true);
                break;
            case R.id.image2:
                new GameImageDialog(mActivity, mData.getData().getImgsList(), 1).showView(true);
                break;
            case R.id.image3:
                new GameImageDialog(mActivity, mData.getData().getImgsList(), 2).showView(true);
                break;
            case R.id.image4:
                new GameImageDialog(mActivity, mData.getData().getImgsList(), 3).showView(true);
                break;
            case R.id.image5:
                new GameImageDialog(mActivity, mData.getData().getImgsList(), 4).showView(true);
                break;
        }
    }
}
