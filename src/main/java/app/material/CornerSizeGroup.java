package app.material;

public final class CornerSizeGroup {
    public static final o2.a_2 ZERO_CORNER_SIZE = new o2.a_2(0.0f);
    public final o2.c_2 bottomLeftCorner;
    public final o2.c_2 bottomRightCorner;
    public final o2.c_2 topLeftCorner;
    public final o2.c_2 topRightCorner;

    /**
     * Arguments run top-left, top-right, bottom-left, bottom-right; assignments are out of order
     * but each one reaches its matching field.
     */
    public CornerSizeGroup(o2.c_2 topLeft, o2.c_2 topRight, o2.c_2 bottomLeft, o2.c_2 bottomRight) {
        this.topLeftCorner = topLeft;
        this.bottomLeftCorner = bottomLeft;
        this.bottomRightCorner = bottomRight;
        this.topRightCorner = topRight;
    }
}
