/*
 * Client-side proxy for a remote ActiveMap that reaches it over UDP through a Client and the
 * shared UDPExporter. Its static methods are the hooks ServerRunner calls by reflection.
 * getPropertiesHelp describes the policy.class property. getObjectToServe builds a local
 * ActiveMapImpl with the configured asynchronous policy. Each newServer overload wraps that map in
 * a UDPServer and returns a proxy that targets the server's port on the local host, and that proxy
 * is the object ServerRunner binds.
 */
package mandala.jacob.remote.gpf.udp;

import java.net.InetAddress;
import java.util.Map;
import java.util.Properties;

import mandala.jacob.ActiveMap;
import mandala.jacob.impl.ActiveMapImpl;
import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteActiveMap;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.CommonProperties;
import mandala.jacob.remote.gpf.RemoteActiveMapProxy;
import mandala.rami.impl.AsynchronousPolicy;
import mandala.rami.impl.FutureFactory;
import mandala.util.ExceptionHandler;

/**
 * This is a UDP proxy to a remote ActiveMap.
 */
class UDPActiveMap extends RemoteActiveMapProxy {

    ////////////////////////////////////////////////////////////////////////////
    // ActiveMap properties
    ////////////////////////////////////////////////////////////////////////////

    private static final String POLICY_PROPERTY = "policy.class";
    /**
     * Used whenever policy.class is absent from the properties.
     */
    private static final String DEFAULT_POLICY_CLASS = "mandala.rami.impl.ThreadPooledPolicy";
    private static final String POLICY_PROPERTY_LIST = "\tpolicy.class=class (default: " + DEFAULT_POLICY_CLASS + ")\n";
    private static final String POLICY_PROPERTY_DOC = "\t'class' is the fully qualified name of an AsynchronousPolicy class\n";

    UDPActiveMap(ActiveMap activeMap, Client client) {
        // Uses the default exception handler from AbstractRemote.
        this(activeMap, client, AbstractRemote.getDefaultExceptionHandler());
    }

    UDPActiveMap(ActiveMap activeMap, Client client, ExceptionHandler exceptionHandler) {
        super(activeMap, client, UDPExporter.exporter, exceptionHandler);
    }

    public RemoteActiveMap.RemoteFutureFactory getDefaultFutureFactoryWrapper(FutureFactory futureFactory) {
        // Futures handed through this proxy are wrapped in the UDP-specific wrapper.
        return new UDPFutureFactoryWrapper(futureFactory);
    }

    public static UDPActiveMap newServer(ActiveMap activeMap) throws Exception {
        // The server receives the map inside a UDPActiveMapWrapper, which exports Cancelable
        // results for remote callers.
        UDPServer server = new UDPServer(new UDPActiveMapWrapper(activeMap) , syslog);
        return newInstance(activeMap, server);
    }

    public static UDPActiveMap newServer(ActiveMap activeMap, int port) throws Exception {
        // The port is passed straight to DatagramSocket; 0 lets the system choose a free port,
        // which server.getPort() then reports.
        UDPServer server = new UDPServer(new UDPActiveMapWrapper(activeMap), port, syslog);
        return newInstance(activeMap, server);
    }

    private static UDPActiveMap newInstance(ActiveMap activeMap, UDPServer server) throws Exception {
        // The proxy targets the local host's address and the server's actual port, so a client
        // that looks up the bound proxy sends its datagrams to this server.
        return newInstance(activeMap, new UDPClient(InetAddress.getLocalHost(), server.getPort()));
    }

    static UDPActiveMap newInstance(ActiveMap activeMap, Client client) throws Exception {
        return new UDPActiveMap(activeMap, client);
    }

    public String toString() {
        return
            new StringBuffer().
            append(UDPActiveMap.class.getName()).
            append("{").
            append(super.toString()).
            append("}]").
            toString()
            ;
    }

    static String getPropertiesHelp() {
        // Adds the policy property's line and description to the common property usage.
        return CommonProperties.getPropertyUsage(POLICY_PROPERTY_LIST, POLICY_PROPERTY_DOC);
    }

    /**
     * Called back by ServerRunner through reflection.
     */
    static Map getObjectToServe(Properties properties) {
        String policyClassName = properties.getProperty(POLICY_PROPERTY, DEFAULT_POLICY_CLASS);
        AsynchronousPolicy policy = null;
        try {
            if (syslog.DEBUG) {
                syslog.debug(
                    new StringBuffer().
                        append("UDPActiveMap.getObjectToServe(): Creating a new ").append(policyClassName).append(" instance.").
                        toString()
                );
            }
            // Built through its public no-argument constructor; a class that cannot be found or
            // created, or that is not an AsynchronousPolicy, ends up in the catch below.
            policy = (AsynchronousPolicy)Class.forName(policyClassName).newInstance();
            if (syslog.DEBUG) {
                syslog.debug(
                    new StringBuffer().
                        append("UDPActiveMap.getObjectToServe(): Using ").append(policy).append(" to invoke methods.").
                        toString()
                );
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // A null result makes ServerRunner print this type's help and exit with code 1.
            return null;
        }
        return new ActiveMapImpl(policy);
    }
}
