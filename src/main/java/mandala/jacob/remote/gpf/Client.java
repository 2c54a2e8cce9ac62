package mandala.jacob.remote.gpf;

import java.io.Serializable;

import mandala.jacob.remote.TransportException;

/**
 * Carries a proxy's calls to the served object. A proxy travels with its client, so a client
 * keeps its connection transient and opens it again where it lands.
 */
public interface Client extends Serializable
{
  /**
   * @return what the served object gave: its value, or what it threw.
   * @throws TransportException if the call or its answer did not get through.
   */
  InvocationResult remoteInvocation(MethodInvocation mi) throws TransportException;
}
