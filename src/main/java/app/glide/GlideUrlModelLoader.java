/*
 * Turns a LoadModel into Glide load data and wraps the chosen model in a fetcher built from it and
 * the TIMEOUT option. When a model cache is present, an equal model already in the cache is used
 * in place of the one passed in, so equal models share one instance. The cache lookup borrows a
 * pooled ModelKey and returns it to the pool right after the lookup.
 */
package app.glide;

import app.cache.CacheStore;
import app.model.LoadData;
import app.model.LoadModel;
import app.model.ModelKey;
import app.model.ModelLoader;
import app.modelcache.ModelCache;
import app.options.Option;
import app.options.Options;

import com.bumptech.glide.load.data.l_2;

import java.util.ArrayDeque;

public final class GlideUrlModelLoader implements ModelLoader {
    public static final Option TIMEOUT;
    public final ModelCache modelCache;

    static {
        // Option under this string key with a default of 2500; buildLoadData reads it from the
        // given Options and passes it to the fetcher as an int.
        TIMEOUT = Option.create("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    }

    public GlideUrlModelLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object obj) {
        LoadModel loadModel = (LoadModel) obj;
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        LoadModel loadModel = (LoadModel) obj;
        LoadModel loadModel2 = loadModel;
        ModelCache modelCache = this.modelCache;
        if (modelCache != null) {
            // Reuse an equal model instance that is already cached, otherwise cache this one.
            ModelKey modelKey = ModelKey.obtain(loadModel2);
            LoadModel cached = (LoadModel) ((CacheStore) modelCache.cache).get(modelKey);
            ArrayDeque arrayDeque = ModelKey.pool;
            synchronized (arrayDeque) {
                arrayDeque.offer(modelKey);
            }
            // The lookup key has already gone back to the pool, where a later obtain may hand it
            // out again, so the stored entry gets a newly obtained key.
            if (cached == null) {
                ((CacheStore) modelCache.cache).put(ModelKey.obtain(loadModel2), loadModel2);
            } else {
                loadModel2 = cached;
            }
        }
        return new LoadData(loadModel2, new l_2(loadModel2, ((Integer) options.get(TIMEOUT)).intValue()));
    }
}
