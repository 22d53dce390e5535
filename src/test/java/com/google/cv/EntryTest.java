package com.google.cv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hello.Phone;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class EntryTest {

  static final String L = "#....#....#....#....#....#....#####";
  static final String T = "#####..#....#....#....#....#....#..";

  /** Starts the MIDlet and picks a language: 0 Russian, 1 English. */
  static Entry open(int language) throws Exception {
    Phone.start();
    Phone.pick(language);
    return (Entry) Phone.current();
  }

  /** Draws the cells marked '#', five a row, in one stroke, and lifts the pen. */
  static void draw(Entry e, String cells) {
    for (int k = cells.indexOf('#'); k >= 0; k = cells.indexOf('#', k + 1)) {
      int x = k % 5 * e.sample.hcell + 1, y = k / 5 * e.sample.vcell + 1;
      if (k == cells.indexOf('#')) {
        e.pointerPressed(x, y);
      }
      e.pointerDragged(x, y);
    }
    e.pointerReleased(0, 0);
  }

  /** Draws on a clear screen, and returns the letter that the alert shows. */
  static String recognize(Entry e, String cells) throws Exception {
    Phone.press("Clear screen");
    draw(e, cells);
    return ((Alert) Phone.current()).getString();
  }

  /** Teaches L and T, then learns. */
  static void teach(Entry e) throws Exception {
    draw(e, L);
    Phone.add("L");
    Phone.press("Clear screen");
    draw(e, T);
    Phone.add("t");
    Phone.press("Learn language");
  }

  static String cells(boolean grid[][]) {
    String s = "";
    for (int k = 0; k < 35; k++) {
      s += grid[k % 5][k / 5] ? '#' : '.';
    }
    return s;
  }

  @Test
  public void penMarksTheCellsItPassesAndClearScreenEmptiesThem() throws Exception {
    Entry e = open(1);
    draw(e, L);
    e.pointerDragged(e.getWidth() - 1, e.getHeight() - 1);
    assertEquals(L, cells(e.getmask));
    Phone.press("Clear screen");
    assertEquals(-1, cells(e.getmask).indexOf('#'));
  }

  @Test
  public void taughtLettersAreRecognizedWhenDrawnAgain() throws Exception {
    Entry e = open(1);
    teach(e);
    Phone.press("Clear screen");
    e.pointerReleased(0, 0);
    assertSame(e, Phone.current());
    assertEquals("L", recognize(e, "#.........#....#....#....#....####."));
    assertEquals("T", recognize(e, ".###...#....#....#.........#......."));
  }

  @Test
  public void addRefusesAnEmptyBoxAndALetterOutsideTheAlphabet() throws Exception {
    Entry e = open(1);
    draw(e, L);
    Phone.add("");
    assertTrue(Phone.current() instanceof Alert);
    Phone.add("Я");
    assertTrue(Phone.current() instanceof Alert);
    assertNull(e.mask);
  }
}
