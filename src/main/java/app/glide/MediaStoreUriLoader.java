/*
 * Wraps Glide's media-store Uri loading so it applies only on API 29 and later, and only to
 * media-store Uris. dataClass picks either the stream or the file-descriptor factory on each
 * buildLoadData call. Glide's loader is then built through a one-off MultiModelLoaderFactory that
 * answers with the two injected loaders, and only the fetcher is kept from its result. The factory
 * and inner loader are built again on every call rather than stored.
 */
package app.glide;

import androidx.core.util.Pools;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.InputStream;

public final class MediaStoreUriLoader implements ModelLoader {
    public final Context appContext;
    public final ModelLoader fallbackLoader;
    public final ModelLoader primaryLoader;
    public final Class dataClass;

    public MediaStoreUriLoader(Context context, ModelLoader primaryLoader, ModelLoader fallbackLoader, Class dataClass) {
        this.appContext = context.getApplicationContext();
        this.primaryLoader = primaryLoader;
        this.fallbackLoader = fallbackLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        // Below API 29, or for any other Uri, this loader declines and Glide falls back to its
        // other registered loaders.
        return Build.VERSION.SDK_INT >= 29 && MediaStoreUtil.isMediaStoreUri(uri);
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        Uri uri = (Uri) obj;
        // Size and options reach the fetcher unchanged, with the primary loader passed before the
        // fallback.
        // Glide's own media-store fetcher, reached through its public factory given these two loaders.
        ModelLoaderFactory factory = this.dataClass == InputStream.class ? new QMediaStoreUriLoader.InputStreamFactory(this.appContext) : new QMediaStoreUriLoader.FileDescriptorFactory(this.appContext);
        ModelLoader mediaStoreLoader = factory.build(new MultiModelLoaderFactory(new Pools.SimplePool(1)) {
            @Override
            public ModelLoader build(Class modelClass, Class dataClass) {
                // Requests for File models get primaryLoader; every other model class gets
                // fallbackLoader.
                return modelClass == File.class ? primaryLoader : fallbackLoader;
            }
        });
        // The cache key is the Uri itself; the key from the inner load data is discarded.
        return new LoadData(new ObjectKey(uri), mediaStoreLoader.buildLoadData(uri, width, height, options).fetcher);
    }
}
