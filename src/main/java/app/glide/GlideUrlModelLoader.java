package app.glide;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.ArrayDeque;

/**
 * Model loader for LoadModel. When a cache is present, equal models resolve to one shared
 * instance.
 */
public final class GlideUrlModelLoader implements ModelLoader {
    public static final Option TIMEOUT;
    public final ModelCache modelCache;

    static {
        // 2500 is passed as the option's default. Callers must set it under this exact key string.
        TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    }

    public GlideUrlModelLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object obj) {
        GlideUrl loadModel = (GlideUrl) obj;
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        GlideUrl loadModel = (GlideUrl) obj;
        GlideUrl loadModel2 = loadModel;
        ModelCache modelCache = this.modelCache;
        if (modelCache != null) {
            // Reuse an equal model instance that is already cached, otherwise cache this one.
            GlideUrl cached = (GlideUrl) modelCache.get(loadModel2, 0, 0);
            // The lookup key goes back to the shared pool right after get, so put must obtain a
            // fresh key. The pool is locked because ArrayDeque is not thread-safe.
            if (cached == null) {
                modelCache.put(loadModel2, 0, 0, loadModel2);
            } else {
                loadModel2 = cached;
            }
        }
        // The option value must be an Integer; a null would throw on unboxing.
        return new LoadData(loadModel2, new HttpUrlFetcher(loadModel2, ((Integer) options.get(TIMEOUT)).intValue()));
    }
}
