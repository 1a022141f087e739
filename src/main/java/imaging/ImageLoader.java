package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list images from their URLs. Each image is downloaded once into the file that
 * SharedFileResolver names for its URL, decoded at about thumbnail size, kept in a small memory
 * cache and shown in the row's ImageView; the row's progress bar is shown while it loads.
 */
public class ImageLoader {
    /** Longest side, in pixels, an image is decoded down to for a list row. */
    private static final int thumbnailSize = 200;

    private final SharedFileResolver fileResolver;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The URL each view last asked for: a recycled row must not show an older row's image. */
    private final Map<ImageView, String> requestedUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public ImageLoader(Context context) {
        fileResolver = new SharedFileResolver(context);
    }

    /**
     * Shows the image at url in imageView. An empty URL clears the view; otherwise the view is
     * cleared and progressBar shown until the image is in place or the download has failed.
     */
    public void load(final String url, final ImageView imageView, final ProgressBar progressBar) {
        requestedUrls.put(imageView, url);
        if (url == null || url.trim().isEmpty()) {
            imageView.setImageDrawable(null);
            showProgress(progressBar, false);
            return;
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            showProgress(progressBar, false);
            return;
        }
        imageView.setImageDrawable(null);
        showProgress(progressBar, true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The row was rebound to another URL meanwhile: that load owns the view.
                        if (!url.equals(requestedUrls.get(imageView))) {
                            return;
                        }
                        showProgress(progressBar, false);
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** The decoded image, downloading it first if its file is not there yet; null on failure. */
    private Bitmap fetch(String url) {
        File file = fileResolver.resolve(url);
        try {
            if (!file.isFile() && !download(url, file)) {
                return null;
            }
            return decode(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the response body to a temporary file and renames it, so a partial file is never resolved. */
    private boolean download(String url, File target) throws Exception {
        File partial = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partial);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return partial.renameTo(target);
        } finally {
            connection.disconnect();
            partial.delete();
        }
    }

    /** Decodes the file with the largest power-of-two sampling that keeps it above thumbnailSize. */
    private Bitmap decode(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= thumbnailSize && bounds.outHeight / (sample * 2) >= thumbnailSize) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static void showProgress(ProgressBar progressBar, boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
