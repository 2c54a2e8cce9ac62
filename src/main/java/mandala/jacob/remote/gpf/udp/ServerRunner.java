/*
 * Command-line entry point that builds a UDP server of a named type and binds it in a JNDI
 * context, then keeps the process alive. The type argument is turned into a class in this package,
 * and static methods on that class are looked up and called through reflection in a fixed order:
 * getPropertiesHelp, getSyslog, getObjectToServe and then one of the two newServer overloads.
 * System properties configure the served object and can supply naming credentials. Exit codes are
 * 0 after help, 1 for usage errors, an unknown type or a null object, 3 when no newServer type is
 * found, 7 or 8 for permission failures, and 2 for anything else.
 */
package mandala.jacob.remote.gpf.udp;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NoPermissionException;

import mandala.jacob.remote.Remote;
import mandala.jacob.remote.gpf.CommonProperties;
import mandala.util.Misc;
import mandala.util.Syslog;

/**
 * This is intended to create and bind GPF servers to a jndi
 * registry.
 */
public class ServerRunner {

    /**
     * Matched with startsWith, so any argument beginning with "-help" turns on help.
     */
    protected static final String HELP_OPTION = "-help";
    protected static final String PORT_OPTION_PREFIX = "-port=";
    protected static final String USAGE =
        new StringBuffer().
            append("\nUsage: java ").append(ServerRunner.class.getName()).
            append(" [").append(HELP_OPTION).append("]").
            append(" [").append(PORT_OPTION_PREFIX).
            append("port]").
            append(" ServerType BindName\n").
            append("\nWhere:\n").
            append("\t'port' is the port this server must listen to\n").
            append("\t'ServerType' is the type of server to create ").
            append("(Map, ActiveMap, or Collection)\n").
            append("\t'BindName' is the name this server must be binded to\n\n").
            append("\n\nUse the ").append(HELP_OPTION).append(" to get the list of properties").
            append(" available for a given 'ServerType'.\n\n").
            append(CommonProperties.getPropertyUsage()).
            toString();

    static final String GETPROPERTIESHELP_METHOD_NAME = "getPropertiesHelp";
    static final String GETSYSLOG_METHOD_NAME = "getSyslog";
    static final String GETOBJECTTOSERVE_METHOD_NAME = "getObjectToServe";
    static final String NEWSERVER_METHOD_NAME = "newServer";

