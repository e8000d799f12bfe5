package helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small shared helpers for the list adapters: row inflation and string building.
 */
public final class LayoutInflateHelper {

    /**
     * The Context comes from parent, while the row is inflated into root, which may differ. attach
     * behaves as in LayoutInflater.inflate.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static StringBuilder startBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}
