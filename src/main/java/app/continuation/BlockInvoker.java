/*
 * One call that takes a transform and continuation, returning an Object.
 */
package app.continuation;

import coroutines.ContinuationHandle;

public interface BlockInvoker {

	public Object invoke(SuspendTransform transform, ContinuationHandle continuation);
}
