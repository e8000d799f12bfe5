package app.glide;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import app.loaders.BaseLoaderFactory;

import java.io.InputStream;

public final class UriLoaderFactory extends BaseLoaderFactory {
    public UriLoaderFactory(Context context, int type) {
        // Type 1 selects InputStream data; any other value selects ParcelFileDescriptor.
        super(context, type != 1 ? ParcelFileDescriptor.class : InputStream.class);
    }
}
