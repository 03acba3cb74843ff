/*
 * Builds MyDBHelper on a context whose assets come from a temporary zip of XML schema scripts. The
 * first test checks that a reset leaves the seed row there once. The second checks that a failing
 * create script or a missing init script makes opening the database throw, on create and on
 * upgrade alike. ShadowXml sends Xml.parse to the JDK's SAX parser so the scripts can be parsed
 * under Robolectric.
 */
package com.dravotec.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Reader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** MyDBHelper building its schema from the create, init and clean scripts under assets/data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyDBHelperTest.ShadowXml.class)
public class MyDBHelperTest {

	/** Xml.parse through the JDK's SAX parser, as the device's native Expat parser is not here. */
	@Implements(Xml.class)
	public static class ShadowXml {
		@Implementation
		protected static void parse(Reader in, ContentHandler handler) throws Exception {
			// Each call makes a new parser, so no reader state is shared between parses.
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			reader.parse(new InputSource(in));
		}
	}

	/**
	 * CREATE makes table T with one NAME column and INIT adds one row, so a correct reset leaves
	 * exactly one row.
	 */
	private static final String CREATE = "CREATE TABLE T (NAME TEXT)";
	private static final String INIT = "INSERT INTO T (NAME) VALUES ('a')";

	@Test
	public void resetSeedsTheTablesOnce() throws Exception {
		MyDBHelper helper = new MyDBHelper(withScripts(CREATE, INIT));
		SQLiteDatabase db = helper.getWritableDatabase();
		// The database is already created and seeded when resetDB runs, so a count of 1 rather
		// than 2 shows the seeding is not doubled.
		helper.resetDB(db);
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "T"));
	}

	@Test
	public void aFailingScriptFailsTheOpen() throws Exception {
		// a create statement that fails; no init script; a create that fails on upgrade from version 2
		Context[] contexts = { withScripts("CREATE TABLE T", INIT), withScripts(CREATE, null), withScripts("CREATE TABLE T", INIT) };
		for (int i = 0; i < contexts.length; i++) {
			// Every context wraps the same application, so they share one database file; deleting
			// it first makes each case start with no database.
			contexts[i].deleteDatabase("dravotec.dat");
			// Only the third case writes a version 2 database first, so opening it goes through
			// upgrade rather than create.
			if (i == 2) {
				File file = contexts[i].getDatabasePath("dravotec.dat");
				file.getParentFile().mkdirs();
				SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
				old.setVersion(2);
				old.close();
			}
			MyDBHelper helper = new MyDBHelper(contexts[i]);
			// Each open must throw RuntimeException; an error swallowed inside the helper would
			// make this assertion fail.
			assertThrows(RuntimeException.class, helper::getWritableDatabase);
		}
	}

	/** A context whose assets hold the given create and init scripts (null: none) and a clean script. */
	private static Context withScripts(String create, String init) throws Exception {
		// The zip is added as an asset path, so its assets/data/ entries are read as the data/
		// asset files.
		File apk = File.createTempFile("scripts", ".zip");
		apk.deleteOnExit();
		String[][] scripts = { { "create_schema.xml", create }, { "init_schema.xml", init }, { "clean_schema.xml", "DROP TABLE IF EXISTS T" } };
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			for (String[] script : scripts) {
				// A null script is left out of the zip entirely, giving a context with no such
				// asset.
				if (script[1] != null) {
					zip.putNextEntry(new ZipEntry("assets/data/" + script[0]));
					// Each script becomes one schema element holding a single statement element
					// with the SQL.
					zip.write(("<schema><statement>" + script[1] + "</statement></schema>").getBytes("UTF-8"));
				}
			}
		}
		// The new AssetManager sees only this zip; the wrapper returns it for getAssets and sends
		// every other call to the application.
		AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		return new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
	}
}
