package com.google.cv;

/** Grid model of one letter: the letter and its cells, indexed grid[column][row]. */
public class SampleData {

  char letter;

  boolean grid[][];

  public SampleData(char letter, int width, int height) {
    this.letter = letter;
    grid = new boolean[width][height];
  }

  public int getWidth() {
    return grid.length;
  }

  public int getHeight() {
    // Needs at least one column; a width of 0 throws here.
    return grid[0].length;
  }
}
