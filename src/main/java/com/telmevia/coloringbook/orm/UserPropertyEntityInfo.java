/*
 * Describes the UserProperty entity to ObjectBox: its names, entity id 10, its id property, its
 * six properties, its cursor factory and its id getter. Static fields initialize in text order, so
 * instance is built before the Property fields that reference it. UserPropertyCursor reads its
 * property ids from these fields.
 */
package com.telmevia.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

public final class UserPropertyEntityInfo implements EntityInfo<UserProperty> {
    @Override
    public String getEntityName() {
        return "UserProperty";
    }

    @Override
    public String getDbName() {
        return "UserProperty";
    }

    @Override
    public Property<UserProperty> getIdProperty() {
        return id;
    }

    @Override
    public int getEntityId() {
        // Entity id within the store's model, distinct from MyArt's 9.
        return 10;
    }

    @Override
    public Class<UserProperty> getEntityClass() {
        return UserProperty.class;
    }

    /**
     * Lets the store create UserPropertyCursor instances through the EntityInfo interface.
     */
    public final static CursorFactory<UserProperty> cursorFactory = new UserPropertyCursor.UserPropertyCursorFactory();

    public final static UserPropertyIdGetter idGetter = new UserPropertyIdGetter();

    public final static UserPropertyEntityInfo instance = new UserPropertyEntityInfo();

    /**
     * Ordinal 0 and property id 1, flagged as the id; it is private and reachable only through
     * getIdProperty.
     */
    private final static Property<UserProperty> id = new Property<UserProperty>(instance, 0, 1, Long.TYPE, "id", true, "id");

    /**
     * Each counter is an int whose ordinal is one less than its property id, e.g. hint is ordinal
     * 1, id 2.
     */
    public final static Property<UserProperty> hint = new Property<UserProperty>(instance, 1, 2, Integer.TYPE, "hint");

    public final static Property<UserProperty> bucket = new Property<UserProperty>(instance, 2, 3, Integer.TYPE, "bucket");

    public final static Property<UserProperty> diamond = new Property<UserProperty>(instance, 3, 4, Integer.TYPE, "diamond");

    public final static Property<UserProperty> gold = new Property<UserProperty>(instance, 4, 5, Integer.TYPE, "gold");

    public final static Property<UserProperty> vip = new Property<UserProperty>(instance, 5, 6, Integer.TYPE, "vip");

    /**
     * Array order matches the ordinals 0 to 5 declared above.
     */
    public final static Property<UserProperty>[] properties = new Property[] {id, hint, bucket, diamond, gold, vip};


    @Override
    public Property<UserProperty>[] getAllProperties() {

        return properties;
    }

    @Override
    public CursorFactory<UserProperty> getCursorFactory() {

        return cursorFactory;
    }

    @Override
    public IdGetter<UserProperty>
    getIdGetter() {

        return idGetter;
    }

    /**
     * Reads the id straight from the entity; it is 0 until the first put assigns one.
     */
    public static final class UserPropertyIdGetter implements IdGetter<UserProperty> {
        @Override
        public long getId(UserProperty object) {
            return object.getId();
        }
    }


}
