// Stand-in for the billing library's record of a purchase; the billing stand-ins never make one.
package app.crypto.bitslice;

public final class PurchaseRecord {
}
