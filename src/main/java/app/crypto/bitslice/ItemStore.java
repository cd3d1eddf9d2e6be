/*
 * Declares a position-based store: insert builds an entry from SKU fields and returns an int, and
 * the other methods read, remove or count entries by index.
 */
package app.crypto.bitslice;

public interface ItemStore {
    int insert(final String sku, final String skuName, final String skuDesc,
            final boolean isAvailable, final int productType);
    void remove(final int index);
    StoreItem get(final int index);
    int getCount();
}
