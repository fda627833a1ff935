package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Replacement for OkGo's HttpParams, written from the app's calls (LoginApi, MainApi, NetApi):
 * the form fields and the files of one request, in the order they were put.
 */
public class HttpParams {

    /** Form fields; a later put of the same key replaces the value. */
    public final LinkedHashMap<String, String> fields = new LinkedHashMap<>();
    /** File parts; one key may carry several files. */
    public final LinkedHashMap<String, List<File>> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        fields.put(key, value);
    }

    public void put(String key, int value) {
        fields.put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        fields.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        List<File> list = new ArrayList<>();
        list.add(file);
        files.put(key, list);
    }

    public void putFileParams(String key, List<File> fileList) {
        files.put(key, new ArrayList<>(fileList));
    }
}
