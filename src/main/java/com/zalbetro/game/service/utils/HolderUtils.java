package com.zalbetro.game.service.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.service.bean.GameInfoBean;

public class HolderUtils {

    /**
     * The plus tag of a game row: shown with the plus discount ("尊享8折") when the game has one,
     * hidden otherwise.
     */
    public static void plusTagUtils(GameInfoBean game, TextView plusDiscount, LinearLayout plusLayout) {
        if (StringUtils.isEmpty(game.getPlusDiscount())) {
            plusLayout.setVisibility(View.GONE);
        } else {
            plusLayout.setVisibility(View.VISIBLE);
            plusDiscount.setText("尊享" + game.getPlusDiscount() + "折");
        }
    }
}
