package app.continuation;

import channels.InboundChannel;
import coroutines.ContinuationHandle;
import functions.BinaryFunction;

public abstract class ContinuationsKt {

	/**
	 * Creates a {@link BlockInvoker} from the given block.
	 */
	public static final BlockInvoker createCoroutine(BinaryFunction block) {
		return BlockFactoryKt.createBlock(block);
	}

	/**
	 * Wraps the invoker, unless it is already wrapped with the default functions.
	 */
	public static final BlockInvoker intercepted(BlockInvoker continuation) {
		return ContinuationWrapperKt.intercept(continuation);
	}

	public static final Object runWithScope(SuspendTransform block, InboundChannel completion, ContinuationHandle continuation) {
		return ScopeRunnerKt.run(block, completion, continuation);
	}

	/**
	 * The block goes to a no-op, so it is never run.
	 */
	public static final void launch(SuspendTransform block) {
		EmptyCollectorKt.ignore(block);
	}
}
