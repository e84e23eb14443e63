/*
 * Bean for one theme that carries an id, a package name, a tag and its picture cards as
 * CommonData. The datas list starts empty, and setDatas replaces null with a new empty list.
 */
package com.telmevia.coloringbook.item;

import java.util.ArrayList;
import java.util.List;

/**
 * One theme: a titled set of pictures promoted for another app (fastjson bean).
 */
public class Themes {
    private String id;
    private String packageName;
    private int tag;
    private List<CommonData> datas = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public int getTag() { return tag; }
    public void setTag(int tag) { this.tag = tag; }
    public List<CommonData> getDatas() { return datas; }
    public void setDatas(List<CommonData> datas) { this.datas = datas == null ? new ArrayList<>() : datas; }
}
