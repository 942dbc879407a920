/*
 * Two-argument function object kept as one shared instance; invoke returns whether its arguments
 * are equal per ObjectChecks.areEqual.
 */
package app.continuation;

import functions.BinaryFunction;

import lambdas.LambdaBase;
import lambdas.ObjectChecks;

final class EqualsLambda extends LambdaBase implements BinaryFunction {

	public static final EqualsLambda INSTANCE;

	EqualsLambda() {
		super(2);
	}

	@Override
	public final Boolean invoke(Object p1, Object p2) {
		return ObjectChecks.areEqual(p1, p2);
	}

	static {
		INSTANCE = new EqualsLambda();
	}

}
