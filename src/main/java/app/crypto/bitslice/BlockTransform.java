/*
 * Declares a single step that reads an in array and writes out.
 */
package app.crypto.bitslice;

/**
 * One step of a bitsliced circuit over a shared BitsliceState.
 */
interface BlockTransform {
    void permute(byte[] in, byte[] out);
}
