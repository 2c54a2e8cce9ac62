package mandala.jacob.remote.gpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class MethodInvocationTest {

  @Test
  public void survivesSerializationAndReportsTheThrownCause() throws Exception {
    MethodInvocation sent = new MethodInvocation(StringBuffer.class.getMethod("charAt", int.class), new Object[] {1});
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(sent);
    out.close();
    MethodInvocation received = (MethodInvocation) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals(sent.method, received.method);
    assertEquals(sent.id, received.id);

    InvocationResult ok = received.invoke(new StringBuffer("xyz"));
    assertEquals(sent.id, ok.id);
    assertEquals('y', ok.result);
    assertNull(ok.throwable);

    InvocationResult thrown = received.invoke(new StringBuffer(""));
    assertTrue(thrown.throwable instanceof IndexOutOfBoundsException);
    // a call that cannot run at all is reported too, not thrown
    assertTrue(received.invoke(null).throwable instanceof NullPointerException);
    assertTrue(new MethodInvocation(sent.method, null).id > sent.id);
  }
}
