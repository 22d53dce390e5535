package com.google.cv;

import static hello.MidletTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class EntryTest {

  static final String L = "#....#....#....#....#....#....#####";
  static final String T = "#####..#....#....#....#....#....#..";

  /** Draws the cells marked '#', five a row, in one stroke on the phone's event thread. */
  static void draw(Entry e, String cells) throws Exception {
    boolean done[] = {false};
    e.display.callSerially(() -> {
      int k = cells.indexOf('#');
      e.pointerPressed(k % 5 * e.sample.hcell, k / 5 * e.sample.vcell);
      while ((k = cells.indexOf('#', k + 1)) >= 0) {
        e.pointerDragged(k % 5 * e.sample.hcell, k / 5 * e.sample.vcell);
      }
      e.pointerReleased(0, 0);
      e.display.callSerially(() -> done[0] = true);
    });
    until(() -> done[0]);
  }

  /** Waits for an alert with that text, or any. */
  static void alert(String text) throws Exception {
    until(() -> current() instanceof Alert
        && (text == null || text.equals(((Alert) current()).getString())));
  }

  static void teach(Entry e) throws Exception {
    draw(e, L);
    add("L");
    press("reset");
    draw(e, T);
    add("t");
    press("learn");
    press("reset");
  }

  @Test
  public void penMarksTheCellsItPassesAndClearScreenEmptiesThem() throws Exception {
    start(false);
    Entry e = pick(1);
    draw(e, L);
    e.pointerDragged(e.getWidth() - 1, e.getHeight() - 1);
    String drawn = "";
    for (int k = 0; k < 35; k++) {
      drawn += e.getmask[k % 5][k / 5] ? '#' : '.';
    }
    assertEquals(L, drawn);
    press("reset");
    assertArrayEquals(new boolean[5][7], e.getmask);
  }

  @Test
  public void addRefusesWhatIsNoLetterAndTaughtLettersAreRecognized() throws Exception {
    start(false);
    Entry e = pick(1);
    draw(e, L);
    add("");
    alert(null);
    add("Я");
    alert(null);
    assertNull(e.mask);
    teach(e);
    draw(e, "");
    Thread.sleep(300);
    assertSame(e, current());
    draw(e, "#.........#....#....#....#....####.");
    alert("L");
    press("reset");
    draw(e, ".###...#....#....#.........#.......");
    alert("T");
  }
}
