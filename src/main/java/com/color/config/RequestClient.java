package com.color.config;

import request.RequestHandler;

/**
 * Client of the content server. Each data set is a public static method named by its dataKey
 * (DataManager), found by reflection in IndexedTask.
 */
public class RequestClient {
    /** The server address: system property "content.server", by default the local stand-in. */
    public static String BASE_URL = System.getProperty("content.server", "http://127.0.0.1:8090");
    public static RequestHandler handler;

    public interface RequestCallback {
        void onSuccess(String data);

        void onFailure(int errorCode, String errorMessage);
    }

    public static void setHandler(RequestHandler requestHandler) {
        handler = requestHandler;
    }

    public static void catList(RequestCallback callback) {
        handler.get(buildUrl(new String[]{BASE_URL, "catList.json"}), callback);
    }

    public static void banner(RequestCallback callback) {
        handler.get(buildUrl(new String[]{BASE_URL, "banner.json"}), callback);
    }

    public static void themesList(RequestCallback callback) {
        handler.get(buildUrl(new String[]{BASE_URL, "themesList.json"}), callback);
    }

    /** Joins the parts with single slashes: {"http://h/", "items", "a"} gives "http://h/items/a". */
    public static String buildUrl(String[] parts) {
        StringBuilder url = new StringBuilder();
        for (String part : parts) {
            if (url.length() > 0 && url.charAt(url.length() - 1) != '/') url.append('/');
            url.append(url.length() > 0 && part.startsWith("/") ? part.substring(1) : part);
        }
        return url.toString();
    }
}
