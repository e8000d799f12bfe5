/*
 * Holds one shared constant array with a single attribute resource id.
 */
package app.res;

public abstract class ResourceIds {

    // Styleable attribute ids.
    public static final int attrIds[] = new int[]{
            2130903469
    };
}
