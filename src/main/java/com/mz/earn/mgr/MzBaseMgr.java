/*
 * Base for server managers. For each POST, the header map and the business parameters are each
 * joined as key=value pairs, encrypted under a key formatted from the header's AUTH value, and
 * sent as form fields _PARAMS2 and _PARAMS1, with an upper-case MD5 MAC header over both. Requests
 * share one app-wide Volley queue with a 15-second timeout and no retries. Replies are parsed as
 * JSON and handed to the subclass's commonProcessResult, and transport errors go to
 * processVolleyError. Subclasses supply the default header through generateHeader; static helpers
 * cover RSA-wrapped encryption and image loading on the same queue.
 */
package com.mz.earn.mgr;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mz.earn.R;
import com.dravotec.common.mgr.CommonCallback;
import com.dravotec.common.mgr.LruBitmapCache;
import com.dravotec.common.utils.CertUtils;
import com.dravotec.common.utils.crypt.Md5Util;
import com.dravotec.common.utils.crypt.RandomStringUtils;
import com.dravotec.common.utils.crypt.UesUtils;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTPS交易基础操作类
 */
public abstract class MzBaseMgr {
  /**
   * Used to reach the request queue, to build default headers, and by subclasses to start and
   * finish activities.
   */
  protected Context context = null;

  /**
   * 构造函数
   *
   * @param context 当前页面对象
   */
  public MzBaseMgr(Context context) {
    this.context = context;
  }

  protected abstract Map<String, String> generateHeader(Context context);

  /**
   * Static, so every manager instance and subclass shares one queue.
   */
  private static RequestQueue requestQueue;

  /**
   * The one request queue of the app, made on the application context at the first request; its
   * dispatcher threads serve every later request.
   */
  public static synchronized RequestQueue getRequestQueue(Context context) {
    if (requestQueue == null) {
      requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }
    return requestQueue;
  }

  /**
   * 用随机生成的24位密钥加密数据，密钥本身以RSA公钥加密后存入 encryptKey
   *
   * @param bundle 存放结果的Bundle，为null时新建
   * @return 包含 encryptKey 与加密数据的Bundle
   */
  public static Bundle encryptData(Context context, Bundle bundle, String key, String point) {
    return encryptData(context, bundle, key, point, RandomStringUtils.getRandomString(24));
  }

  /**
   * Takes the random key explicitly, so a caller can choose it.
   */
  public static Bundle encryptData(Context context, Bundle bundle, String key, String point, String random) {
    if (bundle == null) {
      bundle = new Bundle();
    }

    PublicKey pukey = UesUtils.getPublicKeyFromBase64String(CertUtils.getCert(context));
    String random_key;
    try {
      // The key is encoded as UTF-16LE before RSA, so the 24-character random key becomes 48
      // bytes.
      random_key = UesUtils.encryptRSA(random.getBytes("utf-16le"), pukey);
    } catch (Exception e) {
      // Any encryption or encoding failure surfaces as an unchecked RuntimeException.
      throw new RuntimeException(e);
    }
    // The data is encrypted with the random string itself as the key; the RSA-wrapped copy lets
    // the holder of the private key recover it.
    String key_value = UesUtils.encryptDESede(point, random);
    // encryptKey is a fixed key name, so reusing a bundle for a second call overwrites the earlier
    // wrapped key.
    bundle.putString("encryptKey", random_key);
    bundle.putString(key, key_value);
    return bundle;
  }


  protected abstract void processVolleyError(VolleyError volleyError);

  protected void callServer(String url, CommonCallback callback) {
    callServer(Request.Method.POST, url, null, null, callback);
  }

  /**
   * Sends no header and no params, and bypasses the encryption layer used by callServer.
   */
  protected void get(String url, CommonCallback callback) {
    callGetServer(Request.Method.GET, url, null, callback);
  }

  protected void callServer(String url, Map<String, String> params, CommonCallback callback) {
    callServer(Request.Method.POST, url, null, params, callback);
  }

  protected void callServer(String url, Map<String, String> header, Map<String, String> params, CommonCallback callback) {
    callServer(Request.Method.POST, url, header, params, callback);
  }


  /**
   * 执行请求
   *
   * @param method   请求方法（未使用，始终以POST发送）
   * @param header   提交参数
   * @param params   请求参数
   * @param url      请求URL
   * @param callback 返回函数
   */
  protected void callServer(int method, String url, Map<String, String> header, Map<String, String> params, CommonCallback callback) {
    // The caller's own map is modified in place: MAC is removed here and put back below.
    Map<String, String> mapHeader = header;
    if (mapHeader == null) {
      mapHeader = generateHeader(context);
    }

    // Removing the old MAC first keeps a reused header map from encrypting a stale MAC into
    // _PARAMS2.
    if (mapHeader.containsKey("MAC")) {
      mapHeader.remove("MAC");
    }
    // The header is encrypted under its own AUTH value; both payloads use the same key, and a null
    // params map becomes an empty _PARAMS1.
    String _PARAMS2 = getDESedeParams(mapHeader, mapHeader);
    String _PARAMS1 = getDESedeParams(mapHeader, params);
    Map<String, String> actualParams = new HashMap<>();
    actualParams.put("_PARAMS2", _PARAMS2);
    actualParams.put("_PARAMS1", _PARAMS1);
    String auth = mapHeader.get("AUTH");
    Log.i("TAG", "DATA (header):" + _PARAMS2);
    Log.i("TAG", "DATA (param):" + _PARAMS1);
    // The MAC is computed over the two ciphertexts plus AUTH. For example, "A", "B" and "k" give
    // the upper-case MD5 of "ABk". A missing AUTH is concatenated as the text null.
    String mac = Md5Util.getMD5UpperCase(_PARAMS2 + _PARAMS1 + auth);
    mapHeader.put("MAC", mac);
    callTransServer(Request.Method.POST, url, mapHeader, actualParams, callback);

  }

