/*
 * Sets up a category screen: the status bar is made translucent, the layout is inflated and handed
 * to BaseFragment.createView, and findWidgets gives the horizontal list a LinearLayoutManager.
 */
package com.zalbetro.game.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseFragment;

public class ClassifyFragment extends BaseFragment {

    private RecyclerView mClassifyRelHorizantal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarCompat.translucentStatusBar(getActivity(), false);
        View fragment = inflater.inflate(R.layout.fragment_classify_layout, container, false);
        return super.createView(fragment);
    }

    @Override
    protected void findWidgets() {
        LinearLayoutManager manager = new LinearLayoutManager(UiUtils.getContext());
        // Horizontal orientation makes the items scroll sideways instead of stacking top to
        // bottom.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mClassifyRelHorizantal = (RecyclerView) findView(R.id.classify_rel_horizantal);
        mClassifyRelHorizantal.setLayoutManager(manager);

    }


}
