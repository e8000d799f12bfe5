/*
 * Builds and updates a MaterialButton's background. updateBackground creates a RippleDrawable
 * whose content is an InsetDrawable around a two-layer LayerDrawable, with the surface drawable at
 * index 0 under the background drawable at 1, and whose mask is innerShapeDrawable; it then
 * installs the ripple on the button. The other methods find those layers by position and change
 * them in place, so the layer order built there and the indices read by getShapeDrawable and
 * getMaskDrawable must change together. Before the first updateBackground there is no ripple, the
 * lookups return null and the in-place updates skip their drawables.
 */
package app.material;

import M.H_2;
import M.Z_2;
import m2.a_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import o2.f_2;
import o2.g_2;
import o2.j_2;
import o2.u_2;

public final class MaterialButtonHelper {
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public int cornerRadius;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public g_2 innerShapeDrawable;
    public boolean isCheckable;
    public RippleDrawable rippleDrawable;
    public j_2 shapeAppearanceModel;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public int iconPadding;
    public ColorStateList rippleColor;

    public boolean useThemeStrokeColor = false;
    /**
     * While false, updatePadding rebuilds the whole background so new insets reach the
     * InsetDrawable.
     */
    public boolean initialized = false;
    public boolean isToggled = false;
    public boolean isElevated = true;
    public final MaterialButton materialButton;

