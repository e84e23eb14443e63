/*
 * Static helpers over the ObjectBox store held in OrmHelper.instance, so OrmHelper.init must have
 * built it first. The artwork queries match on exact status and itemId values. The hint methods
 * treat the first UserProperty row as the user.
 */
package dao;

import com.telmevia.coloringbook.orm.MyArt;
import com.telmevia.coloringbook.orm.MyArtEntityInfo;
import com.telmevia.coloringbook.orm.UserProperty;

import java.util.List;

import db.OrmHelper;
import io.objectbox.Box;

/**
 * Queries over the saved artworks (MyArt) and the user's hint count (UserProperty).
 */
public class ArtDao {

    private static Box<MyArt> arts() {
        return OrmHelper.instance.boxFor(MyArt.class);
    }

    /** Artworks with this status, newest first. */
    public static List<MyArt> findByStatus(String status) {
        // Sorting on date in descending order returns larger dates first.
        return arts().query(MyArtEntityInfo.status.equal(status)).orderDesc(MyArtEntityInfo.date).build().find();
    }

    public static MyArt findByItemId(String itemId) {
        // If several rows share the itemId, only the first match is returned. null means none was
        // found.
        return arts().query(MyArtEntityInfo.itemId.equal(itemId)).build().findFirst();
    }

    public static MyArt find(String status, String itemId) {
        return arts().query(MyArtEntityInfo.status.equal(status).and(MyArtEntityInfo.itemId.equal(itemId))).build().findFirst();
    }

    public static void save(MyArt art) {
        arts().put(art);
    }

    public static int getHints() {
        // A missing row counts as 0 hints.
        UserProperty user = OrmHelper.instance.boxFor(UserProperty.class).query().build().findFirst();
        return user == null ? 0 : user.getHint();
    }

    /** Adds delta to the hint count, never going below 0. */
    public static void updateHints(int delta) {
        Box<UserProperty> box = OrmHelper.instance.boxFor(UserProperty.class);
        UserProperty user = box.query().build().findFirst();
        if (user == null) {
            // The first update creates the row. put then assigns it an id, so later calls find it.
            user = new UserProperty();
        }
        // Clamped at 0. For example, 2 hints with delta -5 store 0, not -3.
        user.setHint(Math.max(0, user.getHint() + delta));
        box.put(user);
    }
}
