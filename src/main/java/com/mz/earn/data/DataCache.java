/*
 * Keeps app-wide session values in the key-value store inherited from BaseDataCache, read and
 * written through get, put, remove and its contextInfo map. The device ID and member ID getters
 * fill the store lazily on first use. getAuth falls back from the stored token to the device ID,
 * and BaseMgr sends that value as the AUTH header. Boolean flags read as false when never set,
 * except the login view flag, which reads as true.
 */
package com.mz.earn.data;

import com.mz.earn.MyApplication;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.util.KeyUtils;
import com.mz.earn.util.PreferenceUtil;
import com.mz.earn.vo.AdSettingVO;
import com.dravotec.common.data.BaseDataCache;
import com.dravotec.common.utils.MyValidator;
import com.dravotec.common.utils.StringUtil;
import com.dravotec.common.utils.crypt.Md5Util;

import java.security.PublicKey;
import java.util.List;
import java.util.Map;

public class DataCache extends BaseDataCache {

	/**
	 * Map keys: other entries use inline literals such as DATACACHE_TOKEN, so each getter and its
	 * setter must spell a key identically.
	 */
	private static final String DATACACHE_ACCOUNT_INFO = "DATACACHE_ACCOUNT_INFO";

	private static final String DATACACHE_AD_SETTING_LSIT = "DATACACHE_AD_SETTING_LSIT";
	private static final String DATACACHE_AD_PLAT_DONE = "DATACACHE_AD_PLAT_DONE";
	/**
	 * 跳转登录
	 */
	private static final String DATACACHE_GOTO_LOGIN = "DATACACHE_GOTO_LOGIN";
	/**
	 * 邀请弹窗提醒
	 */
	private static final String DATACACHE_POP_INVITE = "DATACACHE_POP_INVITE";

	/**
	 * 動畫顯示
	 */
	private static final String DATACACHE_SHOW_COINS_ANIM = "DATACACHE_SHOW_COINS_ANIM";
	/**
	 * 登錄欄顯示
	 */
	private static final String DATACACHE_SHOW_LOGIN = "DATACACHE_SHOW_LOGIN";

	/**
	 * 获取当前APP的版本名
	 * @return VersionName
	 */
	public String getVersionName() {
		return super.getVersionName(MyApplication.getApplication());
	}
	/**
	 * 获取当前APP版本代码
	 * @return VersionCode
	 */
	public String getVersionCode() {
		return super.getVersionCode(MyApplication.getApplication());
	}
	/**
	 * 获取基础头信息（非动态）
	 * @return UserAgentData
	 */
	public String getUserAgentData() {
		return super.getUserAgentData(MyApplication.getApplication());
	}
	/**
	 * 获取设备的唯一标识
	 * @return 设备唯一标识
	 */
	public String getDeviceId() {
		// The MD5 of the device UUID, upper-cased, is computed once and cached under
		// DATACACHE_DEVICE_ID, so later calls and every request header reuse the same value.
		String deviceId = (String)get("DATACACHE_DEVICE_ID");
		if (deviceId == null) {
			//获取设备ID
			deviceId = Md5Util.getMD5UpperCase(CommonUtils.getDevUUID());
			put("DATACACHE_DEVICE_ID",deviceId);
		}
		return deviceId;
	}

	/**
	 * 获取用户ID
	 * @return 用户ID
	 */
	@Override
	public String getMemberId() {
		String memberId = (String)get("DATACACHE_MEMBER_ID");
		if (memberId == null) {
			// On a cache miss the stored preference is read. Only a non-blank value is cached, so
			// a null or blank result is returned as is and looked up again on the next call.
			memberId = PreferenceUtil.getStringValue("MEMBER_ID", null);
			if(MyValidator.isNotBlank(memberId)){
				put("DATACACHE_MEMBER_ID",memberId);
			}
		}
		return memberId;
	}

	public PublicKey getRsaKey() {
		return super.getRsaKey(MyApplication.getApplication());
	}

	public void setRsaKey(String cert){
		// Writes the certificate text through KeyUtils; the in-memory map is not touched.
		KeyUtils.writeCertFile(MyApplication.getApplication(), cert);
	}
	
