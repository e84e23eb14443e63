/*
 * Checks that art progress saved through TabScreen and hints saved through ArtDao are read back
 * after OrmHelper is closed and initialized again on the app's files, as on a new process start.
 */
package db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.telmevia.coloringbook.TabScreen;
import com.telmevia.coloringbook.orm.MyArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dao.ArtDao;

@RunWith(RobolectricTestRunner.class)
public class OrmHelperTest {
    @Test
    public void progressSurvivesAnApplicationRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Closes whatever store is already open so that init builds a fresh one.
        OrmHelper.instance.close();
        OrmHelper.init(app); // the store in this app's files
        TabScreen.saveArt("p004", "inprogress", 25);
        ArtDao.updateHints(2);

        OrmHelper.instance.close(); // the process ends; the next start builds the store again
        OrmHelper.init(app);
        MyArt art = ArtDao.findByItemId("p004");
        assertEquals("inprogress", art.getStatus());
        assertEquals(25, art.getPercent());
        // After saveArt with 25 percent, the filled ids read back as "1,2".
        assertEquals("1,2", art.getFilledIds());
        assertEquals(2, ArtDao.getHints());
    }
}
