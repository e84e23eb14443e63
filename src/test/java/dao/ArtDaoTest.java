/*
 * Checks ArtDao against the MyArt and UserProperty stores reached through OrmHelper.instance. It
 * covers lookups by status and item id, the order of lists by date, and a hint total kept in one
 * record that never drops below zero. Each test first empties the store it uses, so rows left by
 * other tests don't count.
 */
package dao;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telmevia.coloringbook.orm.MyArt;
import com.telmevia.coloringbook.orm.UserProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import db.OrmHelper;

@RunWith(RobolectricTestRunner.class)
public class ArtDaoTest {
    /**
     * The date decides list order: higher dates come first.
     */
    static void save(String itemId, String status, long date) {
        MyArt art = new MyArt();
        art.setItemId(itemId);
        art.setStatus(status);
        art.setDate(date);
        ArtDao.save(art);
    }

    static List<String> ids(List<MyArt> arts) {
        List<String> ids = new ArrayList<>();
        for (MyArt art : arts) ids.add(art.getItemId());
        return ids;
    }

    @Test
    public void queriesMatchStatusAndItemAndListNewestFirst() {
        OrmHelper.instance.boxFor(MyArt.class).removeAll();
        save("a", "inprogress", 1);
        save("b", "inprogress", 3);
        save("c", "completed", 2);

        // b (date 3) comes before a (date 1), and c is left out by its status.
        assertEquals(asList("b", "a"), ids(ArtDao.findByStatus("inprogress")));
        assertEquals(asList("c"), ids(ArtDao.findByStatus("completed")));
        assertEquals("c", ArtDao.findByItemId("c").getItemId());
        assertNull(ArtDao.findByItemId("d"));
        assertEquals("a", ArtDao.find("inprogress", "a").getItemId());
        // find matches only when both the status and the item id agree.
        assertNull(ArtDao.find("completed", "a"));
    }

    @Test
    public void hintsAddUpInOneRecordAndNeverGoBelowZero() {
        OrmHelper.instance.boxFor(UserProperty.class).removeAll();
        assertEquals(0, ArtDao.getHints());
        ArtDao.updateHints(3);
        // 3 - 5 gives -2, which is kept as 0, so the next +2 yields 2 rather than 0.
        ArtDao.updateHints(-5);
        assertEquals(0, ArtDao.getHints());
        ArtDao.updateHints(2);
        assertEquals(2, ArtDao.getHints());
        // All three updates reuse one UserProperty record.
        assertEquals(1, OrmHelper.instance.boxFor(UserProperty.class).count());
    }
}
