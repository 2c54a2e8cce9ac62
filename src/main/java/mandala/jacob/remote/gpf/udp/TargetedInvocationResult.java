package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.gpf.InvocationResult;

class TargetedInvocationResult extends InvocationResult {

    final Object target;

    protected TargetedInvocationResult(Object target, InvocationResult result) {
        super(result.id, result.result, result.throwable);
        this.target = target;
    }

    public String toString() {
        return
            new StringBuffer().
            append((targetedInvocationResultClass != null ? targetedInvocationResultClass : (targetedInvocationResultClass = classForName("mandala.jacob.remote.gpf.udp.TargetedInvocationResult"))).getName()).
            append("[target: ").
            append(target).append("{").
            append(super.toString()).
            append("}]").
            toString()
            ;
    }

    static Class targetedInvocationResultClass;
    static Class classForName(String className) {
      try {
        try {
          return Class.forName(className);
        } catch(ClassNotFoundException e) {
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
      } catch (Throwable T) {
        throw rethrow(T);
      }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable T) throws T {
      throw (T) T;
    }
}
