package com.telmevia.coloringbook.orm;

/**
 * The user's balances (ObjectBox entity, one row); hint is the hint count.
 */
public class UserProperty {
    private long id;
    private int hint;
    private int bucket;
    private int diamond;
    private int gold;
    private int vip;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getHint() { return hint; }
    public void setHint(int hint) { this.hint = hint; }
    public int getBucket() { return bucket; }
    public int getDiamond() { return diamond; }
    public int getGold() { return gold; }
    public int getVip() { return vip; }
}
