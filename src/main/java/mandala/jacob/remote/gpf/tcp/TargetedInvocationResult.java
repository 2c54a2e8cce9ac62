package mandala.jacob.remote.gpf.tcp;

import mandala.jacob.remote.gpf.InvocationResult;

/**
 * Invocation result tagged with the target it was computed for.
 */
class TargetedInvocationResult extends InvocationResult {

    final Object target;

    /**
     * Copies id, result and throwable from ir, which must not be null, and adds the target.
     */
    protected TargetedInvocationResult(Object target, InvocationResult ir) {
        super(ir.id, ir.result, ir.throwable);
        this.target = target;
    }
	public String toString() {
		return TargetedInvocationResult.class.getName() + "[target: "
			+ target + "{" + super.toString() + "}]";
	}
}