  /**
   * A null header gives formatKey an empty string, while a header without AUTH gives it null.
   */
  private String get3DesKey(Map<String, String> header) {
    String auth = "";
    if (header != null) {
      auth = header.get("AUTH");
    }
    return UesUtils.formatKey(auth);
  }


  /**
   * 获取3DES加密参数串
   *
   * @param header 请求头，其中 AUTH 用作3DES密钥
   * @param params 业务参数
   * @return 3DES加密串
   */
  private String getDESedeParams(Map<String, String> header, Map<String, String> params) {
    // With either map null, an empty string is returned and nothing is encrypted.
    if (header == null || params == null) {
      return "";
    }

    StringBuilder sb = new StringBuilder();

    if (params != null) {
      // Pairs follow HashMap iteration order, not insertion order, and values are neither
      // URL-encoded nor null-filtered. For example, {a=1, b=null} may become "a=1&b=null" or
      // "b=null&a=1".
      for (String key : params.keySet()) {
        if (sb.length() > 0) {
          sb.append("&");
        }
        String value = params.get(key);
        sb.append(key);
        sb.append("=");
        sb.append(value);
      }
    }

    String key = get3DesKey(header);
    return UesUtils.encryptDESede(sb.toString(), key);
  }


  /**
   * 执行请求
   *
   * @param method   请求方法:GET,POST
   * @param header   提交参数
   * @param params   请求参数
   * @param url      请求URL
   * @param callback 返回函数
   */
  protected void callTransServer(int method, String url, final Map<String, String> header, final Map<String, String> params, final CommonCallback callback) {
    Log.i(VolleyLog.TAG, "Request:" + url);
    // With an empty URL nothing is queued, so neither the callback nor processVolleyError is ever
    // called.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    RequestQueue mQueue = getRequestQueue(context);

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        processVolleyError(volleyError);
      }
    };

    StringRequest myRequest = new StringRequest(method, url, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        // A reply that is not valid JSON is only printed, and the callback is not invoked.
        try {
          Log.i(VolleyLog.TAG, response);
          JSONObject json = new JSONObject(response);
          commonProcessResult(json, callback);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

    }, errorListener) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the header map that already carries the new MAC.
        return header;
      }

      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        return params;
      }
    };

    // 15000 ms timeout, zero retries, and a backoff multiplier of 0, so a timed-out request fails
    // at once into processVolleyError.
    myRequest.setRetryPolicy(new DefaultRetryPolicy(
            15000,
            0,
            0.0F));
    mQueue.add(myRequest);
  }

  public abstract void commonProcessResult(JSONObject jobj, CommonCallback callback);

  /**
   * Same handling as the inline listener in callTransServer: it parses the reply to JSON, passes
   * it to commonProcessResult, and drops anything that fails to parse.
   */
  private Response.Listener<String> getResponseListener(final CommonCallback callback) {
    return new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        try {
          Log.i(VolleyLog.TAG, response);
          JSONObject json = new JSONObject(response);
          commonProcessResult(json, callback);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

    };
  }

  /**
   * 执行HTTP get请求
   *
   * @param method   请求方法:GET,POST
   * @param url      请求URL
   * @param params   请求参数
   * @param callback 返回函数
   */
  protected void callGetServer(int method, String url, final Map<String, String> params, final CommonCallback callback) {
    Log.i(VolleyLog.TAG, "Request:" + url);
    if (TextUtils.isEmpty(url)) {
      return;
    }

    RequestQueue mQueue = getRequestQueue(context);

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        processVolleyError(volleyError);
      }
    };


    // Unlike callTransServer, no header override is added, so only Volley's default headers are
    // sent.
    StringRequest myRequest = new StringRequest(method, url, getResponseListener(callback), errorListener) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        return params;
      }
    };


    myRequest.setRetryPolicy(new DefaultRetryPolicy(
        15000,
        0,
        0.0F));
    mQueue.add(myRequest);
  }

  /**
   * Max width and height of 0 load the bitmap without downscaling; on any error the view shows the
   * launcher icon.
   */
  public void showImage(String url, final ImageView imageView) {
    Log.i(VolleyLog.TAG, url);
    RequestQueue mQueue = getRequestQueue(context);

    ImageRequest req = new ImageRequest(url, new Response.Listener<Bitmap>() {
      @Override
      public void onResponse(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
      }
    }, 0, 0, ImageView.ScaleType.CENTER, Bitmap.Config.RGB_565, new Response.ErrorListener() { // ImageView.ScaleType, bitmapConfig 使用RGB_565更省内存
      @Override
      public void onErrorResponse(VolleyError error) {
        imageView.setImageResource(R.drawable.ic_launcher);
      }
    });

    mQueue.add(req);
  }


  public static void showImage(Context context, String url, ImageView imageView, int defaultImageResId, int errorImageResId) {
    Log.i(VolleyLog.TAG, url);
    RequestQueue mQueue = getRequestQueue(context);
    int cacheSize = LruBitmapCache.getCacheSize(context);
    // Each call creates its own ImageLoader and an LruBitmapCache sized by getCacheSize.
    final ImageLoader imageLoader = new ImageLoader(mQueue, new LruBitmapCache(cacheSize));
    // getImageListener shows defaultImageResId while loading and errorImageResId if the load
    // fails.
    imageLoader.get(url, ImageLoader.getImageListener(imageView, defaultImageResId, errorImageResId));
  }
}
