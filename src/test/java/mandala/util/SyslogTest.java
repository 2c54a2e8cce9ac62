/*
 * Checks that Syslog sends each kind of record to the stream it was set to. DEBUG turns debug
 * records on and off, warnings and errors go only to the error stream, and a file path appends
 * instead of overwriting. SyslogExceptionHandler logs the info it is given and answers REJECT.
 */
package mandala.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Test;

public class SyslogTest {

  @Test
  public void recordsReachTheStreamsTheyAreSetTo() throws Exception {
    Syslog syslog = new Syslog();
    // Separate writers, so each assertion sees only one stream.
    StringWriter log = new StringWriter(), debug = new StringWriter(), error = new StringWriter();
    syslog.setLogStream(new PrintWriter(log));
    syslog.setDebugStream(new PrintWriter(debug));
    syslog.setErrorStream(new PrintWriter(error));

    syslog.log("hello");
    // DEBUG is a public field. Setting it to false drops the hidden record, and setting it to true
    // lets the shown one through.
    syslog.DEBUG = false;
    syslog.debug("hidden");
    syslog.DEBUG = true;
    syslog.debug("shown");
    syslog.warning("careful");
    syslog.error(new IllegalStateException("broken"), "why");
    syslog.exception(new RuntimeException());

    assertTrue(log.toString().contains("[Log] : hello"));
    // Log records carry the calling thread's toString.
    assertTrue(log.toString().contains(Thread.currentThread().toString()));
    assertFalse(debug.toString().contains("hidden"));
    assertTrue(debug.toString().contains("[Debug] : shown"));
    String errors = error.toString();
    assertTrue(errors.contains("*   Warning : careful"));
    assertTrue(errors.contains("* Error : broken"));
    assertTrue(errors.contains("*    Reason : why"));
    // a null message falls back to the exception's toString
    assertTrue(errors.contains("* Exception : java.lang.RuntimeException"));
    // The warning went only to the error stream, not to the log stream.
    assertFalse(log.toString().contains("careful"));
  }

  @Test
  public void fileFormsAppend() throws Exception {
    File file = File.createTempFile("syslog", ".log");
    file.deleteOnExit();
    // Text written before the file is used as a log. The startsWith check below proves the log
    // appends to it.
    Files.writeString(file.toPath(), "before\n");
    Syslog syslog = new Syslog();
    syslog.setLogStream(file.getPath());
    syslog.log("after");
    // The file is read straight after log, so the record must already be written to it.
    String text = Files.readString(file.toPath());
    assertTrue(text.startsWith("before\n"));
    assertTrue(text.contains("[Log] : after"));
  }

  @Test
  public void syslogExceptionHandlerLogsAndRejects() {
    Syslog syslog = new Syslog();
    StringWriter log = new StringWriter();
    syslog.setLogStream(new PrintWriter(log));
    Object answer = new SyslogExceptionHandler(syslog).handleException("lost connection");
    // The answer must be the same REJECT constant, not an equal copy.
    assertSame(ExceptionHandler.RejectExceptionHandling.REJECT, answer);
    assertTrue(log.toString().contains("SyslogExceptionHandler.handleException(lost connection)"));
  }
}
