package mandala.jacob.remote.gpf;

/**
 * The properties that every server reads, and the usage text that lists them.
 */
public class CommonProperties
{
  private static final String COMMON_PROPERTY_LIST =
    "Common properties (set with -Dname=value):\n" +
    "\tjava.naming.factory.initial=class (default: from the bind name, e.g. rmi://host:port/name)\n" +
    "\tjava.naming.provider.url=url\n" +
    "\tjava.naming.security.principal=name\n" +
    "\tjava.naming.security.credentials=credentials\n" +
    "\tmandala.util.Syslog.DEBUG=true|false (default: false)\n";

  public static String getPropertyUsage()
  {
    return COMMON_PROPERTY_LIST;
  }

  /**
   * @param propertyList a server's own properties, one "\tname=value (default: ...)\n" line each.
   * @param propertyDoc what their values mean.
   */
  public static String getPropertyUsage(String propertyList, String propertyDoc)
  {
    return "Properties (set with -Dname=value):\n" + propertyList + "\nWhere:\n" + propertyDoc + "\n" + getPropertyUsage();
  }
}
