package com.google.cv;

import static org.junit.Assert.assertEquals;

import hello.Phone;

import org.junit.Test;

public class EntryTest {

  static final String L = "#....#....#....#....#....#....#####";

  /** Starts the MIDlet and picks a language: 0 Russian, 1 English. */
  static Entry open(int language) throws Exception {
    Phone.start();
    Phone.pick(language);
    return (Entry) Phone.current();
  }

  /** Draws the cells marked '#', five a row, in one stroke. */
  static void draw(Entry e, String cells) {
    for (int k = cells.indexOf('#'); k >= 0; k = cells.indexOf('#', k + 1)) {
      int x = k % 5 * e.sample.hcell + 1, y = k / 5 * e.sample.vcell + 1;
      if (k == cells.indexOf('#')) {
        e.pointerPressed(x, y);
      }
      e.pointerDragged(x, y);
    }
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
}
