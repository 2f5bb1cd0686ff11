// Stand-in for com.zhy.http.okhttp.builder.PostFormBuilder (okhttputils, served by no registry): a form post, multipart when files are added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;
import java.util.LinkedHashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final MultipartBody.Builder files = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean hasFiles;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        // Every file part is sent as application/octet-stream here; okhttputils guesses the type
        // from the file name.
        files.addFormDataPart(name, filename,
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        hasFiles = true;
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (hasFiles) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                files.addFormDataPart(e.getKey(), e.getValue());
            }
            body = files.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        }
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
