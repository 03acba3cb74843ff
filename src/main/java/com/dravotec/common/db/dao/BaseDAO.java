/*
 * Generic table access for beans: a subclass names its table and maps a cursor row to a bean, and
 * the methods here build SQL around those two hooks. All DAO instances share one static
 * MyDBManager, which the first constructor creates and close() discards. Each instance has its own
 * fair read/write lock: save and update take the write lock, while query and getBean take the read
 * lock. delete, getAll, execSQL, initDB and resetDB call the manager without either lock. Both
 * getTurnPage methods build a query string and hand it to query.
 */
package com.dravotec.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dravotec.common.db.MyDBManager;
import com.dravotec.common.db.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class BaseDAO<T extends BaseBean> {
	protected Context context;
	/**
	 * Static, so every subclass and instance uses the same manager; after close() sets it to null,
	 * the next constructor builds a new one from its own context.
	 */
	protected static MyDBManager dbmanager;
	/**
	 * Fair mode grants the lock roughly in request order. The lock belongs to this instance only,
	 * so two DAO objects do not block each other.
	 */
	private ReadWriteLock lock = new ReentrantReadWriteLock(true);
	private Lock readLock = lock.readLock();
	private Lock writeLock = lock.writeLock();
	public BaseDAO(Context context) {
		this.context = context;
		if(dbmanager==null){
			dbmanager = new MyDBManager(context);
		}
	}
	public static void close(){
		if(dbmanager!=null){
			dbmanager.close();
			dbmanager = null;
		}
	}
	public abstract String getTableName();

	protected abstract T getByCursor(Cursor cursor);

	public long save(T bean){
		writeLock.lock();
		try{
			return dbmanager.save(getTableName(), bean.toContentValues());
		}finally {
			writeLock.unlock();
		}
	}
	
	/**
	 * 如果有id信息则只能update
	 */
	public long saveOrUpdate(T bean){
		// A null or non-positive id means the bean is new and is inserted. Otherwise the row is
		// updated and the bean's own id is returned, not update's result.
		if(bean.getId()!=null&&bean.getId().intValue()>0){
			update(bean);
			return bean.getId().intValue();
		}else{
			return save(bean);
		}
	}

	public long update(T bean){
		writeLock.lock();
		try{
			return dbmanager.update(getTableName(), bean.toContentValues());
		}finally {
			writeLock.unlock();
		}
	}
	
	public long delete(long id){
		return dbmanager.delete(getTableName(), id);
	}

	public T getById(long id){
		ContentValues content = new ContentValues();
		// The "ID" key is the match condition given to dbmanager.query, and getBean maps only the
		// first matching row.
		content.put("ID", id);
		return getBean(content);
	}

	public List<T> getAll(){
		List<T> list = new ArrayList<T>();
		// This path skips the read lock and the open() call that query and getBean make.
		Cursor cursor = dbmanager.querySQL("SELECT * FROM "+getTableName()+" ORDER BY ID",null);
		while(cursor.moveToNext()){
			list.add(getByCursor(cursor));
		}
		cursor.close();
		return list;
	}
	
	public List<T> query(String sql){
		readLock.lock();
		try{
			dbmanager.open();
			List<T> list = new ArrayList<T>();
			Cursor cursor = dbmanager.querySQL(sql,null);
			while(cursor.moveToNext()){
				list.add(getByCursor(cursor));
			}
			cursor.close();
			return list;
		}finally {
			readLock.unlock();
		}
	}
	public List<T> query(String sql, String[] params){
		readLock.lock();
		try{
			dbmanager.open();
			List<T> list = new ArrayList<T>();
			// The parameterised variant goes through querySQL2 instead of querySQL.
			Cursor cursor = dbmanager.querySQL2(sql,params);
			while(cursor.moveToNext()){
				list.add(getByCursor(cursor));
			}
			cursor.close();
			return list;
		}finally {
			readLock.unlock();
		}
	}

	public List<T> getTurnPage(int startId,int limit,String order){
		String sql = "SELECT * FROM "+getTableName();
		if(startId>0){
			sql += " WHERE ID<"+(startId);
		}
		sql += " ORDER BY ID "+order+" LIMIT 0, "+limit;

		// For ASC, the string built above is replaced. With startId=50 and limit=10, the inner
		// query takes the 10 highest IDs below 50 in descending order, and the outer query
		// re-sorts them ascending. The page is still the rows just below startId, listed oldest
		// first. A startId of 0 or less drops the upper bound.
		if("ASC".equalsIgnoreCase(order)){
			if(startId>0){
				sql = "SELECT * FROM ( SELECT * FROM "+getTableName()+" WHERE ID<"+startId+" ORDER BY ID DESC LIMIT 0, "+limit+" ) "+" ORDER BY ID ASC";
			}else{
				sql = "SELECT * FROM ( SELECT * FROM "+getTableName()+" ORDER BY ID DESC  LIMIT 0, "+limit+" ) "+" ORDER BY ID ASC";
			}
		}

		return query(sql);
	}

	public List<T> getTurnPage(int startId,int limit, String orderBy, String order){
		String sql = "SELECT * FROM "+getTableName();
		if(startId>0){
			// The cursor filter always stays on ID, even when orderBy names another column.
			sql += " WHERE ID<"+(startId);
		}
		sql += " ORDER BY "+orderBy+" "+order+" LIMIT 0, "+limit;

		if("ASC".equalsIgnoreCase(order)){
			if(startId>0){
				sql = "SELECT * FROM ( SELECT * FROM "+getTableName()+" WHERE ID<"+startId+" ORDER BY "+orderBy+" DESC LIMIT 0, "+limit+" ) "+" ORDER BY "+orderBy+" ASC";
			}else{
				sql = "SELECT * FROM ( SELECT * FROM "+getTableName()+" ORDER BY "+orderBy+" DESC  LIMIT 0, "+limit+" ) "+" ORDER BY "+orderBy+" ASC";
			}
		}

		return query(sql);
	}

	protected T getBean(ContentValues content){
		readLock.lock();
		try{
			dbmanager.open();
			Cursor cursor = dbmanager.query(getTableName(), content);
			if(cursor.moveToFirst()){
				T t =  getByCursor(cursor);
				cursor.close();
				return t;
			}
			// Returns null when no row matches.
			return null;
		}finally {
			readLock.unlock();
		}
	}

	/**
	 * Runs without taking either lock.
	 */
	public void execSQL(String sql){
		dbmanager.execSQL(sql);
	}

	public void execSQL(String sql,Object[] params){
		dbmanager.execSQL(sql, params);
	}

	public void initDB(){
		dbmanager.initDB();
	}

	public void resetDB(){
		dbmanager.resetDB();
	}
}
