/*
 * Holds integer status codes as public static fields: 200 for success, 1001 to 1006 in four
 * digits, and seven- or eight-digit codes that start with 9. The fields aren't final, so any code
 * can reassign them.
 */
package com.dravotec.common.utils;

public class ErrorCode {
	public  static int SUCCESS =200;

    public  static int BASE_ERR_HTTP_TIMEOUT =1001;

    public  static int BASE_ERR_HTTP_RECONNECT =1002;

    public  static int BASE_ERR_UNAVAILABLE =1003;

    public  static int BASE_ERR_JSON =1004;
    
    public  static int HTTP_ERR_DATA_NULL =1005;
    
    public  static int HTTP_ERR_DATA_FORMATE =1006;

    //服务端返回的错误是从9开始
    public  static int HTTP_ERR_OUT_ACCESS =9010001;
    public  static int HTTP_ERR_REQUEST =9010003;
    public  static int HTTP_ERR_PARAMS_USER_SEQ =9010002;
    public  static int HTTP_ERR_PARAMS_TOKENID =9010004;
    public  static int HTTP_ERR_TOKEN_EXPIRED =9010005;
    public  static int HTTP_ERR_SIGN =9010006;
    public  static int HTTP_ERR_PARAMS_MAC =9010007;
    public  static int HTTP_ERR_TOKEN_NOTEXIST =9010009;
    /**
     * These two codes have eight digits and start with 902, unlike the seven-digit 901 codes
     * above.
     */
    public  static int HTTP_ERR_TIKECT =90200002;
    public  static int HTTP_ERR_TOKEN =90200003;

}
