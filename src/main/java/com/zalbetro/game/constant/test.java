/*
 * Static sample data held in public, mutable arrays: three image URLs, of which the second and
 * third are identical, and five tab labels.
 */
package com.zalbetro.game.constant;

public class test {

    public static String [] images={
            "http://imgcdn.mediacache.example/other/sdk/webAdsicon20180129153759762530.jpg",
            "http://imgcdn.mediacache.example//other/sdk/webAdsicon20180129153825211223.jpg",
            "http://imgcdn.mediacache.example//other/sdk/webAdsicon20180129153825211223.jpg"
    };
    public static String [] tabs={
            "跑酷",
            "棋牌",
            "消除",
            "捕鱼",
            "换装"
    };
}
