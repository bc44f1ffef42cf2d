package im.delight.android.location;

/**
 * Stand-in for the location library's SimpleLocation, which no registry here serves. LazyAdapter only
 * declares a field of this type and never calls it, so the class is empty.
 */
public class SimpleLocation {
}
