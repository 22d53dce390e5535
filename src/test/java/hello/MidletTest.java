package hello;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.cv.Entry;

import org.junit.Test;

public class MidletTest {

  @Test
  public void pickingEnglishShowsTheDrawingScreen() throws Exception {
    Midlet m = Phone.start();
    assertSame(m.lang, Phone.current());
    Phone.pick(1);
    assertTrue(Phone.current() instanceof Entry);
  }
}
