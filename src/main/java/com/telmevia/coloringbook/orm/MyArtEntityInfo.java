package com.telmevia.coloringbook.orm;

import he.c_2;
import he.f_2;

/**
 * Schema metadata for MyArt, read by MyArtCursor for its property ids.
 */
public final class MyArtEntityInfo implements c_2<MyArt> {
    @Override
    public String D() {
        return "MyArt";
    }

    @Override
    public int A() {
        return 9;
    }

    @Override
    public Class<MyArt> y() {
        return MyArt.class;
    }

    public final static je.a_2<MyArt> cursorFactory = new MyArtCursor.MyArtCursorFactory();

    public final static MyArtIdGetter idGetter = new MyArtIdGetter();

    /**
     * This must stay above the property fields: Java runs static initializers in order, so
     * properties built earlier would receive a null instance.
     */
    public final static MyArtEntityInfo instance = new MyArtEntityInfo();

    /**
     * MyArtCursor uses each property's id as its put slot, so changing these numbers changes where
     * values are stored.
     */
    private final static f_2<MyArt> id = new f_2(instance, 0, 1, Long.TYPE, "id", true, "id");

    public final static f_2<MyArt> percent = new f_2(instance, 1, 2, Integer.TYPE, "percent");

    public final static f_2<MyArt> picVersion = new f_2(instance, 2, 3, String.class, "pic_version");

    public final static f_2<MyArt> status = new f_2(instance, 3, 4, String.class, "status");

    public final static f_2<MyArt> itemId = new f_2(instance, 4, 5, String.class, "itemId");

    public final static f_2<MyArt> filledIds = new f_2(instance, 5, 6, String.class, "filledIds");

    public final static f_2<MyArt> pickColor = new f_2(instance, 6, 7, String.class, "pickColor");

    public final static f_2<MyArt> allSortColor = new f_2(instance, 7, 8, String.class, "allSortColor");

    public final static f_2<MyArt> savePath = new f_2(instance, 8, 9, String.class, "savePath");

    public final static f_2<MyArt> date = new f_2(instance, 9, 10, Long.TYPE, "date");

    /**
     * The array order follows the first constructor argument, 0 to 9.
     */
    public final static f_2<MyArt>[] properties
    = {
        id, percent,
        picVersion, status, itemId,
        filledIds, pickColor,
        allSortColor, savePath,
        date};


    @Override
    public f_2<MyArt>[] x() {

        return properties;
    }

    @Override
    public je.a_2<MyArt> z() {

        return cursorFactory;
    }

    @Override
    public je.b_2<MyArt>
    B() {

        return idGetter;
    }

    public static final class MyArtIdGetter implements je.b_2<MyArt> {
        @Override
        public long a(MyArt object) {
            return object.getId();
        }
    }


}
