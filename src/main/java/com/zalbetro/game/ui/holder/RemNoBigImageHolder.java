package com.zalbetro.game.ui.holder;

import android.view.View;

/**
 * A home section without a big image: its games in pages of three (MianItemListHolder).
 */
public class RemNoBigImageHolder extends MianItemListHolder {

    public RemNoBigImageHolder(View itemView) {
        super(itemView);
    }
}
