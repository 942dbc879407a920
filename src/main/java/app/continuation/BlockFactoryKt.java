/*
 * Wraps a block in a DefaultBlockInvoker; the other arguments are fixed.
 */
package app.continuation;

import functions.BinaryFunction;

abstract class BlockFactoryKt {

	public static final BlockInvoker createBlock(BinaryFunction block) {

		return new DefaultBlockInvoker(block, null, 0, null, 14, null);
	}
}
