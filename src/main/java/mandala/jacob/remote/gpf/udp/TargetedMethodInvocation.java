package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;

class TargetedMethodInvocation extends MethodInvocation {

    final Object target;

    public TargetedMethodInvocation(Object target, MethodInvocation invocation) {
        super(invocation.method, invocation.args);
        this.target = target;
    }

    public InvocationResult invoke(Object object) {
        return new TargetedInvocationResult(target, super.invoke(object));
    }


    public String toString() {
        return
            new StringBuffer().
            append((targetedMethodInvocationClass != null ? targetedMethodInvocationClass : (targetedMethodInvocationClass = classForName("mandala.jacob.remote.gpf.udp.TargetedMethodInvocation"))).getName()).
            append("[target: ").
            append(target).append("{").
            append(super.toString()).
            append("}]").
            toString()
            ;
    }

    static Class targetedMethodInvocationClass;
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
