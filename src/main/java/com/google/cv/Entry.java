package com.google.cv;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Screen on which a letter is drawn with the pen; its net learns the letters taught and
 * recognizes new drawings.
 */
public class Entry extends Canvas {

  static final int COLUMNS = 5, ROWS = 7;

  public Display display;

  /**
   * Learned weights: a neuron for each letter of the alphabet, a weight for each cell; null for
   * letters without drawings.
   */
  public double HANDWRITING[][];

  /** Letters taught so far, as SampleData. */
  public Vector mask;

  /** Mask drawn since the last reset, the same array as the sample's proc. */
  public boolean getmask[][];

  Sample sample;

  String alphabet;

  public Entry() {
    Sample.h = getHeight();
    sample = new Sample(COLUMNS, ROWS);
    getmask = sample.proc;
  }

  public void setAlphabet(String lang, String alphabet, boolean load) {
    this.alphabet = alphabet;
  }

  /** Each neuron's weight of a cell is +1 drawn, -1 not, averaged over its letter's drawings. */
  public void learn() {
    if (mask == null || mask.isEmpty()) {
      return;
    }
    double net[][] = new double[alphabet.length()][];
    int count[] = new int[net.length];
    for (int m = 0; m < mask.size(); m++) {
      SampleData s = (SampleData) mask.elementAt(m);
      int n = alphabet.indexOf(s.letter);
      if (net[n] == null) {
        net[n] = new double[COLUMNS * ROWS];
      }
      count[n]++;
      for (int k = 0; k < COLUMNS * ROWS; k++) {
        net[n][k] += ((s.grid[k / ROWS][k % ROWS] ? 1 : -1) - net[n][k]) / count[n];
      }
    }
    HANDWRITING = net;
  }

  /** Teaches a copy of the drawing as the letter, which must be one of the alphabet. */
  public void addChar(String letter, boolean drawn[][]) throws Exception {
    letter = letter.toUpperCase();
    if (letter.length() != 1 || alphabet.indexOf(letter) < 0) {
      throw new Exception("Not a letter of the alphabet: '" + letter + "'");
    }
    SampleData s = new SampleData(letter.charAt(0), COLUMNS, ROWS);
    for (int i = 0; i < COLUMNS; i++) {
      System.arraycopy(drawn[i], 0, s.grid[i], 0, ROWS);
    }
    if (mask == null) {
      mask = new Vector();
    }
    mask.addElement(s);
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

  /** Shows the letter whose neuron answers the drawing most strongly. */
  protected void pointerReleased(int x, int y) {
    int best = -1;
    double top = 0;
    boolean drawn = false;
    for (int n = 0; HANDWRITING != null && n < HANDWRITING.length; n++) {
      if (HANDWRITING[n] != null) {
        double answer = 0;
        for (int k = 0; k < COLUMNS * ROWS; k++) {
          drawn |= getmask[k / ROWS][k % ROWS];
          answer += getmask[k / ROWS][k % ROWS] ? HANDWRITING[n][k] : -HANDWRITING[n][k];
        }
        if (best < 0 || answer > top) {
          best = n;
          top = answer;
        }
      }
    }
    if (drawn) {
      Alert a = new Alert("", alphabet.substring(best, best + 1), null, AlertType.INFO);
      a.setTimeout(2000);
      display.setCurrent(a, this);
    }
  }
}
