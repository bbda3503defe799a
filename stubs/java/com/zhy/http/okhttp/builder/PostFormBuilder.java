/*
 * Stand-in for com.zhy.http.okhttp.builder.PostFormBuilder (okhttputils 2.6.x, not served by any
 * registry). Only the members the app calls.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * A POST: a url-encoded form of the params, or a multipart form when files were added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    /**
     * A file part named name, sent with the file name filename.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    /**
     * One file part named key per map entry, sent under the entry's key as file name.
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        for (Map.Entry<String, File> e : files.entrySet()) {
            addFile(key, e.getKey(), e.getValue());
        }
        return this;
    }

    private static MediaType mimeOf(String fileName) {
        FileNameMap map = URLConnection.getFileNameMap();
        String type = map.getContentTypeFor(fileName);
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    /**
     * The file as it stands now (a file written to while it is sent would not match its length); one that can't be
     * read is sent from the file, whose error then reaches the callback.
     */
    private static RequestBody partOf(String fileName, File file) {
        try (BufferedSource in = Okio.buffer(Okio.source(file))) {
            return RequestBody.create(mimeOf(fileName), in.readByteArray());
        } catch (IOException e) {
            return RequestBody.create(mimeOf(fileName), file);
        }
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (int i = 0; i < files.size(); i++) {
                String[] names = fileNames.get(i);
                multipart.addFormDataPart(names[0], names[1], partOf(names[1], files.get(i)));
            }
            body = multipart.build();
        }
        // The id is fixed at 0 here as in OtherRequestBuilder. The body is also sent as built, so
        // no upload progress reaches inProgress, unlike okhttputils, which wraps the POST body to
        // report it.
        return new RequestCall(requestBuilder().post(body).build(), 0);
    }
}
