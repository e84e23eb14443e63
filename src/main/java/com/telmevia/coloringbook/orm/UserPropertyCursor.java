/*
 * Writes UserProperty entities, five int counters plus an id, into an ObjectBox store in a single
 * native collect call. The store returns the id it used, which put writes back into the entity.
 * Property ids come from UserPropertyEntityInfo, and the nested factory lets the store create this
 * cursor per transaction.
 */
package com.telmevia.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserPropertyCursor extends Cursor<UserProperty> {
    /**
     * Ids copied from UserPropertyEntityInfo at class load; they tag each value sent to collect.
     */
    public static final UserPropertyEntityInfo.UserPropertyIdGetter idGetter = UserPropertyEntityInfo.idGetter;
    public static final int hintIndex = UserPropertyEntityInfo.hint.id;
    public static final int bucketIndex = UserPropertyEntityInfo.bucket.id;
    public static final int diamondIndex = UserPropertyEntityInfo.diamond.id;
    public static final int goldIndex = UserPropertyEntityInfo.gold.id;
    public static final int vipIndex = UserPropertyEntityInfo.vip.id;

    public UserPropertyCursor(
        Transaction tx,
        long cursor,
        BoxStore boxStoreForEntities) {
        super(tx, cursor,
            UserPropertyEntityInfo.instance,
            boxStoreForEntities);
    }


    @Override
    public final long getId(UserProperty entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(UserProperty entity) {
        // All five counters are primitives and always go with their ids, so a value of 0 is stored
        // rather than skipped.
        int vipIndexValue =
            UserPropertyCursor.vipIndex;
        int vip = entity.getVip();

        int goldIndexValue =
            UserPropertyCursor.goldIndex;
        int gold = entity.getGold();

        int diamondIndexValue =
            UserPropertyCursor.diamondIndex;
        int diamond = entity.getDiamond();

        int bucketIndexValue =
            UserPropertyCursor.bucketIndex;
        int bucket = entity.getBucket();

        int hintIndexValue =
            UserPropertyCursor.hintIndex;
        int hint = entity.getHint();

        // Flag 3 combines the open and close flags, so the whole object goes in one call. String
        // and byte-array slots carry id 0 and are ignored; hint, bucket and diamond use the long
        // slots, gold and vip two int slots.
        long id =
            collect313311(cursor,
                entity.getId(), 3, 0, null,
                0, null, 0, null, 0,
                null, hintIndexValue,
                hint, bucketIndexValue,
                bucket, diamondIndexValue,
                diamond, goldIndexValue,
                gold, vipIndexValue, vip,
                0, 0, 0, 0.0F, 0, 0.0);

        // Writing the id back makes a later put of the same object update its row instead of
        // inserting a new one.
        entity.setId(id);
        return id;
    }


    /**
     * Used by the store to build this cursor per transaction; exposed through
     * UserPropertyEntityInfo.cursorFactory.
     */
    public static final class UserPropertyCursorFactory implements CursorFactory<UserProperty> {
        @Override
        public Cursor<UserProperty> createCursor(
            Transaction tx,
            long cursor,
            BoxStore boxStoreForEntities) {
            return new UserPropertyCursor(tx,
                cursor, boxStoreForEntities);
        }
    }
}
