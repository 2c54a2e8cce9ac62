package mandala.jacob.remote.gpf;

import java.io.ObjectInputFilter;

/**
 * The properties that every server reads, and the usage text that lists them.
 */
public class CommonProperties
{
  /**
   * The jdk.serialFilter default listed here must stay equal to the pattern SERIAL_FILTER builds,
   * or the usage text misleads.
   */
  private static final String COMMON_PROPERTY_LIST =
    "Common properties (set with -Dname=value):\n" +
    "\tjava.naming.factory.initial=class (default: from the bind name, e.g. rmi://host:port/name)\n" +
    "\tjava.naming.provider.url=url\n" +
    "\tjava.naming.security.principal=name\n" +
    "\tjava.naming.security.credentials=credentials\n" +
    "\tmandala.util.Syslog.DEBUG=true|false (default: false)\n" +
    "\tjdk.serialFilter=pattern (default: mandala.**;java.**;!*)\n";

  /**
   * The TCP and UDP servers read what any host sends them: only the JDK's and this library's
   * classes, unless jdk.serialFilter sets the JVM's own filter.
   */
  public static final ObjectInputFilter SERIAL_FILTER = (ObjectInputFilter.Config.getSerialFilter() != null)
    ? ObjectInputFilter.Config.getSerialFilter()
    : ObjectInputFilter.Config.createFilter("mandala.**;java.**;!*");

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
    // The order is the server's own lines, then a "Where:" line with their meaning, then the
    // common list. So every server's usage ends the same way.
    return "Properties (set with -Dname=value):\n" + propertyList + "\nWhere:\n" + propertyDoc + "\n" + getPropertyUsage();
  }
}
