import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.AbstractDocument;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;

/**
 * Panel that shows one help page at a time in a non-editable HTML pane.
 */
public class HtmlPanel extends JPanel {

	private JEditorPane html;

	/**
	 * Starts on the User Guide page. urlHead must end with its own separator.
	 */
	public HtmlPanel(String urlHead) {
		super(true);
		setLayout(new BorderLayout());
		html = new JEditorPane();
		html.setEditable(false);
		add(new JScrollPane(html), BorderLayout.CENTER);
		setPage(urlHead + "help.html");
	}

	/**
	 * Shows the page at url, scrolled to its #name anchor when it has one. A page that can't be
	 * opened is reported in the panel and on standard output, and the old page is dropped.
	 */
	public void setPage(String url) {
		try {
			// JEditorPane opens the next page in the background, where a failure is lost, while the
			// shown document loads asynchronously. Marking it synchronous makes the page open here.
			((AbstractDocument) html.getDocument()).setAsynchronousLoadPriority(-1);
			html.setPage(new URL(url));
		} catch (IOException e) {
			System.out.println("Can't open " + url + ": " + e);
			html.setContentType("text/plain");
			html.setText("Can't open " + url + "\n" + e);
		}
	}
}
