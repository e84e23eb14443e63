/*
 * Points the request client at a local content server whose category file is cut short and whose
 * banner file is missing, then loads all data the way the launcher does. The two failed requests
 * end up in the pending queue, their cache files are not written while the themes file is, and the
 * factories still answer with categories, banners and themes.
 */
package app.data;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.color.config.RequestClient;
import com.sun.net.httpserver.HttpServer;
import com.telmevia.coloringbook.TabScreen;
import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.BannerFactory;
import com.telmevia.coloringbook.item.CommonData;
import com.telmevia.coloringbook.item.ThemesFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import listeners.IndexedTask;
import request.RequestHandler;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        // Restores the base URL the other tests use, taken from the content.server property with a
        // local default.
        RequestClient.BASE_URL = System.getProperty("content.server", "http://127.0.0.1:8090");
    }

    @Test
    public void aMalformedOrMissingServerAnswerKeepsTheDataAndQueuesTheRequestAgain() throws Exception {
        File root = Files.createTempDirectory("content").toFile();
        Files.write(new File(root, "catList.json").toPath(), "{\"categories\": [".getBytes()); // cut short
        Files.copy(new File("stubs/server/content/themesList.json").toPath(), new File(root, "themesList.json").toPath());
        // Port 0 lets the system choose a free port, read back on the next line.
        server = ContentServer.start(0, root); // no banner.json: 404
        RequestClient.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();

        // As Launcher.onCreate and its message 17 do.
        Context app = RuntimeEnvironment.getApplication();
        AllFactory.getInstance().setCategories(null);
        RequestClient.setHandler(new RequestHandler(app));
        DataManager data = DataManager.getInstance();
        // Cleared first, since DataManager is a singleton whose queue can hold requests from
        // earlier tests.
        data.pendingQueue.clear();
        data.init(app);
        data.loadAll();
        // Runs the request task on a thread and joins it; the results are still waited for
        // afterwards.
        Thread task = new Thread(IndexedTask.REQUEST_CLIENT_TASK);
        task.start();
        task.join();
        assertTrue(TabScreen.waitFor(() -> data.pendingQueue.size() == 2 && new File(app.getFilesDir(), "themesList.dat").exists()));

        List<Class<?>> queued = new ArrayList<>();
        for (DataRequest request : data.pendingQueue) queued.add(request.dataClass);
        // The category list comes before the banner file in the queue.
        assertEquals(asList(AllFactory.class, BannerFactory.class), queued);
        assertFalse(new File(app.getFilesDir(), "catList.dat").exists());
        assertFalse(new File(app.getFilesDir(), "banner.dat").exists());
        List<String> ids = new ArrayList<>();
        for (CommonData item : AllFactory.getInstance().getCategories().get(0).getDatas()) ids.add(item.getItemId());
        // Categories are still available even though the server's copy could not be parsed.
        assertEquals(asList("p001", "p002", "p003", "p004"), ids);
        assertEquals(3, BannerFactory.getInstance().getDatas().size());
        assertEquals("Ocean", ThemesFactory.getInstance().getThemes().get(0).getId());
    }
}
