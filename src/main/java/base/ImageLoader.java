/*
 * Fetches an image address asynchronously on one OkHttp client shared by every ImageLoader,
 * decodes the body into a Bitmap on the callback thread, then posts the bitmap to the ImageView's
 * UI thread.
 */
package base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image over OkHttp, decodes it with BitmapFactory and sets it on the view.
 */
public class ImageLoader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void loadImage(String url, final ImageView imageView) {
        // A null or unparseable address ends the call and leaves the view unchanged.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                // A network failure or a body BitmapFactory cannot decode leaves the view's
                // current image in place; posting is needed because this callback runs off the
                // main thread.
                if (bitmap != null) {
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
