package mandala.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.MissingResourceException;

/**
 * The class provides a method to log error messages or debug informations;
 * the debug property can be activated setting the correct value in the
 * java.util.Properties style and using this code : <code>$ java
 * -Dmandala.util.Syslog.DEBUG=true ...</code> the default value is false.
 */
public class Syslog
{
  /**
   * Name of the system property that enables the debug output.
   */
  public final static String DEBUG_VALUE_PROPERTY = new StringBuffer().append( Syslog.class.getName() ).append( ".DEBUG" ).toString();

 /**
  * The DEBUG property defines the debug behaviour of the class Syslog.
  *
  * default value is false
  */
  public boolean DEBUG = new Boolean( System.getProperty( DEBUG_VALUE_PROPERTY, "false" ) ).booleanValue();

 /**
  * The LOG property defines the loging behaviour of the class Syslog.
  *
  * default value is true
  */
  public boolean LOG = true;

 /**
  * Header printed before each message, showing the current thread.
  */
  public Object header = new Object()
  {
    // A compile-time constant, so it may be a static member of this anonymous class.
    public static final String HEADER = "**";

    // Evaluated each time the header is printed, so it names the thread doing the logging and not
    // the one that created the Syslog, e.g. "**Thread[main,5,main]**".
    public String toString()
    {
      return new StringBuffer().append( HEADER ).append( Thread.currentThread() ).append( HEADER ).toString();
    }
  };

  /**
   * These writers do not flush on their own; every print method flushes after it writes.
   */
  private PrintWriter debugStream = new PrintWriter( System.out );
  /**
   * The same writer object as debugStream until one of them is replaced. Replacing one leaves the
   * other unchanged.
   */
  private PrintWriter logStream = debugStream;
  /**
   * Exception, warning, error, trace, alert and emergency records all go here whatever DEBUG and
   * LOG are set to.
   */
  private PrintWriter errorStream = new PrintWriter( System.err );

 /**
  * This functions set the I/O object related to the debug calls.
  *
  * @param out the PrintWriter to use
  */
  public void setDebugStream( PrintWriter out )
  {
    debugStream = out;
  }

 /**
  * This functions set the I/O object related to the log calls.
  *
  * @param out the PrintWriter to use
  */
  public void setLogStream( PrintWriter out )
  {
    logStream = out;
  }

 /**
  * This functions set the I/O object related to the error calls.
  *
  * @param out the PrintWriter to use
  */
  public void setErrorStream( PrintWriter out )
  {
    errorStream = out;
  }

 /**
  * This functions set the I/O object related to the debug calls.
  *
  * @param filename the file to append to
  */
  public void setDebugStream( String filename ) throws IOException
  {
    // Opens the file in append mode, so existing content is kept. If opening fails, the
    // IOException propagates and the current stream stays in place.
    setDebugStream( new PrintWriter( new FileWriter( filename, true ) ) );
  }

 /**
  * This functions set the I/O object related to the log calls.
  *
  * @param filename the file to append to
  */
  public void setLogStream( String filename ) throws IOException
  {
    // Same append-mode and failure rule as setDebugStream(String).
    setLogStream( new PrintWriter( new FileWriter( filename, true ) ) );
  }

 /**
  * This functions set the I/O object related to the error calls.
  *
  * @param filename the file to append to
  */
  public void setErrorStream( String filename ) throws IOException
  {
    // Same append-mode and failure rule as setDebugStream(String).
    setErrorStream( new PrintWriter( new FileWriter( filename, true ) ) );
  }

  /**
   * This function prints an exception.
   *
   * @param ex the exception to print.
   */
  public void exception( Throwable ex )
  {
    // A null reason leaves out the Reason line.
    exception( ex, null );
  }

  /**
   * This function prints an exception with a reason.
   *
   * @param ex the exception to print.
   * @param reason the reason to print, may be null.
   */
  public void exception( Throwable ex, String reason )
  {
    // The record is built in memory and handed to errorStream in one println, then flushed, so it
    // comes out as one block.
    StringWriter s = new StringWriter();
    PrintWriter pw = new PrintWriter( s );
    pw.println( header );
    // ex must be non-null. A null message falls back to ex.toString(), so this line never reads
    // "null".
    String msg = ex.getMessage();
    pw.println( new StringBuffer().append( "* Exception : " ).append( ( msg == null ) ? ex.toString() : msg ).toString() );
    pw.println( new StringBuffer().append( "*      Date : " ).append( new Date() ).toString() );
    if( reason != null ) pw.println( new StringBuffer().append( "*    Reason : " ).append( reason ).toString() );
    // For a failed resource lookup, the missing key and the bundle class name are added.
    if( ex instanceof MissingResourceException )
    {
      MissingResourceException m = ( MissingResourceException ) ex;
      pw.println( new StringBuffer().append( "*    Resource-key : " ).append( m.getKey() ).toString() );
      pw.println( new StringBuffer().append( "*  Resource-class : " ).append( m.getClassName() ).toString() );
    }
    // The stack trace ends the record, followed by a blank line. The println of s adds one more
    // line break.
    ex.printStackTrace( pw );
    pw.println();
    errorStream.println( s );
    errorStream.flush();
  }

  /**
   * This function prints a warning for an exception.
   *
   * @param ex the exception to print.
   */
  public void warning( Throwable ex )
  {
    warning( ex, null );
  }

