package com.telmevia.coloringbook.orm;

import he.c_2;
import he.f_2;

/**
 * Schema metadata for UserProperty, read by UserPropertyCursor for its property ids.
 */
public final class UserPropertyEntityInfo implements c_2<UserProperty> {
    @Override
    public String D() {
        return "UserProperty";
    }

    @Override
    public int A() {
        return 10;
    }

    @Override
    public Class<UserProperty> y() {
        return UserProperty.class;
    }

    public final static je.a_2<UserProperty> cursorFactory = new UserPropertyCursor.UserPropertyCursorFactory();

    public final static UserPropertyIdGetter idGetter = new UserPropertyIdGetter();

    /**
     * This must stay above the property fields, because static fields initialize in order and they
     * take this instance.
     */
    public final static UserPropertyEntityInfo instance = new UserPropertyEntityInfo();

    /**
     * UserPropertyCursor takes each property's id as its put slot, so these numbers must stay in
     * step with it.
     */
    private final static f_2<UserProperty> id = new f_2<UserProperty>(instance, 0, 1, Long.TYPE, "id", true, "id");

    public final static f_2<UserProperty> hint = new f_2<UserProperty>(instance, 1, 2, Integer.TYPE, "hint");

    public final static f_2<UserProperty> bucket = new f_2<UserProperty>(instance, 2, 3, Integer.TYPE, "bucket");

    public final static f_2<UserProperty> diamond = new f_2<UserProperty>(instance, 3, 4, Integer.TYPE, "diamond");

    public final static f_2<UserProperty> gold = new f_2<UserProperty>(instance, 4, 5, Integer.TYPE, "gold");

    public final static f_2<UserProperty> vip = new f_2<UserProperty>(instance, 5, 6, Integer.TYPE, "vip");

    /**
     * The order matches the first constructor argument, 0 to 5.
     */
    public final static f_2<UserProperty>[] properties = {id, hint, bucket, diamond, gold, vip};


    @Override
    public f_2<UserProperty>[] x() {

        return properties;
    }

    @Override
    public je.a_2<UserProperty> z() {

        return cursorFactory;
    }

    @Override
    public je.b_2<UserProperty>
    B() {

        return idGetter;
    }

    public static final class UserPropertyIdGetter implements je.b_2<UserProperty> {
        @Override
        public long a(UserProperty object) {
            return object.getId();
        }
    }


}
