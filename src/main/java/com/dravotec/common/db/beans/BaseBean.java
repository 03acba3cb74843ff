/*
 * Base for beans that map to table rows and to simple text. Subclasses supply toContentValues;
 * getContentValues is a reflective version that calls getX for each public field and stores the
 * non-null results as strings. toJson and initByJson walk the class's own declared fields, reading
 * them through getters and writing them directly. The type of each field is handled by matching
 * the end of its type name.
 */
package com.dravotec.common.db.beans;

import android.content.ContentValues;

import com.dravotec.common.utils.Trace;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public abstract class BaseBean extends BaseVO {

	private static final String LOG_TAG = "BaseBean";
	
	private Integer id;
	
	private boolean isShowDel;
	
	public boolean isShowDel() {
		return isShowDel;
	}

	public void setShowDel(boolean display) {
		this.isShowDel = display;
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public abstract ContentValues toContentValues();
	
	public static ContentValues getContentValues(BaseBean bean) {
		ContentValues result = new ContentValues();
		try {
			// getFields returns only public fields, inherited ones included, so private fields
			// such as id are skipped; a field without a matching public getter throws, and the
			// catch then returns only the values gathered so far.
			Class<? extends BaseBean> cl = bean.getClass();
			Field[] fields = cl.getFields();
			String key = "";
			Object val;

			for (Field field : fields) {
				key = field.getName();
				String methodName = "get" + change(key);
				Method getMethod = cl.getMethod(methodName);
				val = getMethod.invoke(bean);
				if (val != null) {
					// A public field "age" holding 5 is stored as key "AGE" with value "5".
					result.put(key.toUpperCase(), "" + val);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Trace.i(LOG_TAG, "sssssssss" + e.getMessage());
		}
		return result;

	}
	
	/**
	 * Upper-cases the first character only, so "userName" becomes "UserName"; an empty string
	 * makes charAt(0) throw.
	 */
	public static String change(String str) {
		String result = null;
		if (str != null) {
			StringBuffer sb = new StringBuffer(str);
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
			result = sb.toString();
		}
		return result;
	}
	
	/**
	 * 转换成json字串
	 */
	public String toJson() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		try {
			String getMethodName;
			boolean isFirst = true;
			String fieldName;
			Object val;
			// getDeclaredFields covers only the concrete class's own fields, not id or isShowDel;
			// if a getter is missing, the catch still appends the closing brace, so the output
			// holds only the fields written before it.
			Field[] fields = this.getClass().getDeclaredFields();
			for (Field field : fields) {
				fieldName = field.getName();
				getMethodName = "get" + BaseBean.change(fieldName);
				Method getMethod = this.getClass().getMethod(getMethodName);
				val = getMethod.invoke(this);

				if (isFirst) {
					isFirst = false;
				} else {
					buffer.append(",");
				}

				if (val == null) {
					val = "";
				}
				// Names and values are wrapped in single quotes, and a null value is written as
				// empty, so code = null yields 'code':''.
				buffer.append("'" + fieldName + "':" + "'" + val + "'");
			}

		} catch (Exception e) {
			Trace.i(LOG_TAG, "Covert [" + getClass() + "] to JSON ERROR." + e.getMessage());
		}
		buffer.append("}");
		return buffer.toString();
	}
	
	public void initByJson(String jsonStr) {
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			Field[] fields = this.getClass().getDeclaredFields();
			for (Field field : fields) {
				String fieldName = field.getName();
				String val = null;
				// A missing or blank value leaves the field unchanged, and the first failed
				// conversion stops all remaining fields.
				if (jsonObj.has(fieldName)) {
					val = jsonObj.getString(fieldName);
				}
				field.setAccessible(true);
				// The type string looks like "class java.lang.String" or "int", so the checks
				// below match on its ending.
				String fieldType = field.getType().toString();
				if (val != null && val.trim().length() > 0) {
					if (fieldType.endsWith("String")) {
						field.set(this, val);
					} else if (fieldType.endsWith("int") || fieldType.endsWith("Integer")) {
						field.set(this, Integer.parseInt(val));
					} else if (fieldType.endsWith("Date")) {
						// The pattern reads hyphen-separated year, month and day, with the month
						// and day allowed unpadded.
						SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d");
						java.util.Date date = df.parse(val);
						field.set(this, date);
					} else if (fieldType.endsWith("BigDecimal")) {
						field.set(this, new BigDecimal(val));
					} else {
						// Fields of any other type are printed and left unchanged.
						System.out.println(field.getType() + "\t");
					}
				}
			}
		} catch (Exception e) {
			Trace.i(LOG_TAG, "json covert error" + e.getMessage());
		}
	}
	
}
