/*
 * Lets the user pick Russian or English from a list and opens an Entry screen set to that
 * alphabet. The Entry then learns from it and its drawing is cleared. Every command is handled on
 * its own new thread, which reads and replaces the shared entry and display fields. Add switches
 * to a one-character text box, and Back from that box stores the typed character with the current
 * drawing. Back from any other screen saves the options and ends the midlet.
 */
package hello;

import com.google.cv.Entry;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Main midlet class.
 */
public class Midlet extends MIDlet implements CommandListener {

  /** Commands of midlet. */
  Command exit,process,reset,addchar,learn,resetnet;

  /**
   * Set in startApp so the anonymous command thread can register this midlet as the Entry's
   * command listener.
   */
  public static Midlet m;
  /** Commands which adds new char to alphabet. */
  {
    addchar = new Command("Add", Command.OK, 0);
  }

  Display display;

  TextBox box;
  List lang;

  Entry entry;

  /** Starts main midlet. */
  public void startApp() {
    m = this;

    // Maximum size 1, so the box accepts just the single character to be added to the alphabet.
    box = new TextBox("","",
    1, TextField.ANY);

    learn = new Command("Learn language",Command.OK,0);
    reset = new Command("Clear screen", Command.OK, 0);
    resetnet = new Command("Reset memory", Command.OK, 0);
    exit = new Command("Back", Command.BACK, 0);

    display = Display.getDisplay(this);

    lang = new List("", Choice.IMPLICIT);
    lang.append("Russian",null);
    lang.append("English",null);
    lang.addCommand(exit);
    lang.setCommandListener(this);
    
    box.addCommand(exit);
    box.setCommandListener(this);
    display.setCurrent(lang);
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {  
  }

  Command cmd;
  public void commandAction(final Command c, final Displayable d) {
    cmd = c;
    // Commands run outside the event callback on a new thread each, and nothing orders these
    // threads against one another.
    new Thread(){

        public void run()  {
          try {
            // The implicit list sends SELECT_COMMAND on a choice; index 0 is Russian and any other
            // index is English.
            if (c == List.SELECT_COMMAND) {
              display.setCurrent(entry = new Entry());
              entry.display = display;
              entry.addCommand(exit);
              entry.addCommand(addchar);
              entry.addCommand(reset);
              entry.addCommand(resetnet);
              entry.addCommand(learn);
              entry.setCommandListener(m);
              try {
                if (lang.getSelectedIndex() == 0) {
                  entry.setAlphabet("ru", "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ", true);
                } else {
                  entry.setAlphabet("en", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", true);
                }
                entry.learn();
                entry.reset();
                entry.clear();
                display.setCurrent(entry);
              } catch (Exception ex)  {
                System.out.println(ex.toString());
                ex.printStackTrace();
                Alert a = new Alert("",ex.toString(),null,AlertType.INFO);
                a.setTimeout(5000);
                display.setCurrent(a, entry);
              }
            }

            if (c == learn) {
              entry.learn();
              entry.reset();
              entry.clear();
              display.setCurrent(entry);
            }

            if (c == resetnet) {
              entry.deleteRecord();
              entry.reset();
              entry.clear();
              // Besides deleting the stored record, the in-memory weights and mask are dropped
              // too.
              entry.weights = null;
              entry.mask = null;
              Alert a = new Alert("","I forgot everything =(",null,AlertType.INFO);
              a.setTimeout(2000);
              display.setCurrent(a, entry);
            }

            if (c == reset) {
              entry.reset();
              entry.clear();
            }

            if (c == addchar) {
              display.setCurrent(box);
              // Returning here skips the Back check below; the box stays current until its Back
              // command arrives.
              return;
            }

            // The same exit command sits on the box and the other screens, so the current screen
            // decides whether Back commits a character or quits.
            if (c == exit && display.getCurrent() == box) {
              entry.addChar(box.getString(), entry.drawing);
              display.setCurrent(entry);
            } else {
              if (c == exit) {

                // entry is still null when Back is pressed on the language list before any choice.
                if (entry != null) {
                  entry.saveOptions();
                }
                notifyDestroyed();

              }
            }

          } catch (Exception ex)  {
            System.out.println(ex.toString());
            ex.printStackTrace();
            Alert a = new Alert("",ex.toString(),null,AlertType.INFO);
            a.setTimeout(5000);
            display.setCurrent(a, entry);
          }
        }

      }.start();
  }
}
