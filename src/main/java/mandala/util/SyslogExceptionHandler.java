/*
 * Writes each exception report to the given Syslog's log stream, then returns
 * ExceptionHandler.RejectExceptionHandling.REJECT.
 */
package mandala.util;

public class SyslogExceptionHandler implements ExceptionHandler
{
  private Syslog syslog;

  public SyslogExceptionHandler(Syslog syslog)
  {
    this.syslog = syslog;
  }

  public Object handleException(Object exceptionInfo)
  {
    // Nothing is written while the syslog's LOG flag is false.
    syslog.log
    (
      new StringBuffer()
      .append("SyslogExceptionHandler.handleException(")
      .append(exceptionInfo)
      .append(")")
      .toString()
    );

    return
      ExceptionHandler.RejectExceptionHandling.REJECT;
  }
}
