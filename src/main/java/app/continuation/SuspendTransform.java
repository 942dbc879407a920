/*
 * One call taking a locked value and continuation, returning an Object.
 */
package app.continuation;

import coroutines.ContinuationHandle;

public interface SuspendTransform {

	public Object suspendedAwait(Object locked, ContinuationHandle continuation);
}
