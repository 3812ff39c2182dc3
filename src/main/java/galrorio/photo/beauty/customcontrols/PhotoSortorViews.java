/*
 * A public class with no members, holding no state or behaviour.
 */
package galrorio.photo.beauty.customcontrols;

public class PhotoSortorViews {
}
