/*
 * Pairs a method invocation with a target object, and tags every result it produces with that same
 * target.
 */
package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;

class TargetedMethodInvocation extends MethodInvocation {

    final Object target;

    public TargetedMethodInvocation(Object target, MethodInvocation invocation) {
        // Only the method and arguments are copied from the given invocation, and the target is
        // kept alongside them.
        super(invocation.method, invocation.args);
        this.target = target;
    }

    public InvocationResult invoke(Object object) {
        // Runs the normal invocation on the given object, then wraps its result with this target
        // so the receiver can match the result to its target.
        return new TargetedInvocationResult(target, super.invoke(object));
    }


    public String toString() {
        return
            new StringBuffer().
            append(TargetedMethodInvocation.class.getName()).
            append("[target: ").
            append(target).append("{").
            append(super.toString()).
            append("}]").
            toString()
            ;
    }
}
