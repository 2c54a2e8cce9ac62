package mandala.rami;

/**
 * Has no members of its own yet; exporters and proxies hand it on as a type.
 */
public interface Callback
{
}