  /**
   * This function prints a warning for an exception with a reason.
   *
   * @param ex the exception to print.
   * @param reason the reason to print, may be null.
   */
  public void warning( Throwable ex, String reason )
  {
    StringWriter s = new StringWriter();
    PrintWriter pw = new PrintWriter( s );
    pw.println( header );
    // Unlike exception, a null message is printed literally as "null".
    pw.println( new StringBuffer().append( "*   Warning : " ).append( ex.getMessage() ).toString() );
    pw.println( new StringBuffer().append( "*      Date : " ).append( new Date() ).toString() );
    if( reason != null ) pw.println( new StringBuffer().append( "*    Reason : " ).append( reason ).toString() );
    ex.printStackTrace( pw );
    pw.println();
    errorStream.println( s );
    errorStream.flush();
  }

  /**
   * This function prints a warning message.
   *
   * @param reason the message to print.
   */
  public void warning( String reason )
  {
    StringWriter s = new StringWriter();
    PrintWriter pw = new PrintWriter( s );
    pw.println( header );
    pw.println( new StringBuffer().append( "*   Warning : " ).append( reason ).toString() );
    pw.println( new StringBuffer().append( "*      Date : " ).append( new Date() ).toString() );
    pw.println();
    errorStream.println( s );
    errorStream.flush();
  }

  /**
   * This function prints a log message.
   *
   * @param msg the message to print.
   */
  public void log( Object msg )
  {
    // LOG is read on each call, so changing it takes effect at once. When logging is on, msg must
    // be non-null.
    if( LOG )
      {
      logStream.println( new StringBuffer().append( header ).append( "[Log] : " ).append( msg.toString() ).toString() );
      logStream.flush();
    }
  }

  /**
   * This function prints a debug message.
   *
   * @param msg the message to print.
   */
  public void debug( Object msg )
  {
    // DEBUG is read from the system property when the Syslog is constructed, and only "true" in
    // any letter case turns it on. msg.toString() is evaluated only while it is on.
    if( DEBUG )
    {
      debugStream.println( new StringBuffer().append( header ).append( "[Debug] : " ).append( msg.toString() ).toString() );
      debugStream.flush();
    }
  }

  /**
   * This function prints an error with a reason.
   *
   * @param ex the throwable to print as an error.
   * @param reason the reason to print, may be null.
   */
  public void error( Throwable ex, String reason )
  {
    StringWriter s = new StringWriter();
    PrintWriter pw = new PrintWriter( s );
    pw.println( header );
    // A null message is printed as "null", unlike in exception.
    pw.println( new StringBuffer().append( "* Error : " ).append( ex.getMessage() ).toString() );
    pw.println( new StringBuffer().append( "*      Date : " ).append( new Date() ).toString() );
    if( reason != null ) pw.println( new StringBuffer().append( "*    Reason : " ).append( reason ).toString() );
    if( ex instanceof MissingResourceException )
    {
      MissingResourceException m = ( MissingResourceException ) ex;
      pw.println( new StringBuffer().append( "*    Resource-key : " ).append( m.getKey() ).toString() );
      pw.println( new StringBuffer().append( "*  Resource-class : " ).append( m.getClassName() ).toString() );
    }
    ex.printStackTrace( pw );
    pw.println();
    errorStream.println( s );
    errorStream.flush();
  }

  /**
   * This function prints an error.
   *
   * @param exception the throwable to print as an error.
   */
  public void error( Throwable exception )
  {
    error( exception, null );
  }

  /**
   * This function prints an error with the current stack trace.
   *
   * @param reason the reason to print, may be null.
   */
  public void error( String reason )
  {
    StringWriter s = new StringWriter();
    PrintWriter pw = new PrintWriter( s );
    pw.println( header );
    pw.println( "*    Error : ");
    if( reason != null ) pw.println( new StringBuffer().append( "*   Reason : " ).append( reason ).toString() );
    // A fresh Throwable records the caller's stack at this point, with this method as its top
    // frame.
    new Throwable().printStackTrace( pw );
    pw.println();
    errorStream.println( s );
    errorStream.flush();
  }

  /**
   * This function prints the current stack trace with a reason.
   *
   * @param reason the reason to print, may be null.
   */
  public void trace( String reason )
  {
    StringWriter s = new StringWriter();
    PrintWriter pw = new PrintWriter( s );
    pw.println( header );
    pw.println( "*    Trace : ");
    if( reason != null ) pw.println( new StringBuffer().append( "*   Reason : " ).append( reason ).toString() );
    // A fresh Throwable records the caller's stack at this point, with this method as its top
    // frame.
    new Throwable().printStackTrace( pw );
    pw.println();
    errorStream.println( s );
    errorStream.flush();
  }

  /**
   * This function prints the current stack trace.
   */
  public void trace()
  {
    trace( null );
  }

  /**
   * This function prints an alert message.
   *
   * @param reason the message to print.
   */
  public void alert( String reason )
  {
    StringWriter s = new StringWriter();
    PrintWriter pw = new PrintWriter( s );
    pw.println( header );
    pw.println( new StringBuffer().append( "*     Alert : " ).append( reason ).toString() );
    pw.println( new StringBuffer().append( "*      Date : " ).append( new Date() ).toString() );
    pw.println();
    errorStream.println( s );
    errorStream.flush();
  }

  /**
   * This function prints an emergency message.
   *
   * @param source the source of the emergency.
   * @param reason the reason of the emergency to print.
   */
  public void emergency( String source, String reason )
  {
    StringWriter s = new StringWriter();
    PrintWriter pw = new PrintWriter( s );
    pw.println( header );
    // A null source or reason is printed as "null".
    pw.println( new StringBuffer().append( "* Emergency : " ).append( source ).toString() );
    pw.println( new StringBuffer().append( "*    Reason : " ).append( reason ).toString() );
    pw.println( new StringBuffer().append( "*      Date : " ).append( new Date() ).toString() );
    pw.println();
    errorStream.println( s );
    errorStream.flush();
  }
}
