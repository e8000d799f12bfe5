package app.material;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

/**
 * Builds and updates the button background: a RippleDrawable whose content is an inset pair of
 * shape layers and whose mask is innerShapeDrawable.
 */
public final class MaterialButtonHelper {
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public int cornerRadius;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public MaterialShapeDrawable innerShapeDrawable;
    public boolean isCheckable;
    public RippleDrawable rippleDrawable;
    public ShapeAppearanceModel shapeAppearanceModel;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public int iconPadding;
    public ColorStateList rippleColor;

    public boolean useThemeStrokeColor = false;
    public boolean initialized = false;
    public boolean isToggled = false;
    public boolean isElevated = true;
    public final MaterialButton materialButton;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        this.materialButton = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Returns null unless the ripple has at least two layers; with more than two, the mask sits at
     * index 2, otherwise at index 1.
     */
    public final Shapeable getMaskDrawable() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.rippleDrawable.getNumberOfLayers() > 2) {
            return (Shapeable) this.rippleDrawable.getDrawable(2);
        }
        return (Shapeable) this.rippleDrawable.getDrawable(1);
    }

    /**
     * Layer 0 of the ripple is the InsetDrawable built in updateBackground; returns null while no
     * ripple exists yet.
     */
    public final MaterialShapeDrawable getShapeDrawable(boolean surfaceLayer) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // Inner layer 0 is the surface stroke drawable, layer 1 the main shape drawable
        return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surfaceLayer ? 1 : 0);
    }

    /**
     * Applies the model to every layer that exists and skips missing ones; the stored model is
     * also used by the next rebuild.
     */
    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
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

    /**
     * Shifts top and bottom padding by the inset change so content keeps its place, e.g. padding
     * 10 with inset going from 6 to 4 gives padding 8.
     */
    public final void updatePadding(int newInsetTop, int newInsetBottom) {
        MaterialButton materialButton = this.materialButton;
        int paddingStart = ViewCompat.getPaddingStart(materialButton);
        int paddingTop = this.materialButton.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.materialButton);
        int paddingBottom = this.materialButton.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        // Before initialization the background is rebuilt so the InsetDrawable picks up the new
        // insets.
        if (!this.initialized) {
            updateBackground();
        }
        ViewCompat.setPaddingRelative(this.materialButton, paddingStart, (paddingTop + newInsetTop) - oldInsetTop, paddingEnd, (paddingBottom + newInsetBottom) - oldInsetBottom);
    }

    /**
     * Rebuilds all layers from the current fields; the ripple must be assigned before
     * getShapeDrawable, which reads this.rippleDrawable.
     */
    public final void updateBackground() {
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
        backgroundDrawable.initializeElevationOverlay(this.materialButton.getContext());
        DrawableCompat.setTintList(backgroundDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(backgroundDrawable, mode);
        }
        float radius = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColor;
        backgroundDrawable.setStrokeWidth(radius);
        backgroundDrawable.invalidateSelf();
        backgroundDrawable.setStrokeColor(colorStateList);
        MaterialShapeDrawable surfaceDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
        // The surface layer has a fully transparent fill and only supplies a stroke, which is also
        // transparent unless useThemeStrokeColor is set.
        surfaceDrawable.setTint(0);
        float surfaceRadius = this.cornerRadius;
        int color = this.useThemeStrokeColor ? MaterialColors.getColor(this.materialButton, 2130903341) : 0;
        surfaceDrawable.setStrokeWidth(surfaceRadius);
        surfaceDrawable.invalidateSelf();
        ColorStateList surfaceStrokeColor = ColorStateList.valueOf(color);
        surfaceDrawable.setStrokeColor(surfaceStrokeColor);
        MaterialShapeDrawable innerDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
        this.innerShapeDrawable = innerDrawable;
        // Opaque white, so the ripple mask covers the whole shape.
        DrawableCompat.setTint(innerDrawable, -1);
        RippleDrawable rippleDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(this.rippleColor), new InsetDrawable((Drawable) new LayerDrawable(new Drawable[]{surfaceDrawable, backgroundDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.innerShapeDrawable);
        this.rippleDrawable = rippleDrawable;
        this.materialButton.setBackground(rippleDrawable);
        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setElevation(this.strokeWidth);
            // Starts the shape in the button's current state instead of the default one.
            shapeDrawable.setState(this.materialButton.getDrawableState());
        }
    }

    /**
     * Does nothing when no background exists yet; the surface stroke is refreshed only together
     * with the main shape.
     */
    public final void updateStrokeColor() {
        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        MaterialShapeDrawable surfaceShapeDrawable = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float radius = this.cornerRadius;
            ColorStateList colorStateList = this.strokeColor;
            shapeDrawable.setStrokeWidth(radius);
            shapeDrawable.invalidateSelf();
            shapeDrawable.setStrokeColor(colorStateList);
            if (surfaceShapeDrawable != null) {
                float surfaceRadius = this.cornerRadius;
                int color = this.useThemeStrokeColor ? MaterialColors.getColor(this.materialButton, 2130903341) : 0;
                surfaceShapeDrawable.setStrokeWidth(surfaceRadius);
                surfaceShapeDrawable.invalidateSelf();
                ColorStateList surfaceStrokeColor = ColorStateList.valueOf(color);
                surfaceShapeDrawable.setStrokeColor(surfaceStrokeColor);
            }
        }
    }
}
