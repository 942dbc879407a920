/*
 * Continuation that runs a stored two-argument block with the channel scope and continuation
 * handle when resumed; the context, boxing value and mode go straight to the base class.
 */
package app.continuation;

import channels.ChannelMode;
import channels.ChannelScope;
import core.UnitValue;
import coroutines.ContinuationHandle;
import coroutines.ExecutionContext;
import flowbase.AbstractBlockContinuation;
import functions.BinaryFunction;
import suspension.Suspension;

/**
 * Continuation implementation which invokes the provided block.
 */
abstract class BlockContinuation extends AbstractBlockContinuation {

	private final BinaryFunction block;

	public BlockContinuation(BinaryFunction block, ExecutionContext context, int resultContinuationBoxing, ChannelMode mode) {
		super(context, resultContinuationBoxing, mode);

		this.block = block;
	}

	/**
	 * Any block result other than the suspension marker, including null, is dropped and replaced
	 * by UnitValue.INSTANCE, so callers see only suspended or finished.
	 */
	@Override
	protected Object resume(ChannelScope scope, ContinuationHandle continuation) {
		Object result = block.invoke(scope, continuation);

		if (result == Suspension.marker()) {
			return result;
		}

		return UnitValue.INSTANCE;
	}

	@Override
	public String toString() {
		return "block[" + block + "] -> " + super.toString();
	}
}
