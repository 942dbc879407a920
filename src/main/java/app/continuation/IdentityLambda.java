/*
 * One-argument function object kept as one shared instance; invoke returns its argument unchanged.
 */
package app.continuation;

import functions.UnaryFunction;

import lambdas.LambdaBase;

final class IdentityLambda extends LambdaBase implements UnaryFunction {

	public static final IdentityLambda INSTANCE;

	IdentityLambda() {
		super(1);
	}

	@Override
	public final Object invoke(Object value) {
		return value;
	}

	static {
		INSTANCE = new IdentityLambda();
	}
}
