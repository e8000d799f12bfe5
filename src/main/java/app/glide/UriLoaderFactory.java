/*
 * Glide factory that builds MediaStoreUriLoader instances, with the data class fixed by the type
 * argument: 1 means InputStream and any other value ParcelFileDescriptor.
 */
package app.glide;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.InputStream;

public final class UriLoaderFactory implements ModelLoaderFactory {
    public final Context context;
    public final Class dataClass;

    public UriLoaderFactory(Context context, int type) {
        this.context = context;
        this.dataClass = type != 1 ? ParcelFileDescriptor.class : InputStream.class;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // The loader registered for File models becomes the primary loader and the one for Uri
        // models becomes the fallback, both producing the same data class.
        return new MediaStoreUriLoader(this.context, multiFactory.build(File.class, this.dataClass), multiFactory.build(Uri.class, this.dataClass), this.dataClass);
    }

    @Override
    public final void teardown() {
    }
}
