package mandala.jacob.remote;

import java.util.Set;

/**
 * A Set served to other JVMs.
 */
public interface RemoteSet extends RemoteCollection, Set
{
}
