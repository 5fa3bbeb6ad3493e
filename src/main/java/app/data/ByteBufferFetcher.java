package app.data;

import com.bumptech.glide.load.data.e;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A simple {@link com.bumptech.glide.load.data.e} for {@link ByteBuffer}s that
 * rewinds the buffer to position zero in {@link #a} before returning it, and does not do
 * any cleanup or release.
 */
public final class ByteBufferFetcher implements e {
    public final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
	public final Object a() {
        ((Buffer) buffer).position(0);
		return buffer;
    }

    @Override
    public final void b() {
        // Do nothing.
    }

    /**
     * Factory for producing {@link ByteBufferFetcher}s from {@link java.nio.ByteBuffer}s.
     */
    public static final class ByteBufferFactory implements e.a_2 {
		@Override
        public final Class<ByteBuffer> a() {
            return ByteBuffer.class;
        }

		@Override
        public final e b(Object model) {
            ByteBuffer buffer = (ByteBuffer) model;
            return new ByteBufferFetcher(buffer);
        }
    }
}
