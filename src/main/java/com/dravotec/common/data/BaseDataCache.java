/*
 * Keeps app-wide values in one in-memory map, keyed by the string constants below, and wraps typed
 * getters and setters around it. Several getters (version name and code, user agent, channel,
 * activation flag string, RSA public key) compute their value from the Context on first call and
 * store it. Later calls return the stored object until remove or clear drops it. Flag getters
 * return false when nothing is stored, and getRealTime corrects the device clock by a stored
 * offset. The map is a plain HashMap with no locking.
 */
package com.dravotec.common.data;

import android.content.Context;

import com.dravotec.common.utils.CertUtils;
import com.dravotec.common.utils.DravotecAppUtil;
import com.dravotec.common.utils.crypt.UesUtils;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

public class BaseDataCache {

	/** 应用内数据缓存 **/
	protected Map<String, Object> contextInfo = new HashMap<String, Object>();

	/**
	 * Each key's string value is the same as its constant name, so any caller that uses the same
	 * literal reaches the same entry; values are stored untyped, and each getter casts them, so a
	 * value of the wrong type under a key makes its getter throw ClassCastException.
	 */
	protected static final String DATACACHE_VERSION = "DATACACHE_VERSION";
	protected static final String DATACACHE_VERSION_CODE = "DATACACHE_VERSION_CODE";
	protected static final String DATACACHE_USER_AGENT = "DATACACHE_USER_AGENT";
	protected static final String DATACACHE_DIFF_TIME = "DATACACHE_DIFF_TIME";
	protected static final String DATACACHE_UESKEY = "DATACACHE_UESKEY";
	protected static final String DATACACHE_CERT = "DATACACHE_CERT";
	protected static final String DATACACHE_CERT_VERSION = "DATACACHE_CERT_VERSION";
	protected static final String DATACACHE_DEVICE_ID = "DATACACHE_DEVICE_ID";
	protected static final String DATACACHE_MEMBER_ID = "DATACACHE_MEMBER_ID";
	protected static final String DATACACHE_TOKEN = "DATACACHE_TOKEN";
	protected static final String DATACACHE_UPDATE = "DATACACHE_UPDATE";
	protected static final String DATACACHE_IS_REG = "DATACACHE_IS_REG";
	protected static final String DATACACHE_NEED_EXIT = "DATACACHE_NEED_EXIT";
	protected static final String DATACACHE_ACTFLAT = "DATACACHE_ACTFLAT";
	protected static final String DATACACHE_CHANNEL = "DATACACHE_CHANNEL";

	/**
	 * 根据指定键获取应用缓存的数据。
	 * 
	 * @param key 不能为空。
	 * @return 如果不存在数据返回为空。
	 */
	public Object get(String key) {
		// HashMap accepts a null key, so the explicit check keeps get(null) from looking up such
		// an entry.
		if (key != null) {
			return contextInfo.get(key);
		} else {
			// 键为空时仅创建异常对象，并不抛出
			new IllegalArgumentException("null pointer value for key via get(String key)");
		}
		return null;
	}

	/**
	 * 按指定键缓存数据。
	 * 
	 * @param key 不能为空。
	 * @param value 不能为空。
	 */
	public void put(String key, Object value) {
		// A null key or value is dropped silently, so put(key, null) leaves any earlier value in
		// place; use remove to clear an entry.
		if (key != null && value != null) {
			contextInfo.put(key, value);
		} else {
			// 键或值为空时仅创建异常对象，并不抛出
			new IllegalArgumentException("null pointer value for key or value via put(String key, Object value)");
		}
	}

	/**
	 * 根据指定键移除应用缓存的数据。
	 * 
	 * @param key 键
	 * @return 如果存在则返回被移除的数据，否则为空。
	 */
	public Object remove(String key) {
		return contextInfo.remove(key);
	}

	/** 移除所有数据。 */
	public void clear() {
		contextInfo.clear();
	}

	/**
	 * @param context
	 * @return 返回当前应用的版本名称
	 */
	public String getVersionName(Context context) {
		String values = (String) contextInfo.get(DATACACHE_VERSION);
		if (values == null) {
			values = DravotecAppUtil.getVersionName(context);
			// This writes to the map directly, so a null result is stored as null and looked up
			// again on the next call.
			contextInfo.put(DATACACHE_VERSION, values);
		}
		return values;
	}

