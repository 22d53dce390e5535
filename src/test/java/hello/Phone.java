package hello;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator as a phone does, and presses its commands. */
public class Phone {

  /** Starts a new MIDlet and waits for its language list. */
  public static Midlet start() throws Exception {
    Midlet.m = null;
    Headless.main(new String[] {"--usesystemclassloader", "hello.Midlet"});
    until(() -> Midlet.m != null && current() == Midlet.m.lang);
    return Midlet.m;
  }

  public static Displayable current() {
    return Midlet.m.display.getCurrent();
  }

  /** Picks a language: 0 Russian, 1 English. */
  public static void pick(int language) throws Exception {
    Midlet.m.lang.setSelectedIndex(language, true);
    press(javax.microedition.lcdui.List.SELECT_COMMAND);
  }

  /** Presses the command of that label on the current screen. */
  public static void press(String label) throws Exception {
    Midlet m = Midlet.m;
    Command[] all = {m.exit, m.reset, m.addchar, m.learn, m.resetnet};
    for (Command c : all) {
      if (c.getLabel().equals(label)) {
        press(c);
      }
    }
  }

  /** Teaches the drawing as that letter: "Add", the letter typed, "Back". */
  public static void add(String letter) throws Exception {
    press("Add");
    Midlet.m.box.setString(letter);
    press("Back");
  }

  static void press(Command c) throws Exception {
    Midlet.m.commandAction(c, current());
    until(() -> Thread.getAllStackTraces().keySet().stream()
        .noneMatch(t -> t.getClass().getEnclosingClass() == Midlet.class));
  }

  public static void until(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }
}
