/*
 * Wraps a BlockInvoker in an InterceptedBlockInvoker built from the shared identity mapper and
 * equality function, and returns the given invoker unchanged when it is already such a wrapper
 * holding those same instances.
 */
package app.continuation;

import functions.BinaryFunction;
import functions.UnaryFunction;

abstract class ContinuationWrapperKt {

	private static final UnaryFunction identityLambda;
	private static final BinaryFunction equalsLambda;

	public static final BlockInvoker intercept(BlockInvoker continuation) {
		return interceptWith(continuation, identityLambda, equalsLambda);
	}

	private static final BlockInvoker interceptWith(BlockInvoker continuation,
	                                                final UnaryFunction interceptContinuation,
	                                                final BinaryFunction equals) {

		// an existing wrapper built with the same functions is reused
		if (InterceptedBlockInvoker.class.isInstance(continuation)) {
			InterceptedBlockInvoker cwInterceptor = (InterceptedBlockInvoker)continuation;
			// These are reference comparisons, so a wrapper built with other function instances,
			// even equal ones, gets wrapped again.
			if (cwInterceptor.mapper == interceptContinuation && cwInterceptor.equality == equals) {
				return continuation;
			}
		}

		return new InterceptedBlockInvoker(continuation, interceptContinuation, equals);
	}

	static {
		identityLambda = IdentityLambda.INSTANCE;
		equalsLambda = EqualsLambda.INSTANCE;
	}
}
