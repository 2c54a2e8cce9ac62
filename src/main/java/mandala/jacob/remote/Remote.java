package mandala.jacob.remote;

import java.io.Serializable;

/**
 * Every remote proxy is one. Extending java.rmi.Remote lets a JNDI provider for an RMI registry
 * bind it.
 */
public interface Remote extends java.rmi.Remote, Serializable
{
}
