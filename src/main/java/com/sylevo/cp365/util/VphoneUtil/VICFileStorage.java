/*
 * FileSysParam gathers single-valued form fields. upLoadResouse posts them, along with the file
 * named by "localpaths" as multipart part "file0", to the server's /fileSys/upload address. It
 * then reads the first "url" from the answer's "fileList". A non-empty url goes to onCompleted. An
 * empty list, an empty url, or any exception from the request or the parsing goes to onFailed.
 */
package com.sylevo.cp365.util.VphoneUtil;

import android.content.Context;

import com.koushikdutta.ion.Ion;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads chat files (voice clips) to the file service; blocks, so callers run it off the main
 * thread.
 */
public class VICFileStorage {

    public static void upLoadResouse(Context context, FileSysParam param, UploadStatusListener listener) {
        try {
            // All fields, "localpaths" included, are sent as multipart parameters next to the
            // file.
            String result = Ion.with(context).load(param.getFileSysAddress())
                    .setMultipartFile("file0", new File(param.getResLocalPath()))
                    .setMultipartParameters(param.getParams()).asString().get();
            JSONArray files = new JSONObject(result).getJSONArray("fileList");
            // Only the first entry of fileList is used. An empty list becomes "", so it fails
            // below the same way as an empty url.
            String url = files.length() > 0 ? files.getJSONObject(0).getString("url") : "";
            if (url.isEmpty()) {
                listener.onFailed(new IllegalStateException("no file url in " + result));
            } else {
                listener.onCompleted(url);
            }
        } catch (Exception e) {
            listener.onFailed(e);
        }
    }

    public interface UploadStatusListener {
        void onCompleted(String url);

        void onFailed(Exception error);
    }

    /**
     * The form fields of an upload; "localpaths" names the file to send.
     */
    public static class FileSysParam {
        private final Map<String, List<String>> params = new HashMap<String, List<String>>();

        /**
         * Each call replaces any earlier list for the key, so every key holds a one-element list.
         */
        public void putParamValue(String key, String value) {
            List<String> values = new ArrayList<String>();
            values.add(value);
            params.put(key, values);
        }

        public String getResLocalPath() {
            List<String> values = params.get("localpaths");
            // Whenever the key is present its list has exactly one entry, because putParamValue
            // stores no other kind.
            return values == null ? "" : values.get(0);
        }

        public String getFileSysAddress() {
            return CaiboApp.getContext().getString(R.string.server_url) + "/fileSys/upload";
        }

        public Map<String, List<String>> getParams() {
            return params;
        }
    }
}
