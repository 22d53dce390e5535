/*
 * Draws a grid over the canvas with one cell for each column and row of the current SampleData,
 * then fills in green each cell whose flag in proc is set and outlines the whole area. Cell sizes
 * are fixed in the constructor from the static height h and the canvas width, so h must be
 * assigned before any instance is built.
 */
package com.google.cv;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Class which paints grid of the sample and fills
 * the processed cells.
 */
public class Sample extends Canvas {

  SampleData data;

  int vcell;
  int hcell;

  boolean proc[][];
  static int h;

  public Sample(int x, int y) {
    data = new SampleData(' ', x, y);

    // Integer division leaves a remainder unused: with h of 200 and 7 rows, vcell is 28 and the
    // grid stops 4 pixels above the bottom edge.
    vcell = h / data.getHeight();
    hcell = getWidth() / data.getWidth();
    proc = new boolean[x][y];

    System.out.println(vcell + "*" + hcell);
  }

  SampleData getData() {
    return data;
  }

  void setData(SampleData data) {
    this.data = data;
  }

  public void paint(Graphics g) {
    if (data == null) {
      return;
    }

    g.setColor(0xff000000);
    for (int i = 0; i < data.getHeight(); i++) {
      g.drawLine(0, i*vcell, getWidth(), i*vcell);
    }

    for (int i = 0; i < data.getWidth(); i++) {
      g.drawLine(i*hcell, 0, i*hcell, h);
    }

    for (int j = 0; j < data.getHeight(); j++) {
      for (int i = 0; i < data.getWidth(); i ++) {
        // proc is indexed column first, then row, matching the x and y sizes given to the
        // constructor.
        if (proc[i][j])  {
          g.setColor(0xff00ff00);
          g.fillRect(i*hcell, j*vcell, hcell, vcell);
        }
      }
    }

    g.setColor(0xff000000);
    g.drawRect(0, 0, getWidth()-1, h-1);
  }
}
