/*
 * Drives Entry through the MIDlet's commands: strokes are drawn as pointer events, letters are
 * added and learned, and recognition is checked through the alert that names the guessed letter.
 * Cell strings list 35 cells five to a row, top row first.
 */
package com.google.cv;

import static hello.MidletTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class EntryTest {

  /**
   * L and T as cell strings, five characters a row, seven rows.
   */
  static final String L = "#....#....#....#....#....#....#####";
  static final String T = "#####..#....#....#....#....#....#..";

  /** Draws the '#' cells, five a row, in one stroke on the phone's event thread. */
  static void draw(Entry e, String cells) throws Exception {
    boolean done[] = {false};
    e.display.callSerially(() -> {
      int k = cells.indexOf('#');
      // Cell k of the string is column k % 5, row k / 5, pressed at its cell's top-left pixel; for
      // an empty string k is -1, giving x = -hcell, which Entry ignores.
      e.pointerPressed(k % 5 * e.sample.hcell, k / 5 * e.sample.vcell);
      while ((k = cells.indexOf('#', k + 1)) >= 0) {
        e.pointerDragged(k % 5 * e.sample.hcell, k / 5 * e.sample.vcell);
      }
      e.pointerReleased(0, 0);
      // Queued behind the stroke, so done turns true only after the stroke's events have run.
      e.display.callSerially(() -> done[0] = true);
    });
    until(() -> done[0]);
  }

  /** Waits for an alert with that text, or any. */
  static void alert(String text) throws Exception {
    until(() -> current() instanceof Alert
        && (text == null || text.equals(((Alert) current()).getString())));
  }

  static String cells(boolean grid[][]) {
    String s = "";
    for (int k = 0; k < 35; k++) {
      // Reads grid[column][row] in the same row-major order that draw uses.
      s += grid[k % 5][k / 5] ? '#' : '.';
    }
    return s;
  }

  static void teach(Entry e) throws Exception {
    draw(e, L);
    add("L");
    press("reset");
    draw(e, T);
    // addChar uppercases this to T.
    add("t");
    press("learn");
    press("reset");
  }

  @Test
  public void penMarksTheCellsItPassesAndClearScreenEmptiesThem() throws Exception {
    start(false);
    Entry e = pick(1);
    draw(e, L);
    // The bottom-right pixel lies either off the grid or on the bottom row that L already fills,
    // so the cells still read L.
    e.pointerDragged(e.getWidth() - 1, e.getHeight() - 1);
    assertEquals(L, cells(e.drawing));
    press("reset");
    assertArrayEquals(new boolean[5][7], e.drawing);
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
    // L with two cells missing: against L's weights it scores 33 matches minus 2 mismatches, 31.
    draw(e, "#.........#....#....#....#....####.");
    alert("L");
    press("reset");
    draw(e, ".###...#....#....#.........#.......");
    alert("T");
  }

  @Test
  public void backSavesTheLettersOfTheLanguageAndResetMemoryForgetsThem() throws Exception {
    start(false);
    teach(pick(1));
    press("exit");
    start(true);
    assertNull(pick(0).weights);
    press("resetnet");
    alert("I forgot everything =(");
    pick(1);
    press("exit");
    start(true);
    Entry e = pick(1);
    assertEquals(2, e.mask.size());
    assertEquals(L, cells(((SampleData) e.mask.elementAt(0)).grid));
    draw(e, T);
    alert("T");
    press("resetnet");
    alert("I forgot everything =(");
    // After resetnet on language 1, no record store remains.
    assertNull(RecordStore.listRecordStores());
    start(true);
    assertNull(pick(1).weights);
  }
}
