/*
 * ObjectBox entity for one artwork's saved progress, with one field per stored property and plain
 * accessors. MyObjectBox declares these fields as properties by name, in this order.
 */
package com.telmevia.coloringbook.orm;

/**
 * Saved progress of one artwork (ObjectBox entity; see MyArtEntityInfo and MyArtCursor).
 * status is "loaded_data", "inprogress" or "completed".
 */
public class MyArt {
    /**
     * ObjectBox id; a new object keeps 0 until put assigns one, and ArtDao.save relies on that to
     * insert rather than update.
     */
    private long id;
    private int percent;
    private String pic_version;
    private String status;
    /**
     * ArtDao finds rows by this value, alone or together with status.
     */
    private String itemId;
    private String filledIds;
    private String pickColor;
    private String allSortColor;
    private String savePath;
    /**
     * A long kept as NOT_NULL; ArtDao.findByStatus sorts on it in descending order, so larger
     * values come first.
     */
    private long date;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getPercent() { return percent; }
    public void setPercent(int percent) { this.percent = percent; }
    public String getPic_version() { return pic_version; }
    public void setPic_version(String pic_version) { this.pic_version = pic_version; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public String getFilledIds() { return filledIds; }
    public void setFilledIds(String filledIds) { this.filledIds = filledIds; }
    public String getPickColor() { return pickColor; }
    public void setPickColor(String pickColor) { this.pickColor = pickColor; }
    public String getAllSortColor() { return allSortColor; }
    public void setAllSortColor(String allSortColor) { this.allSortColor = allSortColor; }
    public String getSavePath() { return savePath; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
}
