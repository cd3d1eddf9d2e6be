/*
 * Declares an empty nested item type with no fields or behavior.
 */
package app.crypto.bitslice;

public class Placeholder {

    public static class PlaceholderItem extends Object {

    }
}
