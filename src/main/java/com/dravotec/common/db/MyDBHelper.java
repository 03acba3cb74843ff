/*
 * Opens the app's SQLite database and builds its schema from XML scripts in the assets folder,
 * each parsed by DbXmlSchemaHandler into a list of SQL statements. A fresh database runs the
 * create script and then the init script. An upgrade to a higher version runs the clean script
 * first and then the same create path. resetDB and deleteDB let callers rerun those scripts on an
 * already open database.
 */
package com.dravotec.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import com.dravotec.common.utils.Trace;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class MyDBHelper extends SQLiteOpenHelper {

	private static final String LOG_TAG = "MyDBHelper";

	private static String DATABASE_NAME = "dravotec.dat";
	/**
	 * Raising this number makes the next open of an existing database call onUpgrade, which
	 * rebuilds it from the scripts.
	 */
	private static int DATABASE_VERSION = 3;
	private static SQLiteDatabase.CursorFactory cursorFactory = null;
	
	private String CREATE_DB = "data/create_schema.xml";
	private String CLEAR_DB = "data/clean_schema.xml";
	private String INIT_DB = "data/init_schema.xml";

	private Context context;

	public MyDBHelper(Context context) {
		super(context, DATABASE_NAME, cursorFactory, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Errors are logged and rethrown, so a failing statement or script fails the open and the
		// version is not recorded.
		try {
			List<String> stmList = getStatements(CREATE_DB);
			for (String stm : stmList) {
				System.out.println(stm);
				Trace.i(LOG_TAG, stm);
				db.execSQL(stm);
			}
			// 数据库初始化
			initDB(db);
		} catch (Exception ex) {
			ex.printStackTrace();
			Trace.i(LOG_TAG, ex.getMessage());
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// When newVersion is lower than or equal to oldVersion, this method does nothing.
		if (newVersion > oldVersion) {
			try {
				List<String> stmList = getStatements(CLEAR_DB);

				for (String stm : stmList) {
					System.out.println(stm);
					Trace.i(LOG_TAG, stm);
					db.execSQL(stm);
				}
				// onCreate also runs the init script, so the upgraded database is seeded again.
				onCreate(db); // 建表 && 初始化脚本
			} catch (Exception ex) {
				ex.printStackTrace();
				Trace.i(LOG_TAG, ex.getMessage());
				throw new RuntimeException(ex);
			}
		}
	}

	/**
	 * sqlPath is relative to the assets folder; each returned string is passed as one statement to
	 * execSQL.
	 */
	private List<String> getStatements(String sqlPath) throws Exception {
		InputStream inputStream = context.getAssets().open(sqlPath);
		InputStreamReader isr = new InputStreamReader(inputStream);
		DbXmlSchemaHandler handler = new DbXmlSchemaHandler();
		Xml.parse(isr, handler);
		return handler.getStatement();
	}

	/**
	 * onCreate rethrows failures as RuntimeException, and this catch only logs them, so a failed
	 * reset returns normally with the database partly rebuilt.
	 */
	public void resetDB(SQLiteDatabase db) {
		try {
			// 清空数据库
			deleteDB(db);
			// 重新建表 && 初始化脚本
			onCreate(db);
		} catch (Exception ex) {
			ex.printStackTrace();
			Trace.i(LOG_TAG, ex.getMessage());
		}
	}

	public void initDB(SQLiteDatabase db) {
		try {
			List<String> initList = getStatements(INIT_DB);
			for (String stm : initList) {
				db.execSQL(stm);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Trace.i(LOG_TAG, ex.getMessage());
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Failures are only logged, so statements that ran before a failing one stay applied.
	 */
	public void deleteDB(SQLiteDatabase db) {
		try {
			List<String> stmList = getStatements(CLEAR_DB);
			for (String stm : stmList) {
				db.execSQL(stm);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Trace.i(LOG_TAG, ex.getMessage());
		}
	}
}
