/*
 * Response shape for a subcategory listing. Data holds the subcategories and a totalRows count,
 * and each SmallType carries its own list of GameInfoBean entries. String getters return "" for
 * null, list getters return a new empty list for null, and getData may return null.
 */
package com.zalbetro.game.service.bean;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListBean {

    private String msg;
    private Data data;
    private String code;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getCode() {
        return code==null?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg==null?"":msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public class Data{

        private List<SmallType> smallTypeList;//子分类
        /**
         * Held apart from smallTypeList. Nothing here ties it to the list's size, and it is 0 when
         * never set, because that is the int default.
         */
        private int totalRows;

        public List<SmallType> getSmallTypeList() {
            return smallTypeList!=null?smallTypeList:new ArrayList<SmallType>();
        }

        public void setSmallTypeList(List<SmallType> smallTypeList) {
            this.smallTypeList = smallTypeList;
        }

        public int getTotalRows() {
            return totalRows;
        }

        public void setTotalRows(int totalRows) {
            this.totalRows = totalRows;
        }
    }


    public class SmallType{

        private String smallTypeId;//子类型id
        private String smallTypeName;//子类型名称
        private List<GameInfoBean> gameList;//游戏列表

        public String getSmallTypeId() {
            return smallTypeId==null?"":smallTypeId;
        }

        public void setSmallTypeId(String smallTypeId) {
            this.smallTypeId = smallTypeId;
        }

        public String getSmallTypeName() {
            return smallTypeName==null?"":smallTypeName;
        }

        public void setSmallTypeName(String smallTypeName) {
            this.smallTypeName = smallTypeName;
        }

        public List<GameInfoBean> getGameList() {
            // A new empty list is returned on each call when gameList is null, so adding to it
            // does not change the bean.
            return gameList!=null?gameList:new ArrayList<GameInfoBean>();
        }

        public void setGameList(List<GameInfoBean> gameList) {
            this.gameList = gameList;
        }


    }




}
