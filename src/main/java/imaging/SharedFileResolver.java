package imaging;

import android.content.Context;

import java.io.File;

/**
 * Maps an image URL to the local file that holds its download. ImageLoader writes each image it
 * fetches to this file and screens that preview a listed image read it back from the same place,
 * so both sides must resolve a URL through this class.
 */
public class SharedFileResolver {
    private static final String cacheDirName = "audit_images";
    private final File cacheDir;

    public SharedFileResolver(Context context) {
        cacheDir = new File(context.getCacheDir(), cacheDirName);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * The file named after the URL's hash inside the cache directory. It exists only once the
     * image has been downloaded; a null URL resolves like an empty one.
     */
    public File resolve(String url) {
        String key = url == null ? "" : url.trim();
        return new File(cacheDir, Integer.toHexString(key.hashCode()) + ".img");
    }
}
