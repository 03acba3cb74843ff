/*
 * Fixed result field names, each constant pairing a code with a message.
 */
package com.dravotec.common.mgr;

 /**
 * 返回结果的固定字段
 */
public enum ResultEnum {
	RESULT("result","RESULT"), 
	STATUS("status","STATUS"), 
	//状态码
	CODE("resultCode","CODE"),
	MSG("resultMessage","MSG"),
	OK("200","OK");

	private final String code;
	private final String message;

	private ResultEnum(String code, String message){
		this.code = code;
		this.message = message;
	}
	
	/**
	 * Matches on the code, not the constant name: "resultCode" gives CODE, "CODE" gives null.
	 */
	public static ResultEnum getByName(String code){
		for(ResultEnum result : values()){
			if(result.getCode().equals(code)){
				return result;
			}
		}
		return null;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
}
