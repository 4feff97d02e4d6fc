/*
 * Replacement for the TY SDK's NetHandler (its order-check server can't be had here): a real
 * HTTP GET of the given url on a background thread, answered on the main thread.
 */
package com.sdk.tysdk.handle;

import android.os.Handler;
import android.os.Looper;

import com.sdk.tysdk.interfaces.NetCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetHandler {

    public static void checkorder(final String url, final NetCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        body = read(conn.getInputStream());
                    }
                    error = "HTTP " + code;
                    conn.disconnect();
                } catch (IOException e) {
                    error = e.toString();
                }
                final String result = body;
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.onInitSuccess(result);
                        } else {
                            callBack.onInitFail(failure);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
