/*
 * Declares a collection of StoreItem entries that can be added, removed and listed.
 */
package app.crypto.bitslice;

import java.util.List;

public interface ItemRepository {
    void addItem(final StoreItem item);
    void removeItem(final StoreItem item);
    List<StoreItem> getItems();
}