	public String getUserAgentData(Context context) {
		String userAgent = (String) get(DATACACHE_USER_AGENT);
		if (userAgent == null) {
			userAgent = DravotecAppUtil.collectPhoneInfo(context);
			// put ignores null, so a null user agent is not cached and is collected again next
			// time.
			put(DATACACHE_USER_AGENT, userAgent);
		}
		return userAgent;
	}

	public long getRealTime() {
		// setDiffTime stores the offset boxed as a Long; when it is absent it counts as zero and
		// the device clock is returned unchanged.
		Long diftime = (Long) get(DATACACHE_DIFF_TIME);
		if (diftime == null) {
			diftime = 0L;
		}
		// With a stored offset of 5000, a device reading of 1000000 gives 995000.
		return System.currentTimeMillis() - diftime;
	}

	public void setDiffTime(long diffTime) {
		put(DATACACHE_DIFF_TIME, diffTime);
	}

	public PublicKey getRsaKey(Context context) {
		// The key is parsed lazily from the certificate text and is cached only when parsing
		// yields a key, so a failed parse is retried on the next call.
		PublicKey val = (PublicKey) get(DATACACHE_CERT);
		if (val == null) {
			String pemFile = CertUtils.getCert(context);
			val = UesUtils.getPublicKeyFromBase64String(pemFile);
			if (val != null) {
				put(DATACACHE_CERT, val);
			}
		}
		return val;
	}

	/**
	 * Only writes the certificate through CertUtils; a key already cached under DATACACHE_CERT
	 * stays in use until it is removed.
	 */
	public void setRsaKey(Context mContext, String data) {
		// 处理证书写入
		CertUtils.writeCertFile(mContext, data);
	}

	public String getMemberId() {
		return (String) get(DATACACHE_MEMBER_ID);
	}

	public void setAuth(String token) {
		put(DATACACHE_TOKEN, token);
	}

	/**
	 * Removes the entry that setAuth writes under DATACACHE_TOKEN.
	 */
	public void removeAuth() {
		remove(DATACACHE_TOKEN);
	}

	public void setNeedUpdate(boolean need) {
		put(DATACACHE_UPDATE, need);
	}

	/**
	 * Returns false until setNeedUpdate has stored a value.
	 */
	public boolean isNeedUpdate() {
		Object obj = get(DATACACHE_UPDATE);
		if (obj != null) {
			return (Boolean) obj;
		}
		return false;
	}

	public void setRegFlag(boolean isReg) {
		put(DATACACHE_IS_REG, isReg);
	}

	public boolean isReg() {
		Object obj = get(DATACACHE_IS_REG);
		if (obj != null) {
			return ((Boolean) obj).booleanValue();
		}
		return false;
	}

	/**
	 * false removes the entry instead of storing false; isNeedExit then finds no entry and returns
	 * false.
	 */
	public void setExit(boolean needExit) {
		if (needExit) {
			put(DATACACHE_NEED_EXIT, true);
		} else {
			this.remove(DATACACHE_NEED_EXIT);
		}
	}

	public boolean isNeedExit() {
		Object obj = get(DATACACHE_NEED_EXIT);
		if (obj != null) {
			return ((Boolean) obj).booleanValue();
		}
		return false;
	}

	public String getActFlat(Context context) {
		String values = (String) get(DATACACHE_ACTFLAT);
		if (values == null) {
			values = DravotecAppUtil.getActFlat(context);
			put(DATACACHE_ACTFLAT, values);
		}
		return values;
	}

	public String getChannel(Context mContext) {
		String channel = (String) get(DATACACHE_CHANNEL);
		if (channel == null) {
			channel = DravotecAppUtil.getChannel(mContext);
			put(DATACACHE_CHANNEL, channel);
		}
		return channel;
	}

	public String getVersionCode(Context context) {
		String vc = (String) get(DATACACHE_VERSION_CODE);
		if (vc == null) {
			// The number is stored as a String, so the cast above keeps working; for example, 12
			// becomes "12".
			vc = "" + DravotecAppUtil.getVersionCode(context);
			put(DATACACHE_VERSION_CODE, vc);
		}
		return vc;
	}
}
