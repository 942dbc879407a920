/*
 * Holds a single public, mutable static int resource identifier.
 */
package resources;

public abstract class ResourceIds {
    public static int resourceId = 2131951690;
}
