/*
 * Holds one shared banner carousel object: a list of BannerItem entries plus version, update and
 * host fields, read and written through getters and setters. The list setter and the two version
 * setters replace null with an empty list or an empty string. host gets no such treatment and
 * stays null until it is set. BannerItem is a plain bean that pairs a banner with its type, item
 * id and url.
 */
package com.telmevia.coloringbook.item;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner carousel (data set "banner"). The saved file is this object as JSON.
 */
public class BannerFactory {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same object.
     */
    private static final BannerFactory INSTANCE = new BannerFactory();
    /**
     * Starts as an empty list and setDatas swaps null for a new empty list, so callers can iterate
     * it without a null check.
     */
    private List<BannerItem> datas = new ArrayList<>();
    private int version;
    private int isUpdate;
    private String host;
    /**
     * Both version strings start as "" and their setters map null to "", so comparisons on them
     * can call methods without a null check.
     */
    private String updateAppVersion = "";
    private String updatePicVersion = "";

    public static BannerFactory getInstance() {
        return INSTANCE;
    }

    public List<BannerItem> getDatas() { return datas; }
    public void setDatas(List<BannerItem> list) { datas = list == null ? new ArrayList<>() : list; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public int getIsUpdate() { return isUpdate; }
    public void setIsUpdate(int isUpdate) { this.isUpdate = isUpdate; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getUpdateAppVersion() { return updateAppVersion; }
    public void setUpdateAppVersion(String v) { this.updateAppVersion = v == null ? "" : v; }
    public String getUpdatePicVersion() { return updatePicVersion; }
    public void setUpdatePicVersion(String v) { this.updatePicVersion = v == null ? "" : v; }

    /** type: 1 none, 2 web ad, 3 open a picture, 4 open url, 5 premium, 6 shop. */
    public static class BannerItem {
        private String banner;
        private int type;
        private String itemId;
        private String url;

        public String getBanner() { return banner; }
        public void setBanner(String banner) { this.banner = banner; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getItemId() { return itemId; }
        public void setItemId(String itemId) { this.itemId = itemId; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
