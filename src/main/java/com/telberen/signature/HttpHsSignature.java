/*
 * Assembles a canonical string from an HTTP request's method, URI and header values, then signs it
 * with a developer key and returns the HMAC Base64-encoded. Callers fill in the fields through
 * setters, then call sign, which covers x-hs-* headers with HMAC-SHA1, or signSaas, which covers
 * x-pcs-* headers with HMAC-SHA256. setUri and setUriQuery both run formatUri, so the query is
 * encoded and sorted by name before it is signed. setDateString learns a static clock offset from
 * a supplied time, and later setDate calls on every instance apply it.
 */
package com.telberen.signature;

import com.telberen.utils.Base64;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HttpHsSignature {

  /**
   * Method and URI are the first two lines of both strings to sign. Any field left unset is joined
   * in as the text null.
   */
  private String mMethod;
  private String mUri;
  private String mVersion;
  private Date mDate;
  private String mDateString;
  private String mContentMd5;
  private String mUsername;

  private String mClientUaInfo = "";
  private String mNonceCode;

  /**
   * Only null makes signSaas leave out the x-pcs-session-id line; an empty id still adds the line.
   */
  private String mSessionId = null;
  private String mSvnRev = "";
  private String mContentType = "";

  /**
   * mOldvAppid and mOldvProject become optional x-hs lines in sign when they are non-empty.
   * mRequestId and mRegion are only stored and read back.
   */
  private String mOldvAppid = "";
  private String mOldvProject = "";
  private String mRequestId = "";
  private String mRegion = "";

  // Rewrites the query part of mUri with URL-encoded parameters sorted by name.
  private void formatUri() {
    // Only the first ? separates path from query, and a URI without one is left as it is.
    int pos = mUri.indexOf("?");
    String uri = mUri;
    String param = "";
    if (pos >= 0) {
      uri = mUri.substring(0, pos);
      param = mUri.substring(pos + 1);
      List<String> paramList = new ArrayList<String>();
      Map<String, List<String>> paramsMap = new HashMap<>();
      // Pairs are split on "&" and then on "=". A pair without a value ("a" or "a=") is kept with
      // an empty value, as "a=". In "a=b=c" only "b" is kept as the value.
      String[] lines = param.split("&");
      for (int lInd = 0; lInd < lines.length; lInd++) {
        String[] item = lines[lInd].split("=");
        try {
          // URLEncoder turns a space into +, and the replace changes it to %20, so "ha ha" becomes
          // "ha%20ha".
          String paramName = URLEncoder.encode(item[0], "UTF-8").replace("+", "%20");
          String paramValue = URLEncoder.encode(item.length > 1 ? item[1] : "", "UTF-8").replace("+", "%20");
          paramList.add(paramName);
          // A repeated name is added to the list twice, and its values are used in the order they
          // appear.
          if (!paramsMap.containsKey(paramName)) {
            paramsMap.put(paramName, new ArrayList<String>());
          }
          paramsMap.get(paramName).add(paramValue);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Names are sorted after encoding, in String order, so uppercase names come before lowercase
      // ones and "a" comes before "ccc" and "z".
      Collections.sort(paramList);
      mUri = uri;
      for (int i = 0; i < paramList.size(); i++) {
        String cur = "";
        if (i == 0) {
          cur = "?";
        } else {
          cur = "&";
        }
        mUri += cur;

        String key = paramList.get(i);
        // remove(0) gives each copy of a repeated name its next value, so the name list and the
        // value lists must stay in step.
        String value = paramsMap.get(key).remove(0);
        mUri += key + "=" + value;
      }
    }
  }

  /**
   * Key and text are converted with the platform default charset, and the 20-byte HMAC-SHA1 digest
   * is returned Base64-encoded.
   */
  private static String hmacSHA1Base64(String text, String key) throws Exception {
    SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");

    Mac mac = Mac.getInstance("HmacSHA1");

    mac.init(signingKey);

    byte[] rawHmac = mac.doFinal(text.getBytes());

    return Base64.encode(rawHmac);
  }

  /**
   * Same steps with HMAC-SHA256, which gives a 32-byte digest; signSaas uses it.
   */
  private static String hmacSHA256Base64(String text, String key) throws Exception {
    SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");

    Mac mac = Mac.getInstance("HmacSHA256");

    mac.init(signingKey);

    byte[] rawHmac = mac.doFinal(text.getBytes());
    return Base64.encode(rawHmac);
  }


  public static void main(String[] args) {
    HttpHsSignature hs = new HttpHsSignature();
    hs.test();
    try {
      System.out.println(HttpHsSignature.hmacSHA1Base64("hello world", "secret"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public String getClientUaInfo() {
    return mClientUaInfo;
  }

  public String getContentMd5() {
    return mContentMd5;
  }

  public String getContentType() {
    return mContentType;
  }

  public Date getDate() {
    return mDate;
  }

  public String getDateString() {
    return mDateString;
  }

  public String getMethod() {
    return mMethod;
  }

  public String getNonceCode() {
    return mNonceCode;
  }

  public String getOldvAppid() {
    return mOldvAppid;
  }

  public String getOldvProject() {
    return mOldvProject;
  }

  public String getRegion() {
    return mRegion;
  }

  public String getRequestId() {
    return mRequestId;
  }

  public String getSessionId() {
    return mSessionId;
  }

  public String getSvnRev() {
    return mSvnRev;
  }

  public String getUri() {
    return mUri;
  }

  public String getUsername() {
    return mUsername;
  }

  public String getVersion() {
    return mVersion;
  }

  public void setClientUaInfo(String clientUaInfo) {
    mClientUaInfo = clientUaInfo;
  }

  public void setContentMd5(String md5) {
    mContentMd5 = md5;
  }

  public void setContentType(String type) {
    mContentType = type;
  }

  // Difference between server time and local time, learned from setDateString.
  private static long timingOffset = 0;

  /**
   * The local time is shifted by the shared offset, so a server 5000 ms ahead turns 12:00:00 into
   * 12:00:05. It is then formatted in GMT to whole seconds as mDateString, which is the value that
   * gets signed.
   */
  public void setDate(Date date) {
    mDate = new Date(date.getTime() + timingOffset);
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    mDateString = dateFormat.format(mDate);
  }

  /**
   * The given string is kept as it is for signing, even when it cannot be parsed; parsing only
   * updates mDate and the offset.
   */
  public void setDateString(String dateString) {
    mDateString = dateString;
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    try {
      Date time = dateFormat.parse(dateString);

      if (time != null) {
        // Offset is server time minus local time in milliseconds. Parsing 12:00:05 while the local
        // clock reads 12:00:00 stores 5000, and every later setDate adds it.
        timingOffset = time.getTime() - new Date().getTime();
      }
      mDate = time;
    } catch (ParseException e) {
      e.printStackTrace();
      mDate = null;
    }

  }

  public void setMethod(String method) {
    mMethod = method;
  }

  public void setNonceCode(String noncecode) {
    mNonceCode = noncecode;
  }

  public void setOldvAppid(String oldvAppid) {
    mOldvAppid = oldvAppid;
  }

  public void setOldvProject(String oldvProject) {
    mOldvProject = oldvProject;
  }

  public void setRegion(String region) {
    mRegion = region;
  }

  public void setRequestId(String requestId) {
    mRequestId = requestId;
  }

  public void setSessionId(String sessionId) {
    mSessionId = sessionId;
  }

  public void setSvnRev(String rev) {
    mSvnRev = rev;
  }

  /**
   * Takes path and query together and sorts and encodes the query at once, so the stored URI can
   * differ from the argument.
   */
  public void setUri(String uri) {
    this.mUri = uri;
    formatUri();
  }

  /**
   * Stores the path unchanged. setUriQuery appends to it, so this must be called first, or the URI
   * starts with the text null.
   */
  public void setUriPath(String path) {
    this.mUri = path;
  }

  public void setUriQuery(String query) {
    // A null or empty query leaves mUri without a ?, and formatUri is not run.
    if (query != null && query.length() > 0) {
      this.mUri += "?";
      this.mUri += query;
      formatUri();
    }
  }


  public void setUsername(String username) {
    mUsername = username;
  }

  public void setVersion(String version) {
    mVersion = version;
  }

  public String sign(String developerKey) throws Exception {

    // An empty key gives an empty signature without any hashing.
    if (developerKey.length() == 0) {
      return "";
    }

    // Lines follow a fixed order with header names in alphabetical order, and each ends in a
    // newline, the last included. Changing the order changes the signature.
    String sign = mMethod + "\n";
    sign = sign + mUri + "\n";
    sign = sign + "x-hs-apiver:" + mVersion + "\n";
    if (mOldvAppid.length() > 0) {
      sign = sign + "x-hs-appid:" + mOldvAppid + "\n";
    }
    if (mClientUaInfo.length() > 0) {
      sign = sign + "x-hs-client-ua:" + mClientUaInfo + "\n";
    }
    sign = sign + "x-hs-contentmd5:" + mContentMd5 + "\n";
    sign = sign + "x-hs-date:" + mDateString + "\n";
    sign = sign + "x-hs-nonce:" + mNonceCode + "\n";
    if (mOldvProject.length() > 0) {
      sign = sign + "x-hs-project:" + mOldvProject + "\n";
    }
    sign = sign + "x-hs-username:" + mUsername + "\n";

    sign = HttpHsSignature.hmacSHA1Base64(sign, developerKey);
    return sign;
  }

  public String signSaas(String developerKey) throws Exception {

    if (developerKey.length() == 0) {
      return "";
    }

    // Unlike sign, this puts content MD5 and content type as bare lines after the URI, takes the
    // API version from mSvnRev instead of mVersion, and always writes the client-ua line.
    String sign = mMethod + "\n";
    sign = sign + mUri + "\n";
    sign = sign + mContentMd5 + "\n";
    sign = sign + mContentType + "\n";
    sign = sign + "x-pcs-apiver:" + mSvnRev + "\n";
    sign = sign + "x-pcs-client-ua:" + mClientUaInfo + "\n";
    sign = sign + "x-pcs-date:" + mDateString + "\n";
    sign = sign + "x-pcs-nonce:" + mNonceCode + "\n";
    if (mSessionId != null) {
      sign = sign + "x-pcs-session-id:" + mSessionId + "\n";
    }

    sign = sign + "x-pcs-username:" + mUsername + "\n";

    sign = HttpHsSignature.hmacSHA256Base64(sign, developerKey);
    return sign;
  }

  public void test() {

    System.out.println("HttpHsSignature Test:");
    HttpHsSignature hs = new HttpHsSignature();
    hs.setMethod("POST");
    // setUri turns this into /test/xxx?a=%E4%BD%A0%E5%A5%BD&ccc=ha%20ha&z=123 before signing.
    hs.setUri("/test/xxx?z=123&ccc=ha ha&a=你好");
    hs.setVersion("1.0");
    hs.setDate(new Date());
    hs.setContentMd5("1234567890ABCDEF1234567890ABCDEF");
    hs.setUsername("shuaige");

    try {
      // The result is thrown away, so this call only shows that signing runs to the end.
      hs.sign("123456");
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
