package com.telmevia.coloringbook.item;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery categories (data set "catList"). The saved file is this object as JSON.
 */
public class AllFactory {
    private static final AllFactory INSTANCE = new AllFactory();
    private final List<Category> categories = new ArrayList<>();

    public static AllFactory getInstance() {
        return INSTANCE;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> list) {
        categories.clear();
        if (list != null) categories.addAll(list);
    }

    /** Takes the categories of other; append keeps the current ones in front. */
    public void merge(AllFactory other, boolean append) {
        if (!append) categories.clear();
        categories.addAll(other.getCategories());
    }

    public static class Category {
        private String name;
        private List<CommonData> datas = new ArrayList<>();

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<CommonData> getDatas() { return datas; }
        public void setDatas(List<CommonData> datas) { this.datas = datas == null ? new ArrayList<>() : datas; }
    }
}
