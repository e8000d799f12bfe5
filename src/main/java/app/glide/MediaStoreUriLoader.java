package app.glide;

import app.data.UriFetcher;
import app.model.LoadData;
import app.model.ModelLoader;
import app.options.Options;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class MediaStoreUriLoader implements ModelLoader {
    public final Context appContext;
    public final ModelLoader fallbackLoader;
    public final ModelLoader primaryLoader;
    public final Class dataClass;

    public MediaStoreUriLoader(Context context, ModelLoader modelLoader, ModelLoader modelLoader2, Class cls) {
        // Keeps the application context so the loader does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.primaryLoader = modelLoader;
        this.fallbackLoader = modelLoader2;
        this.dataClass = cls;
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        // Returns false below API 29, whatever the uri.
        return Build.VERSION.SDK_INT >= 29 && com.bumptech.glide.c_2.d(uri);
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        Uri uri = (Uri) obj;
        // Size and options reach the fetcher unchanged, with the primary loader passed before the
        // fallback.
        return new LoadData(new UriFetcher(uri), new MediaStoreUriFetcher(this.appContext, this.primaryLoader, this.fallbackLoader, uri, width, height, options, this.dataClass));
    }
}
