/*
 * Carries an invocation result together with a target object, copying the id, result value and
 * throwable from an existing result.
 */
package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.gpf.InvocationResult;

class TargetedInvocationResult extends InvocationResult {

    final Object target;

    protected TargetedInvocationResult(Object target, InvocationResult result) {
        // The wrapped result is not kept; only its three fields are copied into this object.
        super(result.id, result.result, result.throwable);
        this.target = target;
    }

    public String toString() {
        return
            new StringBuffer().
            append(TargetedInvocationResult.class.getName()).
            append("[target: ").
            append(target).append("{").
            append(super.toString()).
            append("}]").
            toString()
            ;
    }
}
