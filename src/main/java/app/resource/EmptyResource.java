/*
 * Closeable whose obtain ignores its arguments and always returns the same shared instance; close
 * does nothing.
 */
package app.resource;

import java.io.Closeable;

/**
 * An empty no-op resource.
 */
public final class EmptyResource implements Closeable {

	private static final EmptyResource EMPTY = new EmptyResource(false, null);

	private EmptyResource(boolean flag, ResourceState state) {
	}

	public static EmptyResource obtain(boolean flag, ResourceOptions options) {
		return EMPTY;
	}

	/**
	 * Does nothing.
	 */
	@Override
	public final void close() {
	}
}
