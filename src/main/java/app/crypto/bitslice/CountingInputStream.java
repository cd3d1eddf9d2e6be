package app.crypto.bitslice;

/**
 * This wrapper tracks how many bytes are read so that the bytes remaining up to the limit given
 * at construction can be queried.
 *
 */
final class CountingInputStream extends java.io.FilterInputStream {
    private final long limit;
    private long bytesRead;

    CountingInputStream(java.io.InputStream inputStream, long limit) {
        super(inputStream);
        this.limit = limit;
    }

    final long remaining() {
        // Reads are never capped at the limit, so this goes negative on overrun: limit 100 with
        // 120 bytes read gives -20.
        return this.limit - this.bytesRead;
    }

    @Override
    public final int read() throws java.io.IOException {
        int result = super.read();
        // Only bytes returned through read are counted; skip and reset go straight to the wrapped
        // stream and leave the count alone.
        if (result != -1) {
            this.bytesRead += 1L;
        }
        return result;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws java.io.IOException {
        int result = super.read(b, off, len);
        // -1 marks end of stream and adds nothing; a zero-length read adds 0.
        if (result != -1) {
            this.bytesRead += result;
        }
        return result;
    }
}
