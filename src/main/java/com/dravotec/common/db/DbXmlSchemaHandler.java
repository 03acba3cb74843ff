package com.dravotec.common.db;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects SQL statements from a schema file such as assets/data/create_schema.xml:
 * <pre>
 * &lt;schema&gt;
 *     &lt;statement&gt;CREATE TABLE ...&lt;/statement&gt;
 * &lt;/schema&gt;
 * </pre>
 * The text of each statement element (trimmed) is one statement, kept in file order. Empty
 * statements are skipped. Other elements are ignored.
 */
public class DbXmlSchemaHandler extends DefaultHandler {

	private static final String STATEMENT = "statement";

	private final List<String> statements = new ArrayList<String>();
	private StringBuilder text;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// A non-null text buffer marks that parsing is inside a statement element. Characters are
		// collected until its end tag.
		if (STATEMENT.equals(name(localName, qName))) {
			text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Text outside statement elements, such as whitespace between them, is dropped.
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (text != null && STATEMENT.equals(name(localName, qName))) {
			String stm = text.toString().trim();
			if (stm.length() > 0) {
				statements.add(stm);
			}
			text = null;
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<String> getStatement() {
		return statements;
	}

	private static String name(String localName, String qName) {
		// Without namespace awareness SAX may pass an empty localName, so qName is used then.
		return (localName == null || localName.length() == 0) ? qName : localName;
	}
}
