/*
 * Starts the demo through its main method and finds its displayable frame and first label. It
 * clicks buttons and menu items on the event dispatch thread, then checks label text, button
 * enabling and elapsed time. Each test disposes the frame afterwards.
 */
package com.zenneto.adiguba.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Lance la demo par son main et pilote la fenetre de l'exterieur */
public class DemoSwingWorkerTest {

  private DemoSwingWorker frame;
  private JLabel label;

  @Before
  public void start() throws Exception {
    DemoSwingWorker.main(new String[0]);
    // The empty task runs after events already queued, such as window setup from main, so they are
    // done before the search.
    SwingUtilities.invokeAndWait(() -> {});
    for (Frame f : Frame.getFrames()) {
      // Frames disposed by earlier tests can still be listed by getFrames, so only a displayable
      // one is taken.
      if (f instanceof DemoSwingWorker && f.isDisplayable()) frame = (DemoSwingWorker) f;
    }
    label = find(frame, JLabel.class, null);
  }

  @After
  public void dispose() throws Exception {
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  @Test
  public void mainOpensWindow() {
    assertTrue(frame.isVisible());
    assertTrue(frame.getTitle().startsWith("Demo SwingWorker :: "));
    assertNotNull(label.getIcon());
    assertNotNull(find(frame, JButton.class, "10s (avec update())"));
    assertNotNull(find(frame, JButton.class, "10s (avec SwingWorker)"));
    assertEquals(4, frame.getJMenuBar().getMenuCount());
  }

  @Test
  public void menuItemShowsInLabel() throws Exception {
    SwingUtilities.invokeAndWait(() -> item(2, 3, 4).doClick());
    assertEquals("Item 2-3-4", label.getText());
  }

  @Test
  public void swingWorkerKeepsWindowLive() throws Exception {
    JButton button = find(frame, JButton.class, "10s (avec SwingWorker)");
    long t0 = System.currentTimeMillis();
    SwingUtilities.invokeAndWait(button::doClick);
    assertFalse(button.isEnabled());
    // A menu click while the worker runs still updates the label, so the dispatch thread is free.
    SwingUtilities.invokeAndWait(() -> item(1, 1, 1).doClick());
    assertEquals("Item 1-1-1", label.getText());
    assertFalse(button.isEnabled());
    waitUntil(button::isEnabled);
    assertTrue(System.currentTimeMillis() - t0 >= 10000);
  }

  @Test
  public void updateButtonBlocksForTenSeconds() throws Exception {
    JButton button = find(frame, JButton.class, "10s (avec update())");
    long t0 = System.currentTimeMillis();
    // invokeLater lets the test thread poll while the click runs, and invokeAndWait would return
    // only after it ended.
    SwingUtilities.invokeLater(button::doClick);
    waitUntil(() -> !button.isEnabled());
    waitUntil(button::isEnabled);
    assertTrue(System.currentTimeMillis() - t0 >= 10000);
  }

  @Test
  public void uncaughtExceptionShowsErrorDialog() throws Exception {
    // The test expects an exception left uncaught on a plain thread to open a dialog titled after
    // its class.
    new Thread(() -> { throw new IllegalStateException("boom"); }).start();
    Dialog[] dialog = new Dialog[1];
    waitUntil(() -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof Dialog && w.isShowing()
            && "Erreur IllegalStateException".equals(((Dialog) w).getTitle())) dialog[0] = (Dialog) w;
      }
      return dialog[0] != null;
    });
    SwingUtilities.invokeAndWait(dialog[0]::dispose);
  }

  /**
   * Indices are 1-based: item(2, 3, 4) is the 4th item of the 3rd submenu of the 2nd menu.
   */
  private AbstractButton item(int i, int j, int k) {
    JMenu menu = frame.getJMenuBar().getMenu(i - 1);
    return ((JMenu) menu.getItem(j - 1)).getItem(k - 1);
  }

  private static <T extends Component> T find(Container c, Class<T> type, String text) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
        return type.cast(child);
      }
      if (child instanceof Container) {
        T found = find((Container) child, type, text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    // 300 tries of 50 ms give about 15 seconds, more than the 10 s runs, and the final assert
    // makes a timeout fail.
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(condition.getAsBoolean());
  }
}
