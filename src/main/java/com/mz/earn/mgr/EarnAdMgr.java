/*
 * Keeps one manager bound to the last activity passed to getInstance, adding nothing beyond what
 * BaseMgr provides.
 */
package com.mz.earn.mgr;

import com.mz.earn.BaseActivity;

public class EarnAdMgr extends BaseMgr {
	
	private static EarnAdMgr instance;

	public EarnAdMgr(BaseActivity context) {
		super(context);
	}
	
	public static EarnAdMgr getInstance(BaseActivity context){
		if(instance==null || instance.context!=context){
			instance = new EarnAdMgr(context);
		}
		return instance;
	}

}
