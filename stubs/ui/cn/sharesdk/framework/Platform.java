// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (served by no registry): share() sends nothing, logs the params (tag ShareSDK) and reports onComplete with them on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        Log.i("ShareSDK", name + " " + params.values);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // ShareSDK gives onComplete the platform's reply, not the params; onError and
                    // onCancel are never called here.
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<>(params.values));
                }
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }
    }
}
