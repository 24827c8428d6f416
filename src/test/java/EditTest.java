/*
 * Drives the Swing editor and the help panel on the event thread through invokeAndWait, finding
 * components by walking the container tree. The first test expects the three tabs to hold tables
 * whose value column is Boolean, Integer and Double in turn, and a committed edit on the integer
 * tab to be stored as an Integer. The second reaches the private doLoad and dirty through
 * reflection. The third shows a page that can't be opened, then polls until an anchored page
 * appears.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EditTest {

	/**
	 * A relative file URL, resolved against the working directory, that ends with its separator as
	 * HtmlPanel requires.
	 */
	private static final String HEAD = "file:stubs/edithelp/";

	/**
	 * Depth-first, in component order, so get(0) is the first match found; a matching container is
	 * still searched inside.
	 */
	private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) find((Container) child, type, found);
		}
		return found;
	}

	private static int row(JTable table, String key) {
		for (int r = 0; r < table.getRowCount(); r++)
			if (table.getValueAt(r, 0).equals(key)) return r;
		// The key becomes the failure message, so a missing row names itself.
		throw new AssertionError(key);
	}

	@Test
	public void eachTabShowsOneTypeAndStoresItsEdits() throws Exception {
		// A failed assertion thrown on the event thread reaches the test wrapped by invokeAndWait,
		// so the test still fails.
		SwingUtilities.invokeAndWait(() -> {
			Edit edit = new Edit(HEAD);
			JTabbedPane tabs = find(edit, JTabbedPane.class, new ArrayList<>()).get(0);
			Class<?>[] classes = { Boolean.class, Integer.class, Double.class };
			int rows = 0;
			for (int tab = 0; tab < 3; tab++) {
				JTable table = find((Container) tabs.getComponentAt(tab), JTable.class, new ArrayList<>()).get(0);
				assertEquals(classes[tab], table.getColumnClass(1));
				for (int r = 0; r < table.getRowCount(); r++)
					assertEquals(classes[tab], table.getValueAt(r, 1).getClass());
				rows += table.getRowCount();
			}
			// The three tabs together must hold as many rows as TableData.orig has entries.
			assertEquals(TableData.orig.length, rows);

			JTable integers = find((Container) tabs.getComponentAt(1), JTable.class, new ArrayList<>()).get(0);
			int r = row(integers, "MaxLogLength");
			assertTrue(integers.editCellAt(r, 1));
			((JTextField) integers.getEditorComponent()).setText("300");
			// Committing the typed text must turn "300" into the Integer 300, not leave a String.
			assertTrue(integers.getCellEditor().stopCellEditing());
			assertEquals(300, integers.getValueAt(r, 1));
		});
	}

	@Test
	public void aFailedOpenLeavesWhatItChangedDirty() throws Exception {
		File bad = File.createTempFile("bad", ".pat");
		bad.deleteOnExit();
		// The first line is valid and the second is not, so a load changes Allow4x4 before it
		// fails.
		Files.write(bad.toPath(), "Allow4x4 = 1\nMaxLogLength = many\n".getBytes());
		SwingUtilities.invokeAndWait(() -> {
			try {
				Edit edit = new Edit(HEAD);
				Method load = Edit.class.getDeclaredMethod("doLoad", String.class);
				Field dirty = Edit.class.getDeclaredField("dirty");
				load.setAccessible(true);
				dirty.setAccessible(true);
				// A file that can't be opened fails before anything changes, so dirty stays false.
				assertFalse((Boolean) load.invoke(edit, bad.getPath() + ".missing"));
				assertFalse(dirty.getBoolean(edit));
				// This load fails too, but only after Allow4x4 was applied, so dirty must now be
				// true.
				assertFalse((Boolean) load.invoke(edit, bad.getPath()));
				assertTrue(dirty.getBoolean(edit));
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void helpPanelShowsPagesAndSaysWhichCannotBeOpened() throws Exception {
		// One-element arrays let the lambdas store results, since captured locals must be
		// effectively final.
		HtmlPanel[] panel = new HtmlPanel[1];
		JEditorPane[] pane = new JEditorPane[1];
		SwingUtilities.invokeAndWait(() -> {
			panel[0] = new HtmlPanel(HEAD);
			pane[0] = find(panel[0], JEditorPane.class, new ArrayList<>()).get(0);
			panel[0].setPage(HEAD + "missing.html");
			assertTrue(pane[0].getText(), pane[0].getText().contains("Can't open " + HEAD + "missing.html"));
			panel[0].setPage(HEAD + "integer.html#MaxLogLength");
		});
		String page = "";
		String text = "";
		// Up to 100 tries 50 ms apart, about five seconds, each reading the pane on the event
		// thread; stops once both the page and its anchor text are seen.
		for (int i = 0; i < 100 && !(page.endsWith("integer.html#MaxLogLength") && text.contains("name=\"MaxLogLength\"")); i++) {
			Thread.sleep(50);
			String[] seen = new String[2];
			SwingUtilities.invokeAndWait(() -> {
				// String.valueOf turns a null page into "null", so endsWith can't throw.
				seen[0] = String.valueOf(pane[0].getPage());
				seen[1] = pane[0].getText();
			});
			page = seen[0];
			text = seen[1];
		}
		assertTrue(page, page.endsWith("integer.html#MaxLogLength"));
		assertTrue(text, text.contains("name=\"MaxLogLength\""));
	}
}
