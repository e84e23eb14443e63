/*
 * Describes one data set to fetch, with its result class, numeric type, key and saved file name,
 * and carries the callback that stores and applies a response. On success the payload is checked
 * as JSON, saved under datName, applied through DataManager and announced on EventBus. On failure,
 * or on any exception, the request goes back on the manager's pending queue.
 */
package app.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmevia.coloringbook.item.DataResponseEvent;
import com.color.config.RequestClient;

import app.coloring.support.AppUtils;
import app.coloring.support.FileStorage;

import org.greenrobot.eventbus.EventBus;

public class DataRequest {

    public Class<?> dataClass;
    public int type;
    public String dataKey;
    public String datName;
    public RequestClient.RequestCallback callback;
    public Context context;

    /**
     * Leaves callback and every other field null.
     */
    public DataRequest() {
    }

    public DataRequest(Class<?> dataClass, int type, String key, String datName) {
        this.dataClass = dataClass;
        this.dataKey = key;
        this.datName = datName;
        this.type = type;
        // The callback reads context and datName through DataRequest.this when it runs, so a
        // Context assigned after construction is still used.
        this.callback = new RequestCallback();
    }

    public class RequestCallback implements RequestClient.RequestCallback {

        @Override
        public void onSuccess(String data) {
            String target = DataRequest.this.dataClass.getCanonicalName();
            try {
                // Parsing first means a non-JSON payload throws before saving, so the previously
                // saved file is kept.
                JSON.parse(data);
                FileStorage.save(DataRequest.this.context, DataRequest.this.datName, data);
                if (DataManager.getInstance().applyData(target, DataRequest.this.datName)) {
                    EventBus.getDefault().post(new DataResponseEvent(DataRequest.this.type, target));
                }
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject params = new JSONObject();
                params.put("target", DataRequest.this.dataClass.getCanonicalName());
                params.put("datName", DataRequest.this.datName);
                params.put("message", e.getMessage());

                AppUtils.sendEventWithValue("unexpected", params.toString());
                DataManager.getInstance().enqueue(DataRequest.this.dataClass.getCanonicalName());
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            DataManager.getInstance().enqueue(DataRequest.this.dataClass.getCanonicalName());
        }
    }
}
