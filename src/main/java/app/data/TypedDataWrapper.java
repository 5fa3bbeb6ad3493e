package app.data;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A simple {@link Resource} that wraps either a byte array (kind 0) or a {@link File} (kind 1).
 */
public final class TypedDataWrapper implements Resource {
    public final int kind;
    public final Object data;

    public TypedDataWrapper(byte[] data) {
        kind = 0;
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    public TypedDataWrapper(File data) {
        kind = 1;
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    public final int getSize() {
        switch (kind) {
            case 0:
                return ((byte[]) data).length;
            default:
                // As usual, this is completely arbitrary.
                return 1;
        }
    }

    @Override
	public final Class getResourceClass() {
        switch (kind) {
            case 0:
                return byte[].class;
            default:
                return data.getClass();
        }
    }

    @Override
	public final Object get() {
        return data;
    }

    @Override
    public final void recycle() {
        // Do nothing.
    }
}