	/**
	 * 获得认证数据（Token或者DeviceId）
	 * @return Token
	 */
	public String getAuth() {
		//获取Token
		String token = (String)get("DATACACHE_TOKEN");
		// A blank token counts as absent, so after removeAuth the AUTH header carries the device
		// ID.
		return (StringUtil.isBlank(token))?getDeviceId():token;//无Token时返回设备ID
	}

	@Override
	public void setAuth(String token) {
		put("DATACACHE_TOKEN",token);
	}

	@Override
	public void removeAuth() {
		remove("DATACACHE_TOKEN");
	}
	
	/**
	 * 获取帐户信息实体
	 * @return 帐户信息
	 */
	public AccountInfo getAccountInfo(){
		// Returns null until setAccountInfo has stored an entity; AccountMgr updates the returned
		// object in place.
		return (AccountInfo) get(DATACACHE_ACCOUNT_INFO);
	}
	public void setAccountInfo( AccountInfo aif ){
		put(DATACACHE_ACCOUNT_INFO,aif);
	}
	/**
	 * 设置APP是否需要更新的标志
	 * @param needUpdate
	 */
	@Override
	public void setNeedUpdate(boolean needUpdate){
		put("DATACACHE_UPDATE",needUpdate);
	}
	
	/**
	 * 获取APP是否需要更新的标志
	 * @return needUpdate
	 */
	@Override
	public boolean isNeedUpdate(){
		Object tmp = get("DATACACHE_UPDATE");
		// An absent key reads as false; a stored value must be a Boolean or the cast throws.
		return (tmp!=null)?(boolean)tmp:false;
	}
	
	/**
	 * 设置APP是否注册
	 * @param reg
	 */
	@Override
	public void setRegFlag(boolean reg){
		put("DATACACHE_IS_REG",reg);
	}
	/**
	 * 获取APP是否注册的标志
	 * @return reg
	 */
	@Override
	public boolean isReg(){
		Object tmp = get("DATACACHE_IS_REG");
		return (tmp!=null)?(boolean)tmp:false;
	}
	/**
	 * 设置APP是否退出
	 * @param isExit
	 */
	@Override
	public void setExit(boolean isExit){
		// Clearing removes the key rather than storing false, and isNeedExit reads the absence as
		// false.
		if( isExit )
			put("DATACACHE_NEED_EXIT",true);
		else
			remove("DATACACHE_NEED_EXIT");
	}
	/**
	 * 获取APP是否需要退出的标志
	 * @return isExit
	 */
	@Override
	public boolean isNeedExit(){
		Object tmp = get("DATACACHE_NEED_EXIT");
		return (tmp!=null)?(boolean)tmp:false;
	}
	public void setAdSettingList( List<AdSettingVO> settingVOs){
		put(DATACACHE_AD_SETTING_LSIT,settingVOs);
	}
	public List<AdSettingVO> getAdSettingList(){
		return (List<AdSettingVO>) get(DATACACHE_AD_SETTING_LSIT);
	}

	public void setAdPlatDONE(Map<String , Integer> map){
		put(DATACACHE_AD_PLAT_DONE, map);
	}

	public Map<String , Integer> getAdPlatDONE(){
		return (Map<String , Integer>) get(DATACACHE_AD_PLAT_DONE);
	}

	public void setGotoLogin( boolean gotoLogin){
		put(DATACACHE_GOTO_LOGIN,gotoLogin);
	}
	public boolean getGotoLogin(){
		// The containsKey check guards the unboxing cast, so an unset flag yields false instead of
		// unboxing null.
		if(contextInfo.containsKey(DATACACHE_GOTO_LOGIN))
			return (boolean) get(DATACACHE_GOTO_LOGIN);
		return false;
	}

	public void setShowCoinAnim( boolean show){
		put(DATACACHE_SHOW_COINS_ANIM,show);
	}
	public boolean isShowCoinAnim(){
		if(contextInfo.containsKey(DATACACHE_SHOW_COINS_ANIM))
			return (boolean) get(DATACACHE_SHOW_COINS_ANIM);
		return false;
	}

	public void setShowLoginView( boolean show){
		put(DATACACHE_SHOW_LOGIN,show);
	}
	public boolean isShowLoginView(){
		if(contextInfo.containsKey(DATACACHE_SHOW_LOGIN))
			return (boolean) get(DATACACHE_SHOW_LOGIN);
		// Unlike the other flags, an unset login view flag defaults to true.
		return true;
	}
}
