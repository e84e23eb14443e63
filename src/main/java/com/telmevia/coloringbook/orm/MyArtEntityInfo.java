/*
 * Describes the MyArt entity to ObjectBox: its names, entity id 9, its id property, its ten
 * properties, its cursor factory and its id getter. Static fields initialize in text order, so
 * instance exists before the Property fields that take it as their first argument. MyArtCursor
 * reads its property ids from these fields.
 */
package com.telmevia.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

public final class MyArtEntityInfo implements EntityInfo<MyArt> {
    @Override
    public String getEntityName() {
        return "MyArt";
    }

    @Override
    public String getDbName() {
        return "MyArt";
    }

    @Override
    public Property<MyArt> getIdProperty() {
        return id;
    }

    @Override
    public int getEntityId() {
        // Entity id within the store's model; the cursor and properties here all refer to this one
        // entity.
        return 9;
    }

    @Override
    public Class<MyArt> getEntityClass() {
        return MyArt.class;
    }

    /**
     * Lets the store create MyArtCursor instances without knowing the class directly.
     */
    public final static CursorFactory<MyArt> cursorFactory = new MyArtCursor.MyArtCursorFactory();

    public final static MyArtIdGetter idGetter = new MyArtIdGetter();

    public final static MyArtEntityInfo instance = new MyArtEntityInfo();

    /**
     * Arguments are entity, ordinal 0, property id 1, type, name, the id flag and the database
     * name; the ordinal is the position in properties, and the id is what the cursor sends.
     */
    private final static Property<MyArt> id = new Property(instance, 0, 1, Long.TYPE, "id", true, "id");

    public final static Property<MyArt> percent = new Property(instance, 1, 2, Integer.TYPE, "percent");

    /**
     * The property name keeps the underscore form, matching the entity's getPic_version accessor
     * rather than the Java field name.
     */
    public final static Property<MyArt> picVersion = new Property(instance, 2, 3, String.class, "pic_version");

    public final static Property<MyArt> status = new Property(instance, 3, 4, String.class, "status");

    public final static Property<MyArt> itemId = new Property(instance, 4, 5, String.class, "itemId");

    public final static Property<MyArt> filledIds = new Property(instance, 5, 6, String.class, "filledIds");

    public final static Property<MyArt> pickColor = new Property(instance, 6, 7, String.class, "pickColor");

    public final static Property<MyArt> allSortColor = new Property(instance, 7, 8, String.class, "allSortColor");

    public final static Property<MyArt> savePath = new Property(instance, 8, 9, String.class, "savePath");

    /**
     * A long; MyArtCursor always writes it, so an unset date is stored as 0.
     */
    public final static Property<MyArt> date = new Property(instance, 9, 10, Long.TYPE, "date");

    /**
     * Array order matches the ordinals 0 to 9 given to each Property above.
     */
    public final static Property<MyArt>[] properties
    = new Property[] {
        id, percent,
        picVersion, status, itemId,
        filledIds, pickColor,
        allSortColor, savePath,
        date};


    @Override
    public Property<MyArt>[] getAllProperties() {

        return properties;
    }

    @Override
    public CursorFactory<MyArt> getCursorFactory() {

        return cursorFactory;
    }

    @Override
    public IdGetter<MyArt>
    getIdGetter() {

        return idGetter;
    }

    /**
     * Reads the id straight from the entity; it is 0 for an object that has never been put.
     */
    public static final class MyArtIdGetter implements IdGetter<MyArt> {
        @Override
        public long getId(MyArt object) {
            return object.getId();
        }
    }


}
