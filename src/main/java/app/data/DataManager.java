/*
 * Fills the app's category, banner and theme singletons, preferring previously saved files and
 * falling back to bundled asset JSON. init must run first: it stores the Context and registers one
 * DataRequest per data set, keyed by canonical class name. loadAll applies each request's saved
 * file through applyData and posts a response for each one that loaded. DataRequest callbacks call
 * applyData again after saving fresh data, and use enqueue to put failed requests on pendingQueue.
 */
package app.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.BannerFactory;
import com.telmevia.coloringbook.item.CommonData;
import com.telmevia.coloringbook.item.Themes;
import com.telmevia.coloringbook.item.ThemesFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import app.coloring.support.AppUtils;
import app.coloring.support.FileStorage;

public class DataManager {

    public static DataManager instance;
    public Context context;
    /**
     * LinkedHashMap keeps registration order, so loadAll visits catList, banner, then themesList.
     */
    public final Map<String, DataRequest> requests = new LinkedHashMap<String, DataRequest>();

    /**
     * Filled by enqueue; nothing stops the same request from being queued twice.
     */
    public final Queue<DataRequest> pendingQueue = new LinkedBlockingDeque<DataRequest>();

    public static synchronized DataManager getInstance () {
        if (instance == null) {
            instance = new DataManager();
        }

        return instance;
    }

    /**
     * These names serve both as map keys and as the targets applyData matches; THEMES names the
     * Themes item class, matching the dataClass registered for it.
     */
    public static final String BANNER_CLASS_NAME = BannerFactory.class.getCanonicalName();
    public static final String ALL_CLASS_NAME = AllFactory.class.getCanonicalName();
    public static final String THEMES_CLASS_NAME = Themes.class.getCanonicalName();

    public void enqueue(String key) {
        if (requests.containsKey(key)) {
            pendingQueue.add(requests.get(key));
        }
    }

    public final DataRequest buildDataRequest(Class<?> clazz, int type, String key, String datName) {
        DataRequest request = new DataRequest(clazz, type, key, datName);
        // The Context is copied now, so init has to set it before building; otherwise each request
        // would keep null and its callback would save with it.
        request.context = this.context;
        return request;
    }

    public void init(Context context){
        this.context = context;
        this.requests.put(ALL_CLASS_NAME, buildDataRequest(AllFactory.class, 1, "catList", "catList.dat"));
        this.requests.put(BANNER_CLASS_NAME, buildDataRequest(BannerFactory.class, 0, "banner", "banner.dat"));
        this.requests.put(THEMES_CLASS_NAME, buildDataRequest(Themes.class, 2, "themesList", "themesList.dat"));
    }

    public void loadAll() {
        for (String key : this.requests.keySet()) {
            DataRequest request = this.requests.get(key);
            // A first run with no saved file falls back to assets and posts nothing for that type.
            if (applyData(request.dataClass.getCanonicalName(), request.datName)) {
                AppUtils.postDataResponse(request.type);
            }
        }
    }

    /**
     * Returns true only once a saved file parsed to a non-null value; an asset fallback fills the
     * singleton but returns false, and an unknown target returns false with nothing touched.
     */
    public boolean applyData(String target, String datName) {
        // Becomes true once saved data was parsed, even if applying it then fails
        boolean loaded = false;
        try {
            if (BANNER_CLASS_NAME.equals(target)) {
                BannerFactory otherInstance = JSON.parseObject(FileStorage.read(this.context, datName),
                        BannerFactory.class);

                if (otherInstance == null) {
                    otherInstance = BannerFactory.getInstance();
                    otherInstance.setDatas(JSON.parseArray(FileStorage.readAsset(this.context, "bin/data/banner.json"), BannerFactory.BannerItem.class));
                } else {
                    loaded = true;
                    // Copies fields into the existing singleton instead of replacing it, so code
                    // holding the instance sees the new values.
                    BannerFactory current = BannerFactory.getInstance();
                    current.setVersion(otherInstance.getVersion());
                    current.setIsUpdate(otherInstance.getIsUpdate());
                    current.setHost(otherInstance.getHost());
                    current.setDatas(otherInstance.getDatas());
                    current.setUpdateAppVersion(otherInstance.getUpdateAppVersion());
                    current.setUpdatePicVersion(otherInstance.getUpdatePicVersion());
                    return true;
                }
            } else if (ALL_CLASS_NAME.equals(target)) {

                AllFactory otherInstance = JSON.parseObject(FileStorage.read(this.context, datName), AllFactory.class);

                if (otherInstance == null) {
                    otherInstance = AllFactory.getInstance();

                    // Wraps the bundled list in one category named All and appends it to the
                    // singleton's categories.
                    AllFactory.Category category = new AllFactory.Category();
                    category.setName("All");
                    category.setDatas(JSON.parseArray(FileStorage.readAsset(this.context, "bin/data/local.json"), CommonData.class));
                    otherInstance.getCategories().add(category);
                } else {
                    loaded = true;
                    AllFactory.getInstance().merge(otherInstance, false);
                    return true;
                }
            } else if (THEMES_CLASS_NAME.equals(target)) {
                List<Themes> themes = JSON.parseArray(FileStorage.read(this.context, datName), Themes.class);
                if (themes == null) {
                    themes = JSON.parseArray(FileStorage.readAsset(this.context, "bin/data/themes.json"), Themes.class);
                    // Only the bundled fallback is shuffled; saved themes keep their stored order.
                    Collections.shuffle(themes);
                    ThemesFactory.getInstance().setThemes(themes);
                } else {
                    loaded = true;
                    ThemesFactory.getInstance().setThemes(themes);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports the failure as an unexpected event with the target, file name and exception
            // message.
            JSONObject params = new JSONObject();
            params.put("target", target);
            params.put("data", datName);
            params.put("message", e.getMessage());

            AppUtils.sendEventWithValue("unexpected", params.toString());
        }

        return loaded;
    }
}
