/*
 * A Swing window that compares two ways of running a ten-second blocking wait from a button. The
 * first button waits directly on the event dispatch thread, and the second hands the wait to a
 * SwingWorker. While either wait runs, the user can try the menus: clicking an item writes its
 * command, such as "Item 2-3-4", into the label under an animated icon. main installs a global
 * error dialog, then builds the frame on the event thread.
 */
package com.zenneto.adiguba.demo;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.swingworker.SwingWorker;

public class DemoSwingWorker extends JFrame implements ActionListener {
  private static final long serialVersionUID = 1L;
  
  /** Temps d'attente (en secondes) bloquant pour les traitements simulés */
  private static final int SECONDS = 10;
  
  /**
   * A single space rather than an empty string reserves a line of text below the icon when the
   * frame is packed.
   */
  private final JLabel label = new JLabel(" ");
  
  public DemoSwingWorker() {
    
    super("Demo SwingWorker :: "+System.getProperty("java.vm.name") + " "+System.getProperty("java.vm.version"));
    
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    setJMenuBar(createMenuBar());
    getContentPane().add(createPanel());
    pack();
    // Centring on the screen comes after pack() because it needs the final frame size.
    setLocationRelativeTo(null);
    
  }
  
  private void attente() {
    // cette méthode met en attente le programme pendant SECONDS secondes
    try {
	// SECONDS*1000 gives milliseconds. If interrupted, the wait ends early.
	Thread.sleep(SECONDS*1000);
    } catch (InterruptedException e) {
       e.printStackTrace();
    }
  }
  
  public void actionPerformed(ActionEvent e) {
    // méthode appelée lorsqu'un action est émise par un composant (ici uniquement les menus)
    // pour afficher la commande dans le label
    label.setText(e.getActionCommand());
  }
  
  private JMenuBar createMenuBar() {
    
    JMenuBar menuBar = new JMenuBar();
    
    // Builds 4 menus of 9 submenus of 9 items each, 324 items in all, and every item reports to
    // actionPerformed.
    for (int i=1; i<5; i++) {
      JMenu menu = new JMenu("Menu "+i);
      menuBar.add(menu);
      
      for (int j=1; j<10; j++) {
	JMenu subMenu = new JMenu("Sous-Menu "+i+"-"+j);
	menu.add(subMenu);
	
	for (int k=1; k<10; k++) {
	  JMenuItem item = new JMenuItem("Item "+i+"-"+j+"-"+k);
	  item.addActionListener(this);
	  subMenu.add(item);
	  
	}
      }
    }
    
    return menuBar;
  }
  
  private JComponent createPanel() {
    
    label.setIcon(new ImageIcon(getClass().getResource("duke.running.gif")));
    label.setHorizontalTextPosition(SwingConstants.CENTER);
    label.setVerticalTextPosition(SwingConstants.BOTTOM);
    
    final JButton button1 = new JButton("10s (avec update())");
    
    button1.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
	  button1.setEnabled(false);
	  // Forces a synchronous repaint so the disabled button is visible before attente() blocks the
	  // event thread. For the whole ten seconds, menus, clicks and repaints stay frozen.
	  update(getGraphics()); // [1] mettre à jour l'affichage de la fenêtre
	  attente();
	  button1.setEnabled(true);
      }});
    
    final JButton button2 = new JButton("10s (avec SwingWorker)");
    
    button2.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
	button2.setEnabled(false);
	
	// doInBackground() runs on a worker thread, so the event thread stays free. done() then runs
	// back on the event thread, where touching the button is allowed.
	SwingWorker worker = new SwingWorker() {
	    protected Object doInBackground() throws Exception {
		// [2] exécuter le traitement dans un thread différent que celui géré par la fenêtre
		attente();
		return null;
	    }

	    @Override
	    protected void done() {
		// on réactive le bouton
		button2.setEnabled(true);
	    }};
	
	worker.execute();
	
      }});
    
    
    JPanel panel = new JPanel();
    panel.add(label);
    panel.add(button1);
    panel.add(button2);
    
    JScrollPane scroll = new JScrollPane(panel);
    scroll.setBorder(null);
    return scroll;
  }
  
  public static void main(String[] args) {
    
    try {
      // Shows the exception class and message for any exception that no thread catches. A
      // SecurityException, thrown when installing the handler is not permitted, is ignored.
      Thread.setDefaultUncaughtExceptionHandler(
	  new Thread.UncaughtExceptionHandler() {
	    public void uncaughtException(Thread t, Throwable e) {
	      JOptionPane.showMessageDialog(null,
		  "<html><h3 style='color:red'>Erreur d'ex\u00e9cution du programme :</h3>"
		  +e.getClass().getSimpleName()+" : "+e.getMessage()+
		  "<br><br>",
		  "Erreur "+e.getClass().getSimpleName(),
		  JOptionPane.ERROR_MESSAGE);
	    }
	  
      });
    } catch(java.lang.SecurityException e) {}
    
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
	try {
	    // Set before the frame is created so that its components use the system look. On failure,
	    // the default look remains.
	    UIManager.setLookAndFeel(
		    UIManager.getSystemLookAndFeelClassName());
	  
	} catch(Exception e) {
	    e.printStackTrace();
	}
	
	// Re-lays out the content continuously while the window is being resized.
	Toolkit.getDefaultToolkit().setDynamicLayout(true);
	new DemoSwingWorker().setVisible(true);
      }
    });
    
  }
}
