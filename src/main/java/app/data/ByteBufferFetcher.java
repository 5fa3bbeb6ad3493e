package app.data;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A simple {@link com.bumptech.glide.load.data.DataRewinder} for {@link ByteBuffer}s that
 * rewinds the buffer to position zero in {@link #rewindAndGet} before returning it, and does not do
 * any cleanup or release.
 */
public final class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
	public final ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
		return buffer;
    }

    @Override
    public final void cleanup() {
        // Do nothing.
    }

    /**
     * Factory for producing {@link ByteBufferFetcher}s from {@link java.nio.ByteBuffer}s.
     */
    public static final class ByteBufferFactory implements DataRewinder.Factory<ByteBuffer> {
		@Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

		@Override
        public final DataRewinder<ByteBuffer> build(ByteBuffer model) {
            ByteBuffer buffer = (ByteBuffer) model;
            return new ByteBufferFetcher(buffer);
        }
    }
}
