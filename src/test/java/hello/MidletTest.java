/*
 * Test helpers that boot the MIDlet headless in MicroEmulator, pick a language, press commands and
 * poll until the screen or threads reach an expected state. Midlet.m holds the running instance,
 * and every helper after start reads it.
 */
package hello;

import static org.junit.Assert.assertTrue;

import com.google.cv.Entry;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Runs the MIDlet in MicroEmulator as a phone does, and presses its commands. */
public class MidletTest {

  @Test
  public void languageListBackQuitsAndPickingEnglishShowsTheGrid() throws Exception {
    Midlet m = start(false);
    press("exit");
    // Exit has quit once the bridge reports a different current MIDlet.
    until(() -> MIDletBridge.getCurrentMIDlet() != m);
    start(true);
    pick(1);
  }

  /** Starts the MIDlet on a new phone, or again on this one. */
  public static Midlet start(boolean again) throws Exception {
    // Cleared so that the wait below sees only the newly started instance.
    Midlet.m = null;
    if (again) {
      ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    } else {
      Headless.main(new String[] {"--usesystemclassloader", "hello.Midlet"});
    }
    until(() -> Midlet.m != null && current() == Midlet.m.lang);
    return Midlet.m;
  }

  public static Displayable current() {
    return Midlet.m.display.getCurrent();
  }

  public static Entry pick(int language) throws Exception {
    Midlet.m.lang.setSelectedIndex(language, true);
    press(List.SELECT_COMMAND);
    until(() -> current() == Midlet.m.entry);
    return Midlet.m.entry;
  }

  public static void add(String letter) throws Exception {
    press("addchar");
    until(() -> current() == Midlet.m.box);
    // The text box's exit command is pressed with the letter entered.
    Midlet.m.box.setString(letter);
    press("exit");
  }

  /** Presses the MIDlet's command in that field, and waits for its thread. */
  public static void press(String command) throws Exception {
    // The string names a Command field of Midlet, read by reflection, such as "reset".
    press((Command) Midlet.class.getDeclaredField(command).get(Midlet.m));
  }

  static void press(Command c) throws Exception {
    Midlet.m.commandAction(c, current());
    // Waits until no live thread has a class nested in Midlet.
    until(() -> Thread.getAllStackTraces().keySet().stream()
        .noneMatch(t -> t.getClass().getEnclosingClass() == Midlet.class));
  }

  public static void until(BooleanSupplier done) throws Exception {
    // Polls every 10 ms for at most 500 tries, about five seconds, then fails the test if the
    // condition is still false.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }
}
