package mandala.jacob.remote.gpf.tcp;

import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;

/**
 * special method invocation aimed at a shared server.
 * This class contains the target and the MethodInvocation.
 */
class TargetedMethodInvocation extends MethodInvocation {

    final Object target;

    /**
     * Copies method and args from mi, which must not be null; target travels along with them.
     */
    public TargetedMethodInvocation(Object target, MethodInvocation mi) {
        super(mi.method, mi.args);
        this.target = target;
    }
    /**
     * @see MethodInvocation#invoke(java.lang.Object)
     */
    public InvocationResult invoke(Object o) {
        // target does not choose o here, since the server does that; the result is always wrapped
        // as a TargetedInvocationResult.
        return new TargetedInvocationResult(target, super.invoke(o));
    }
	public String toString() {
		return TargetedMethodInvocation.class.getName() + "[target: "
			+ target + "{" + super.toString() + "}]";
	}
}
