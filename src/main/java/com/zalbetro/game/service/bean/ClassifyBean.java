/*
 * Response shape for a category screen. It holds a code, a message and a Data object with three
 * lists: top-level categories, subcategories and ads. Every String getter returns "" in place of
 * null, and every list getter returns a new empty ArrayList in place of null, so callers can read
 * without null checks. getData alone can return null. The nested types are inner (non-static)
 * classes, so each instance holds a reference to an enclosing ClassifyBean and cannot be created
 * without one.
 */
package com.zalbetro.game.service.bean;

import java.util.ArrayList;
import java.util.List;

public class ClassifyBean {



    private String code;
    private String msg;

    /**
     * getData returns this field as is, so it is null when the response carried no data. Callers
     * must check it before reading the lists.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * An empty string here means the code was missing or empty. The two cases cannot be told
     * apart.
     */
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

    /**
     * Groups the three lists one response carries. Each getter falls back to an empty list on its
     * own, so a response with only ads still yields two empty category lists.
     */
    public class Data{

        private List<BigType> bigTypeList;//一级分类

        public List<BigType> getBigTypeList() {
            // When the field is null, each call builds a new list. Items added to that returned
            // list are not stored in the bean, and the next call returns another empty list.
            return bigTypeList!=null?bigTypeList:new ArrayList<BigType>();
        }

        public void setBigTypeList(List<BigType> bigTypeList) {
            this.bigTypeList = bigTypeList;
        }

        private List<SmallType> smallTypeList;//二级分类

        public List<SmallType> getSmallTypeList() {
            return smallTypeList!=null?smallTypeList:new ArrayList<SmallType>();
        }

        public void setSmallTypeList(List<SmallType> smallTypeList) {
            this.smallTypeList = smallTypeList;
        }


        private List<Ads> adsList;//广告

        public List<Ads> getAdsList() {
            return adsList!=null?adsList:new ArrayList<Ads>();
        }

        public void setAdsList(List<Ads> adsList) {
            this.adsList = adsList;
        }



    }


    /**
     * One ad entry. linkUrl, imgPath and forwardType are free strings that nothing here checks,
     * and all four getters turn null into "".
     */
    public class Ads{
        private String linkUrl;
        private String imgPath;
        private String adTitle;
        private String forwardType;

        public String getAdTitle() {
            return adTitle==null?"":adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public String getForwardType() {
            return forwardType==null?"":forwardType;
        }

        public void setForwardType(String forwardType) {
            this.forwardType = forwardType;
        }

        public String getImgPath() {
            return imgPath==null?"":imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getLinkUrl() {
            return linkUrl==null?"":linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }


    }




    /**
     * A top-level category: an id, a name and an icon image path, each read back as "" when
     * absent.
     */
    public class  BigType{

        private String bigTypeId;
        private String bigTypeName;
        private String image;//主题图标

        public String getBigTypeId() {
            return bigTypeId==null?"":bigTypeId;
        }

        public void setBigTypeId(String bigTypeId) {
            this.bigTypeId = bigTypeId;
        }

        public String getBigTypeName() {
            return bigTypeName==null?"":bigTypeName;
        }

        public void setBigTypeName(String bigTypeName) {
            this.bigTypeName = bigTypeName;
        }

        public String getImage() {
            return image==null?"":image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }


    /**
     * This SmallType is not ClassifyListBean.SmallType. That class shares the name but also
     * carries a game list.
     */
    public class SmallType{

        private String smallTypeId;   //游戏二级子分类id
        private String smallTypeName;   //类型名称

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


    }

}