    public MaterialButtonHelper(MaterialButton materialButton, j_2 shapeAppearanceModel) {
        this.materialButton = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * The ripple built by updateBackground has two layers, content at 0 and mask at 1, so layer 1
     * is returned; with more than two layers layer 2 is taken, and with no ripple or one layer the
     * result is null.
     */
    public final u_2 getMaskDrawable() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.rippleDrawable.getNumberOfLayers() > 2) {
            return (u_2) this.rippleDrawable.getDrawable(2);
        }
        return (u_2) this.rippleDrawable.getDrawable(1);
    }

    /**
     * Pass false for the main shape and true for the surface; the casts throw ClassCastException
     * if layer 0 is not an InsetDrawable around a LayerDrawable.
     */
    public final g_2 getShapeDrawable(boolean surfaceLayer) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // Inner layer 0 is the surface stroke drawable, layer 1 the main shape drawable
        return (g_2) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surfaceLayer ? 1 : 0);
    }

    public final void updateShapeAppearance(j_2 shapeAppearanceModel) {
        // Stored first so the next updateBackground builds with it; existing drawables are then
        // updated in place, each null check skipping one not yet built.
        this.shapeAppearanceModel = shapeAppearanceModel;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaskDrawable() != null) {
            getMaskDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updatePadding(int newInsetTop, int newInsetBottom) {
        MaterialButton materialButton = this.materialButton;
        WeakHashMap weakHashMap = Z_2.a;
        int paddingStart = H_2.f(materialButton);
        int paddingTop = this.materialButton.getPaddingTop();
        int paddingEnd = H_2.e(this.materialButton);
        int paddingBottom = this.materialButton.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        // While initialized is false the background is rebuilt so the InsetDrawable picks up the
        // new insets; otherwise only padding changes.
        if (!this.initialized) {
            updateBackground();
        }
        // Top and bottom are shifted by the inset change, e.g. padding top 10 with insetTop going
        // from 6 to 4 gives 10 + 4 - 6 = 8; the other two values go back as read.
        H_2.k(this.materialButton, paddingStart, (paddingTop + newInsetTop) - oldInsetTop, paddingEnd, (paddingBottom + newInsetBottom) - oldInsetBottom);
    }

    public final void updateBackground() {
        // Each call builds every drawable anew from the current fields and replaces the whole
        // background, so drawables fetched earlier are no longer the ones shown.
        g_2 backgroundDrawable = new g_2(this.shapeAppearanceModel);
        backgroundDrawable.j(this.materialButton.getContext());
        F.b_2.h(backgroundDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            F.b_2.i(backgroundDrawable, mode);
        }
        float radius = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColor;
        f_2 backgroundState = backgroundDrawable.d;
        backgroundState.k = radius;
        backgroundDrawable.invalidateSelf();
        f_2 backgroundStrokeState = backgroundDrawable.d;
        // The color list is compared by reference, so a new but equal ColorStateList still counts
        // as a change; onStateChange with the current state makes the drawable use the new list.
        if (backgroundStrokeState.d != colorStateList) {
            backgroundStrokeState.d = colorStateList;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }
        g_2 surfaceDrawable = new g_2(this.shapeAppearanceModel);
        // Tint 0 is fully transparent as an ARGB int.
        surfaceDrawable.setTint(0);
        float surfaceRadius = this.cornerRadius;
        // The stroke color is 0, fully transparent, unless useThemeStrokeColor is set, in which
        // case x2.b_2.m supplies it from the button.
        int color = this.useThemeStrokeColor ? x2.b_2.m(this.materialButton, 2130903341) : 0;
        f_2 surfaceState = surfaceDrawable.d;
        surfaceState.k = surfaceRadius;
        surfaceDrawable.invalidateSelf();
        ColorStateList surfaceStrokeColor = ColorStateList.valueOf(color);
        f_2 surfaceStrokeState = surfaceDrawable.d;
        if (surfaceStrokeState.d != surfaceStrokeColor) {
            surfaceStrokeState.d = surfaceStrokeColor;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        g_2 innerDrawable = new g_2(this.shapeAppearanceModel);
        this.innerShapeDrawable = innerDrawable;
        F.b_2.g(innerDrawable, -1);
        // The array order here fixes the layer indices read by getShapeDrawable; the insets wrap
        // the layer stack, while the mask innerShapeDrawable is not inset.
        RippleDrawable rippleDrawable = new RippleDrawable(a_2.b(this.rippleColor), new InsetDrawable((Drawable) new LayerDrawable(new Drawable[]{surfaceDrawable, backgroundDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.innerShapeDrawable);
        this.rippleDrawable = rippleDrawable;
        this.materialButton.setInternalBackground(rippleDrawable);
        // Looked up only after the ripple is installed, so it finds the new background drawable;
        // strokeWidth goes to it and it takes the button's current drawable state.
        g_2 shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.k(this.strokeWidth);
            shapeDrawable.setState(this.materialButton.getDrawableState());
        }
    }

    /**
     * Changes radius and stroke color on the existing layers without rebuilding; it does nothing
     * before updateBackground, and the surface layer is updated only when the main shape exists.
     * Its steps repeat those in updateBackground, so a change to one belongs in the other.
     */
    public final void updateStrokeColor() {
        g_2 shapeDrawable = getShapeDrawable(false);
        g_2 surfaceShapeDrawable = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float radius = this.cornerRadius;
            ColorStateList colorStateList = this.strokeColor;
            f_2 shapeState = shapeDrawable.d;
            shapeState.k = radius;
            shapeDrawable.invalidateSelf();
            f_2 shapeStrokeState = shapeDrawable.d;
            if (shapeStrokeState.d != colorStateList) {
                shapeStrokeState.d = colorStateList;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }
            if (surfaceShapeDrawable != null) {
                float surfaceRadius = this.cornerRadius;
                int color = this.useThemeStrokeColor ? x2.b_2.m(this.materialButton, 2130903341) : 0;
                f_2 surfaceState = surfaceShapeDrawable.d;
                surfaceState.k = surfaceRadius;
                surfaceShapeDrawable.invalidateSelf();
                ColorStateList surfaceStrokeColor = ColorStateList.valueOf(color);
                f_2 surfaceStrokeState = surfaceShapeDrawable.d;
                if (surfaceStrokeState.d != surfaceStrokeColor) {
                    surfaceStrokeState.d = surfaceStrokeColor;
                    surfaceShapeDrawable.onStateChange(surfaceShapeDrawable.getState());
                }
            }
        }
    }
}