    public static void main(String[] args) {

        boolean help = false;
        String portString = null;

        // scan arguments
        System.out.println();
        // Between one and four arguments: a type, a bind name and the two optional flags.
        if ((args.length < 1) || (args.length > 4)) {
            System.err.println(USAGE);
            System.exit(1);
        }

        int serverTypeIndex = -1;
        int bindNameIndex = -1;
        // Options may appear in any position; the first non-option argument is the type and the
        // second is the bind name, and a third non-option argument ends the run with the usage
        // text.
        for (int i = 0; i < args.length; ++i) {
            if (args[i].startsWith(HELP_OPTION)) {
                help = true;
            } else if (args[i].startsWith(PORT_OPTION_PREFIX)) {
                // If -port= is given more than once, the last value wins.
                portString = args[i].substring(PORT_OPTION_PREFIX.length()).trim();
            } else if (serverTypeIndex == -1) {
                serverTypeIndex = i;
            } else if (bindNameIndex == -1) {
                bindNameIndex = i;
            } else {
                System.err.println(USAGE);
                System.exit(1);
            }
        }

        // Help needs only a type, and a normal run needs both a type and a bind name; for example,
        // "-help Map" passes, while "Map" alone prints the usage text.
        if ((help && (serverTypeIndex == -1)) ||
            (!help &&
             ((serverTypeIndex == -1) ||
              ((serverTypeIndex != -1) && (bindNameIndex == -1))))) {
            System.err.println(USAGE);
            System.exit(1);
        }

        try {
            String type = args[serverTypeIndex];
            char[] buf = type.toCharArray();
            // The first letter is capitalized and the name is prefixed, so "activeMap" becomes
            // UDPActiveMap in this package; an empty type argument throws here and exits with code
            // 2.
            buf[0] = Character.toUpperCase(buf[0]);
            String className =
                new StringBuffer().
                    append(ServerRunner.class.getPackage().getName()).
                    append(".UDP").
                    append(new String(buf)).
                    toString()
                ;
            Class serverClass = null;
            try {
                serverClass = Class.forName(className);
            }
            catch (ClassNotFoundException cnfe) {
                System.err.println(
                    new StringBuffer().
                        append("The specified ServerType '").
                        append(type).
                        append("' is not valid!").
                        toString()
                );
                System.err.println(USAGE);
                System.exit(1);
            }

            // getDeclaredMethod finds only methods declared on the class itself and not inherited
            // ones; the null receivers below mean every looked-up method must be static.
            Method getPropertiesHelpMethod = serverClass.getDeclaredMethod(GETPROPERTIESHELP_METHOD_NAME, null);
            if (help) {
                System.out.println(
                    new StringBuffer().
                        append("Help requested for ").append(type).append(":\n\n").
                        append(getPropertiesHelpMethod.invoke(null, null)).
                        toString()
                );
                System.exit(0);
            }

            // Unlike the other lookups, getMethod also finds an inherited public static getSyslog.
            Method getSyslogMethod = serverClass.getMethod(GETSYSLOG_METHOD_NAME, null);
            Syslog syslog = (Syslog)getSyslogMethod.invoke(null, null);

            // Passing the JVM system properties lets -D options such as policy.class configure the
            // served object.
            Properties properties = System.getProperties();

            Method getObjectToServeMethod = serverClass.
                getDeclaredMethod(GETOBJECTTOSERVE_METHOD_NAME, new Class[] {Properties.class});
            Object objectToServe = getObjectToServeMethod.invoke(null, new Object[] {properties});
            // A null object is the type's way of reporting that it could not be built, so its help
            // text is printed instead.
            if (objectToServe == null) {
                System.out.println(
                    new StringBuffer().
                        append("Error during the invocation of ").append(getObjectToServeMethod).
                        append(" - printing the help of ").append(className).append(" :\n\n").
                        append(getPropertiesHelpMethod.invoke(null, null)).
                        toString()
                );
                System.exit(1);
            }
            // The returned class is the parameter type used to look up both newServer overloads
            // below.
            Class objectType = Misc.findMethodClassArgs(objectToServe.getClass(), serverClass, NEWSERVER_METHOD_NAME, syslog);
            if (objectType == null) {
                syslog.error("No newServer(Class) found, exiting");
                System.exit(3);
            }
            // Both overloads must exist even though only one is called; a missing overload throws
            // NoSuchMethodException and exits with code 2.
            Method newServerMethod = serverClass.getDeclaredMethod(NEWSERVER_METHOD_NAME, new Class[] {objectType});
            Method newServerPortMethod = serverClass.getDeclaredMethod(NEWSERVER_METHOD_NAME, new Class[] {objectType, int.class});

            Remote server;
            if (portString != null) {
                // A non-numeric port throws NumberFormatException, which is caught below and exits
                // with code 2.
                int port = Integer.parseInt(portString);
                server = (Remote)newServerPortMethod.invoke(null, new Object[] {objectToServe, new Integer(port)});
            } else {
                server = (Remote)newServerMethod.invoke(null, new Object[] {objectToServe});
            }

            String bindName = args[bindNameIndex];
            Context context = new InitialContext();
            syslog.log(
                new StringBuffer().
                    append("ServerRunner.main(): binding to ").
                    append(bindName).
                    toString()
            );
            try {
                // rebind replaces any object already bound under the same name.
                context.rebind(bindName, server);
            }
            catch (NoPermissionException npe) {
                Hashtable env = context.getEnvironment();
                if ((env.get("java.naming.security.principal") == null) || (env.get("java.naming.security.credentials") == null)) {
                    String msg =
                        new StringBuffer().
                            append("At least one of the following properties:").
                            append("'java.naming.security.principal', 'java.naming.security.credentials'").
                            append(" is not set in InitialContext. Using environement properties...").
                            append(" See JNDI documentation ").
                            toString()
                        ;
                    syslog.warning(msg);

                    String securityPrincipal = System.getProperty("java.naming.security.principal");
                    String securityCredentials = System.getProperty("java.naming.security.credentials");
                    if ((securityPrincipal == null) || (securityCredentials == null)) {
                        msg =
                            new StringBuffer().
                                append("At least one of the following properties:").
                                append("'java.naming.security.principal', 'java.naming.security.credentials'").
                                append(" is not set in the JVM. ").
                                append("Can't help anymore! (See JNDI documentation)").
                                toString()
                            ;
                        syslog.error(npe, msg);
                        System.exit(7);
                    }
                    context.addToEnvironment("java.naming.security.principal", securityPrincipal);
                    context.addToEnvironment("java.naming.security.credentials", securityCredentials);
                    // A failure on this retry is not caught here and reaches the outer handler,
                    // which exits with code 2.
                    context.rebind(bindName, server);
                } else {
                    syslog.error(npe, " Don't know why (might just be a syntax mistake!");
                    System.exit(8);
                }
            }
            syslog.log(
                new StringBuffer().
                    append("ServerRunner.main() : ").
                    append(server).
                    append(" bounded succesfully.").
                    toString()
            );
            // Joining the current thread never returns, which keeps the JVM running because the
            // server's receive thread is a daemon.
            Thread.currentThread().join();
        }
        catch (Throwable e) {
            // Any reflection, naming or parsing failure prints its stack trace and the usage text,
            // then exits with code 2.
            e.printStackTrace();
            System.err.println(USAGE);
            System.exit(2);
        }
    }
}
