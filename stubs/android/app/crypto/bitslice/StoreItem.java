// Stand-in for the billing library's store item (a product on sale); no purchase is ever made of it.
package app.crypto.bitslice;

public final class StoreItem {
}
