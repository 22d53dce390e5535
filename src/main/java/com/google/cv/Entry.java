package com.google.cv;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Screen on which a letter is drawn with the pen.
 */
public class Entry extends Canvas {

  static final int COLUMNS = 5, ROWS = 7;

  public Display display;

  /** Learned weights: a row of cells for each letter of the alphabet. */
  public double HANDWRITING[][];

  /** Letters taught so far, as SampleData. */
  public Vector mask;

  /** Mask drawn since the last reset, the same array as the sample's proc. */
  public boolean getmask[][];

  Sample sample;

  public Entry() {
    Sample.h = getHeight();
    sample = new Sample(COLUMNS, ROWS);
    getmask = sample.proc;
  }

  public void setAlphabet(String lang, String alphabet, boolean load) {
  }

  public void learn() {
  }

  public void addChar(String letter, boolean drawn[][]) {
  }

  public void saveOptions() {
  }

  public void deleteRecord() {
  }

  /** Empties the drawn mask. */
  public void reset() {
    for (int k = 0; k < COLUMNS * ROWS; k++) {
      getmask[k / ROWS][k % ROWS] = false;
    }
  }

  public void clear() {
    repaint();
  }

  protected void paint(Graphics g) {
    g.setColor(0xffffff);
    g.fillRect(0, 0, getWidth(), getHeight());
    sample.paint(g);
  }

  protected void pointerPressed(int x, int y) {
    pointerDragged(x, y);
  }

  protected void pointerDragged(int x, int y) {
    if (x >= 0 && y >= 0 && x / sample.hcell < COLUMNS && y / sample.vcell < ROWS) {
      getmask[x / sample.hcell][y / sample.vcell] = true;
      repaint();
    }
  }
}
