/*
 * Declares four ad priority levels whose ordinals rise from LOW to IMMEDIATE.
 */
package app.crypto.bitslice;

public enum AdPriority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
