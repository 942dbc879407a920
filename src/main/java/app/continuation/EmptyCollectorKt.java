/*
 * Accepts a transform and does nothing with it at all.
 */
package app.continuation;

abstract class EmptyCollectorKt {

	public static final void ignore(SuspendTransform block) {
	}

}
