/*
 * Learns letters drawn on a 5 by 7 grid and names the taught letter closest to a new drawing.
 * Pointer events mark cells in drawing, addChar copies the drawing into mask as a sample of a
 * letter, learn averages mask into one weight row per letter, and pointerReleased scores the
 * drawing against each row. setAlphabet must run first, since the other methods read alphabet and
 * lang; saveOptions and setAlphabet write and read mask in a record store named by the language.
 */
package com.google.cv;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/** Screen on which a letter is drawn, with its net and record store. */
public class Entry extends Canvas {

  /**
   * Cell index k runs over columns first: column k / ROWS, row k % ROWS, so k = 9 is column 1, row
   * 2; records hold cells in this order.
   */
  static final int COLUMNS = 5, ROWS = 7, CELLS = 35;

  public Display display;

  /** Cell weights, a row a letter of the alphabet; null for letters not taught. */
  public double weights[][];

  /** Letters taught, as SampleData. */
  public Vector mask;

  /** Cells drawn since the last reset: the sample's proc. */
  public boolean drawing[][];

  Sample sample;

  /** Language code: the name of its record store. */
  String lang;

  String alphabet;

  public Entry() {
    Sample.h = getHeight();
    sample = new Sample(COLUMNS, ROWS);
    // drawing is the same array as sample.proc, so reset clears it in place rather than replacing
    // it.
    drawing = sample.proc;
  }

  public void setAlphabet(String lang, String alphabet, boolean load) throws Exception {
    this.lang = lang;
    this.alphabet = alphabet;
    if (load) {
      try {
        RecordStore store = RecordStore.openRecordStore(lang, false);
        mask = new Vector();
        for (int id = 1; id <= store.getNumRecords(); id++) {
          // Each record is the letter followed by 35 characters, '#' for a drawn cell; when no
          // store exists, mask keeps its earlier value.
          String r = new String(store.getRecord(id), "UTF-8");
          SampleData s = new SampleData(r.charAt(0), COLUMNS, ROWS);
          for (int k = 0; k < CELLS; k++) {
            s.grid[k / ROWS][k % ROWS] = r.charAt(k + 1) == '#';
          }
          mask.addElement(s);
        }
        store.closeRecordStore();
      } catch (RecordStoreNotFoundException ex) {
        // Nothing saved.
      }
    }
  }

  /** A letter's weight of a cell is +1 drawn, -1 not, averaged over the letter's drawings. */
  public void learn() {
    if (mask == null || mask.isEmpty()) {
      return;
    }
    double net[][] = new double[alphabet.length()][];
    int count[] = new int[net.length];
    for (int m = 0; m < mask.size(); m++) {
      SampleData s = (SampleData) mask.elementAt(m);
      int n = alphabet.indexOf(s.letter);
      if (count[n]++ == 0) {
        net[n] = new double[CELLS];
      }
      for (int k = 0; k < CELLS; k++) {
        // Running mean: with count n, a weight moves by (x - weight) / n, so a cell drawn in one
        // of two samples goes 1, then 1 + (-1 - 1) / 2 = 0.
        net[n][k] += ((s.grid[k / ROWS][k % ROWS] ? 1 : -1) - net[n][k]) / count[n];
      }
    }
    weights = net;
  }

  public void addChar(String letter, boolean drawn[][]) throws Exception {
    letter = letter.toUpperCase();
    if (letter.length() != 1 || alphabet.indexOf(letter) < 0) {
      throw new Exception("Not in the alphabet: '" + letter + "'");
    }
    SampleData s = new SampleData(letter.charAt(0), COLUMNS, ROWS);
    for (int i = 0; i < COLUMNS; i++) {
      // Cells are copied, so a later reset of the drawing leaves the sample unchanged.
      System.arraycopy(drawn[i], 0, s.grid[i], 0, ROWS);
    }
    if (mask == null) {
      mask = new Vector();
    }
    mask.addElement(s);
  }

  /** Replaces the language's store: a record a letter taught, its letter and cells. */
  public void saveOptions() throws Exception {
    // Deleting first drops the old records, so the new store numbers its records from 1, as
    // setAlphabet reads them.
    deleteRecord();
    RecordStore store = RecordStore.openRecordStore(lang, true);
    for (int m = 0; mask != null && m < mask.size(); m++) {
      SampleData s = (SampleData) mask.elementAt(m);
      String r = "" + s.letter;
      for (int k = 0; k < CELLS; k++) {
        r += s.grid[k / ROWS][k % ROWS] ? '#' : '.';
      }
      byte b[] = r.getBytes("UTF-8");
      store.addRecord(b, 0, b.length);
    }
    store.closeRecordStore();
  }

  public void deleteRecord() throws Exception {
    try {
      RecordStore.deleteRecordStore(lang);
    } catch (RecordStoreNotFoundException ex) {
      // Nothing saved.
    }
  }

  public void reset() {
    for (int k = 0; k < CELLS; k++) {
      drawing[k / ROWS][k % ROWS] = false;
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
    // Pixels map to cells by integer division; points off the grid are ignored.
    if (x >= 0 && y >= 0 && x / sample.hcell < COLUMNS && y / sample.vcell < ROWS) {
      drawing[x / sample.hcell][y / sample.vcell] = true;
      repaint();
    }
  }

  /** Shows the letter whose weights answer the drawing most strongly. */
  protected void pointerReleased(int x, int y) {
    int best = -1;
    double top = 0;
    boolean drawn = false;
    for (int n = 0; weights != null && n < weights.length; n++) {
      if (weights[n] != null) {
        double answer = 0;
        for (int k = 0; k < CELLS; k++) {
          drawn |= drawing[k / ROWS][k % ROWS];
          // A drawn cell adds the weight and a blank one subtracts it, so a drawing equal to a
          // sample taught once scores 35.
          answer += drawing[k / ROWS][k % ROWS] ? weights[n][k] : -weights[n][k];
        }
        if (best < 0 || answer > top) {
          best = n;
          top = answer;
        }
      }
    }
    // drawn is only set inside the loop, so with no weights or a blank grid no alert appears, and
    // best is never -1 here.
    if (drawn) {
      Alert a = new Alert("", "" + alphabet.charAt(best), null, AlertType.INFO);
      a.setTimeout(2000);
      display.setCurrent(a, this);
    }
  }
}
