/*
 * Writes MyArt entities into an ObjectBox store, tagging each value with the property id declared
 * in MyArtEntityInfo. put sends the fields in two native collect calls: the first carries four
 * strings, and the second carries the rest together with the entity id. The store returns the id
 * it used, which put writes back into the entity. The nested factory lets the store create this
 * cursor for a given transaction.
 */
package com.telmevia.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MyArtCursor extends Cursor<MyArt> {
    /**
     * Property ids are copied from MyArtEntityInfo when the class loads; the collect calls pass
     * these ids, not array positions.
     */
    public static final MyArtEntityInfo.MyArtIdGetter idGetter = MyArtEntityInfo.idGetter;
    public static final int statusIndex = MyArtEntityInfo.status.id;
    public static final int itemIdIndex = MyArtEntityInfo.itemId.id;
    public static final int filledIdsIndex = MyArtEntityInfo.filledIds.id;
    public static final int pickColorIndex = MyArtEntityInfo.pickColor.id;
    public static final int allSortColorIndex = MyArtEntityInfo.allSortColor.id;
    public static final int savePathIndex = MyArtEntityInfo.savePath.id;
    public static final int dateIndex = MyArtEntityInfo.date.id;
    public static final int percentIndex = MyArtEntityInfo.percent.id;
    public static final int picVersionIndex = MyArtEntityInfo.picVersion.id;

    public MyArtCursor(
        Transaction tx, long cursor,
        BoxStore boxStoreForEntities) {
        super(tx, cursor,
            MyArtEntityInfo.instance,
            boxStoreForEntities);
    }


    @Override
    public final long getId(MyArt entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(MyArt entity) {
        String picVersionValue =
            entity.getPic_version();
        // Id 0 makes collect skip the pair, so a null string is left out rather than written.
        int picVersionIndexValue = picVersionValue != null ? MyArtCursor.picVersionIndex : 0;

        String status =
            entity.getStatus();
        int statusIndexValue = status != null ? MyArtCursor.statusIndex : 0;

        String itemId =
            entity.getItemId();
        int itemIdIndexValue = itemId != null ? MyArtCursor.itemIdIndex : 0;

        String filledIds =
            entity.getFilledIds();
        int filledIdsIndexValue = filledIds != null ? MyArtCursor.filledIdsIndex : 0;

        // Flag 1 opens a put that spans several collect calls; the id slot is 0 because the id is
        // only sent with the closing call.
        Cursor.collect400000(cursor,
            0,
            1, picVersionIndexValue,
            picVersionValue, statusIndexValue,
            status, itemIdIndexValue,
            itemId, filledIdsIndexValue,
            filledIds);

        String pickColor =
            entity.getPickColor();
        int pickColorIndexValue = pickColor != null ? MyArtCursor.pickColorIndex : 0;

        String allSortColor =
            entity.getAllSortColor();
        int allSortColorIndexValue = allSortColor != null ? MyArtCursor.allSortColorIndex : 0;

        String savePathValue =
            entity.getSavePath();
        int savePathIndexValue = savePathValue != null ? MyArtCursor.savePathIndex : 0;

        // Date and percent are primitives and always go with their ids, so a zero value is stored,
        // not skipped.
        int dateIndexValue =
            MyArtCursor.dateIndex;
        long date = entity.getDate();

        int percentIndexValue =
            MyArtCursor.percentIndex;
        int percent = entity.getPercent();

        // Flag 2 completes the put. The byte-array slot and the remaining numeric slots get id 0
        // and are ignored, and percent travels in a long slot. An entity id of 0 asks the store to
        // assign a new one.
        long id =
            Cursor.collect313311(cursor,
                entity.getId(), 2,
                pickColorIndexValue,
                pickColor,
                allSortColorIndexValue,
                allSortColor,
                savePathIndexValue,
                savePathValue, 0,
                null,
                dateIndexValue,
                date, percentIndexValue,
                percent, 0, 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0,
                0.0);
        // Writing the id back makes a later put of the same object update its row instead of
        // inserting a new one.
        entity.setId(id);
        return id;
    }

    /**
     * Used by the store to build this cursor per transaction; exposed through
     * MyArtEntityInfo.cursorFactory.
     */
    public static final class MyArtCursorFactory implements CursorFactory<MyArt> {
        @Override
        public Cursor<MyArt> createCursor(
            Transaction tx,
            long cursor,
            BoxStore boxStoreForEntities) {
            return new MyArtCursor(tx, cursor,
                boxStoreForEntities);
        }
    }
}
