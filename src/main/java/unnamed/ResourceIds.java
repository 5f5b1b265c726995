/*
 * Holds fixed integer resource ids for enabled and disabled icons in small, medium and large
 * sizes, assigned once in a static initializer.
 */
package unnamed;

public abstract class ResourceIds {
    public final static int iconDisabledLarge;
    public final static int iconDisabledMedium;
    public final static int iconDisabledSmall;

    public final static int iconSmall;
    public final static int iconMedium;
    public final static int iconLarge;

    static {
        iconDisabledLarge = 2131165403;
        iconDisabledMedium = 2131165402;
        iconDisabledSmall = 2131165401;
        iconSmall = 2131165392;
        iconMedium = 2131165391;
        iconLarge = 2131165390;
    }
}
