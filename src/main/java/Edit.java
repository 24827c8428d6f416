/*
 * Builds a Swing editor for solver parameter files, with a menu bar at the top, a help pane in the
 * center and three tabbed tables on the right. All three tables share one Table instance, which
 * the File menu resets, loads from a chosen path or writes to one. The dirty and fileIsNamed flags
 * decide whether to offer a save first and whether saving needs a file chooser. Selecting a table
 * row builds a page address from urlHead, the selected tab's type name and the row's first-column
 * text, and shows it in the help pane. main puts one Edit into a frame, passing its first
 * argument, if any, as the help address prefix.
 */
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class Edit extends JPanel {

	/**
	 * Prefix for every help page address built below; the constructor replaces it only when given
	 * a non-null head.
	 */
	private String urlHead = "http://help.example/edithelp/";

	/**
	 * Set once by main and registered as JOptionPane's root frame.
	 */
	public static JFrame frame;

	public Font defaultFont;

	/**
	 * Both arrays are indexed 0 to 2 in tab order (booleans, integers, doubles), the same order as
	 * typeString.
	 */
	private JTable theTable[];

	private TableModel theData[];

	private JTabbedPane theTabs;

	private HtmlPanel htmlPanel;

	private Table theTableData;

	/**
	 * Indexed by tab number, so a row named x on tab 1 opens urlHead + "integer.html#x".
	 */
	private String typeString[] = { "boolean", "integer", "double" };

	/**
	 * Set here and through setDirty; when true, Revert and Open offer to save first.
	 */
	private boolean dirty;

	/**
	 * Becomes true only after a successful load or store, so Save can write to filename without a
	 * chooser.
	 */
	private boolean fileIsNamed;

	private String filename;

	/**
	 * theTableData and both arrays must exist before createTabs, because createTable stores each
	 * model and view into them and hands theTableData to every model.
	 */
	public Edit(String head) {
		// The true argument asks JPanel for double buffering.
		super(true);
		if (head != null) urlHead = head;
		defaultFont = new Font("Dialog", Font.PLAIN, 12);
		dirty = false;
		fileIsNamed = false;
		filename = "Untitled.pat";
		setName ("Edit Pattern Parameters");
		setFont(defaultFont);
		setLayout(new BorderLayout());
		theTableData = new Table();
		theTable = new JTable[3];
		theData = new TableModel[3];
		add(createMenuBar(), BorderLayout.NORTH);
		htmlPanel = new HtmlPanel(urlHead);
		theTabs = createTabs();
		add(theTabs, BorderLayout.EAST);
		add(htmlPanel, BorderLayout.CENTER);
	}

	private void doNew() {
		theTableData.reset();
		// Reverting an unnamed table leaves it marked unsaved; reverting after a file is named
		// leaves it marked saved.
		dirty = !fileIsNamed;
		repaint();
	}

	/**
	 * Any exception gives false. Filename and fileIsNamed change only after the whole read succeeds,
	 * but entries assigned before a failed read keep their new values, so the table is left dirty.
	 */
	private boolean doLoad(String filename) {
		// try-with-resources closes the stream whether read succeeds or throws.
		try (FileInputStream f = new FileInputStream(filename)) {
			dirty = true ;
			theTableData.read(f);
			this.filename = filename;
			dirty = false ;
			fileIsNamed = true;
			repaint();
			return true ;
		} catch (Exception e) {
			return false; 
		}
	}

	/**
	 * Filename and flags change only after the write completes without an error.
	 */
	private boolean doStore(String filename) {
		try {
			// PrintStream never throws IOException, so checkError after the writes is how a failed
			// write shows up here.
			FileOutputStream f = new FileOutputStream(filename);
			PrintStream p = new PrintStream(f);
			theTableData.write(p);
			f.close();
			if (p.checkError()) return false;
			this.filename = filename;
			fileIsNamed = true;
			dirty = false ;
			return true ;
		} catch (Exception e) {
			return false; 
		}
	}

	/**
	 * True only for Yes. No, Cancel or closing the dialog all give false.
	 */
	private boolean ask(String question) {
		// The default option type shows Yes, No and Cancel.
		int reply = JOptionPane.showConfirmDialog(this, question);
		if ( reply != JOptionPane.YES_OPTION )return false;
		return true;
	}

	/**
	 * Cancelling the chooser stores nothing and leaves dirty as it was, which the menu handlers
	 * read to abandon their action.
	 */
	private void doSaveAs() {
		JFileChooser mychooser = new JFileChooser();
		int returnVal = mychooser.showDialog(this, "Save As");
		if (returnVal == JFileChooser.APPROVE_OPTION && 	mychooser.getSelectedFile() != null) {
			String filename = mychooser.getSelectedFile().getAbsolutePath();
			System.out.println("Save As " + filename);
			if (doStore(filename)==false){
				JOptionPane.showMessageDialog(this, "Save Failed", "Warning", JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * Writes to the current filename; the menu handlers call it only once fileIsNamed is true.
	 */
	private void doSave() {
		if (doStore(filename)==false){
			JOptionPane.showMessageDialog(this, "Save Failed", "Warning", JOptionPane.WARNING_MESSAGE);
		}
	}

	private void doOpen() {
		JFileChooser mychooser = new JFileChooser();
		int returnVal = mychooser.showDialog(this, "Open");
		if (returnVal == JFileChooser.APPROVE_OPTION && 	mychooser.getSelectedFile() != null) {
			String filename = mychooser.getSelectedFile().getAbsolutePath();
			System.out.println("Opening " + filename);
			// A failed read may already have changed some entries, so the tables are repainted
			// before the warning.
			if (doLoad(filename)==false){
				repaint();
				JOptionPane.showMessageDialog(this, "Open Failed", "Warning", JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Tab order must match the table numbers given to createTable, because the selection listener
	 * uses the selected tab index to pick both the model and the help page type.
	 */
	JTabbedPane createTabs() {
		JTabbedPane mytabs = new JTabbedPane();
		Icon icon = null;
		mytabs.addTab("Booleans", icon, createTable(0), "Solver Boolean Parameters");
		mytabs.setSelectedIndex(0);
		mytabs.addTab("Integers", icon, createTable(1), "Solver Integer Parameters");
		mytabs.addTab("Doubles", icon, createTable(2), "Solver Double Parameters");
		return mytabs;
	}
	/**
	 * getColumn throws IllegalArgumentException when no column has that identifier, so the model
	 * must name its columns Parameter and Value.
	 */
	JScrollPane createTable(int tableNumber) {
		theData[tableNumber] = new TableModel(this, theTableData, tableNumber);
		theTable[tableNumber] = new JTable(theData[tableNumber]);

		theTable[tableNumber].setRowSelectionAllowed(true);
		theTable[tableNumber].setColumnSelectionAllowed(false);
		theTable[tableNumber].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		theTable[tableNumber].getColumn("Parameter").setMaxWidth(300);
		theTable[tableNumber].getColumn("Value").setMaxWidth(100);
		
		ListSelectionModel rawListSelectionModel = 
			theTable[tableNumber].getSelectionModel();
		rawListSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rawListSelectionModel.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ListSelectionModel m = (ListSelectionModel) e.getSource();
				
				if ( m == null )return;
				
				// getMinSelectionIndex gives -1 when nothing is selected, which the check below
				// skips.
				int aRow = m.getMinSelectionIndex();
				
				// The tab index, not this listener's own tableNumber, picks the model and the page
				// name.
				int tableNumber = theTabs.getSelectedIndex();
				
				// Skipping events while getValueIsAdjusting is true loads a page once per finished
				// selection rather than once per drag step.
				if (aRow >= 0 && !e.getValueIsAdjusting()) {
					String s;
					if ((s = (String) theData[tableNumber].getValueAt(aRow, 0)) != null) {
						htmlPanel.setPage(urlHead + typeString[tableNumber] + ".html#" + s);
					} else
						System.out.println("No Selection");
				}
			}
		});
		JScrollPane mypane = new JScrollPane(theTable[tableNumber]);

		// Preferred size for each table's scroll pane.
		mypane.setPreferredSize (new Dimension (350, 550));
		return mypane;
	}

	/**
	 * Builds the File menu, which edits and stores the parameters, and the Go menu, which loads
	 * fixed help pages into the help pane.
	 */
	JMenuBar createMenuBar() {
		JMenuBar menubar = new JMenuBar();
		JMenu menu;
		JMenuItem menuItem;

		menu = menubar.add(new JMenu("File"));
		menu.setMnemonic('F');
		menu.getAccessibleContext().setAccessibleDescription("The standard 'File' application menu");
		menu.add(new JSeparator());
		menuItem = menu.add(new JMenuItem("Revert to defaults"));
		menuItem.setMnemonic('R');
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println ("revert");
				// Whatever the answer, the table is reset afterwards, unless a save that was asked
				// for fails or is cancelled. Saving goes to the named file or through Save As.
				if ( dirty && ask("Save before reverting?")) {
					if ( fileIsNamed )
						doSave();
					else
						doSaveAs();
					// Still dirty after the save attempt means it failed or was cancelled, so the
					// reset is abandoned.
					if ( dirty )return;
				}
				doNew();
			}
		});
		menuItem = menu.add(new JMenuItem("Open"));
		menuItem.setMnemonic('O');
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println ("open");
				// Same rule as Revert: after a Yes, Open goes ahead only if the save cleared
				// dirty.
				if ( dirty && ask("Save changes before opening?")) {
					if ( fileIsNamed )
						doSave();
					else
						doSaveAs();
					if ( dirty )return;
				}
				doOpen();
			}
		});
		menuItem = menu.add (new JMenuItem ("Save"));
		menuItem.setMnemonic('S');
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println ("save");
				// Until a file is named, Save behaves like Save As.
				if( fileIsNamed )
					doSave();
				else
					doSaveAs();
			}
		});
		menuItem = menu.add (new JMenuItem ("Save As ..."));
		menuItem.setMnemonic('A');
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doSaveAs();
			}
		});
		menu.add(new JSeparator());
		menuItem = menu.add(new JMenuItem("Exit"));
		menuItem.setMnemonic('x');
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ends the whole process at once, as closing the frame does.
				System.exit(0);
			}
		});

		// Each Go item loads one page under urlHead into the help pane.
		menu = menubar.add(new JMenu("Go"));
		menu.setMnemonic('G');
		menu.getAccessibleContext().setAccessibleDescription("A non-standard 'Help' menu");
		menu.add(new JSeparator());
		menuItem = menu.add(new JMenuItem("User Guide"));
		menuItem.setMnemonic('G');
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				htmlPanel.setPage(urlHead + "help.html");
			}
		});
		menuItem = menu.add(new JMenuItem("Index"));
		menuItem.setMnemonic('I');
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				htmlPanel.setPage(urlHead + "user.html");
			}
		});
		menu.add(new JSeparator());
		menuItem = menu.add(new JMenuItem("Boolean Parameters"));
		menuItem.setMnemonic('B');
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				htmlPanel.setPage(urlHead + "boolean.html");
			}
		});
		menuItem = menu.add(new JMenuItem("Double Parameters"));
		menuItem.setMnemonic('D');
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				htmlPanel.setPage(urlHead + "double.html");
			}
		});
		menuItem = menu.add(new JMenuItem("Integer Parameters"));
		menuItem.setMnemonic('n');
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				htmlPanel.setPage(urlHead + "integer.html");
			}
		});
		return menubar;
	}

	public static void main(String[] args) {
		final int width = 850;
		final int height = 600;
		JComponent newContentPane = null;

		System.out.println ("Main");

		// A failure to set the look and feel is printed and the default one is kept.
		try {
			UIManager.setLookAndFeel (
			UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println ("Error loading L&F: " + e);
		}

		frame = new JFrame("Solver Parameters");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.getAccessibleContext().setAccessibleDescription("A Java application to edit *.pat files");
		JOptionPane.setRootFrame(frame);
						
		// The first command-line argument, if given, replaces the help address prefix.
		if (args.length > 0) newContentPane = new Edit(args[0]);
		else newContentPane = new Edit(null);

		frame.getContentPane().add(newContentPane, BorderLayout.CENTER);
		frame.setSize(width, height);
		frame.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
		frame.show();
		frame.validate();
		frame.repaint();

		newContentPane.requestDefaultFocus();
	}
}
