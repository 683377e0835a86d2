package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.beltevex.xfz.banner.codec.AesDecryptor;
import com.beltevex.xfz.banner.codec.DeviceUtils;
import com.beltevex.xfz.banner.codec.GzipCodec;
import com.beltevex.xfz.banner.codec.JsonEncoder;
import com.beltevex.xfz.banner.parameter.AdType;

final class AdRequestBuilder {
    private static String clientType;
    private static String publisherId;

    public static final String primaryKey;
    public static final String secondaryKey;
    public static final String tertiaryKey;
    private static boolean enabled;
    private static int proxyId;

    static {
        AdRequestBuilder.clientType = "1";
        primaryKey = AesDecryptor.decrypt("83T5sQNr6cLP5IOs6aIoJg==", "winadsBanner2013");
        secondaryKey = AesDecryptor.decrypt("BIj3P8SBzsI6pwG/NFc/UQ==", "winadsBanner2013");
        tertiaryKey = AesDecryptor.decrypt("Y89Lainnc/M7jfUB4lR89w==", "winadsBanner2013");
        AdRequestBuilder.enabled = true;
        AdRequestBuilder.proxyId = 0;
    }

    protected static String getProxyId() {
        System.out.println("proxy id" + AdRequestBuilder.proxyId);
        return (AdRequestBuilder.proxyId != 0) ? String.valueOf(AdRequestBuilder.proxyId) : "1";
    }

    protected static String setProxyId(final int proxyId) {
        AdRequestBuilder.proxyId = proxyId;
        return String.valueOf(proxyId);
    }

    protected static String getPublisherId(final Context context) {
        if (AdRequestBuilder.publisherId == null) {
            try {
                final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    AdRequestBuilder.publisherId = applicationInfo.metaData.getString("PUBLISHER_ID_BANNER");
                }
            } catch (Exception ex) {
                Log.e("solreTix", "Could not read PUBLISHER_ID_BANNER meta-data from AndroidManifest.xml.", ex);
            }
        }
        return AdRequestBuilder.publisherId;
    }

    protected static String buildInitParams(final Context context, final PackageInfo packageInfo) {
        final String publisherId = getPublisherId(context);
        if (publisherId == null) {
            throw new IllegalStateException("Publisher ID is not set!  To serve ads you must set your publisher ID assigned from www.adnetwork.example.  Either add it to AndroidManifest.xml under the <application> tag or call AdManager.setPublisherId().");
        }
        final Map map = new HashMap();
        map.put("e", "1.13.01.16");
        map.put("a", publisherId);
        map.put("b", packageInfo.packageName);
        map.put("c", packageInfo.versionName);
        map.put("d", String.valueOf(packageInfo.versionCode));
        map.put("f", "1");
        map.put("g", String.valueOf(DeviceUtils.formatVersion));
        map.put("uu", DeviceUtils.getDeviceUuid(context));
        final String json = JsonEncoder.toJson(map);
        map.clear();
        return DesCipher.encrypt(json, AdRequestBuilder.primaryKey);
    }

    protected static void setPublisherId(final String publisherId) {
        AdRequestBuilder.publisherId = publisherId;
    }

    protected static boolean setEnabled(final boolean enabled) {
        AdRequestBuilder.enabled = enabled;
        return false;
    }

    protected static byte[] buildAdRequest(final Context context, final String logPrefix) {
        final String locationInfo = ClientInfo.getLocationInfo(context);
        String cellInfo = "";
        String coordinates = "";
        final float density = context.getResources().getDisplayMetrics().density;
        String encodedCoordinates = coordinates;
        if (!"".equals(locationInfo)) {
            final String[] split = locationInfo.split("#");
            if (split.length > 1) {
                cellInfo = split[0];
                final String[] coordinateParts = split[1].split(",");
                // only the first two characters of each part are sent
                coordinates = coordinateParts[0].substring(0, 2) + "," + coordinateParts[1].substring(0, 2);
            }
            else {
                cellInfo = locationInfo;
            }
            try {
                encodedCoordinates = URLEncoder.encode(coordinates, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                encodedCoordinates = coordinates;
            }
        }
        final String publisherId = getPublisherId(context);
        if (publisherId == null) {
            throw new IllegalStateException("Publisher ID is not set!  To serve ads you must set your publisher ID assigned from www.adnetwork.example.  Either add it to AndroidManifest.xml under the <application> tag or call AdManager.setPublisherId().");
        }
        final String imei = DeviceUtils.getImei(context);
        final String subscriberId4 = DeviceUtils.getSubscriberId4(context);
        final String packageName = context.getPackageName();
        final String md5 = Md5Util.md5(publisherId + imei + packageName);
        final Map initParamsMap = new HashMap();
        initParamsMap.put("d", "1.13.01.16");
        initParamsMap.put("b", Build.MODEL.replaceAll(" ", ""));
        initParamsMap.put("e", imei);
        initParamsMap.put("f", subscriberId4);
        initParamsMap.put("a", publisherId);
        initParamsMap.put("k", cellInfo);
        initParamsMap.put("g", md5);
        initParamsMap.put("c", "1");
        initParamsMap.put("h", encodedCoordinates);
        initParamsMap.put("i", packageName);
        initParamsMap.put("m", "3.0.1");
        initParamsMap.put("n", getProxyId());
        initParamsMap.put("j", String.valueOf(density));
        initParamsMap.put("o", DeviceUtils.getMacAddress4(context));
        initParamsMap.put("p", DeviceUtils.getAndroidId(context));
        initParamsMap.put("q", DeviceUtils.getScreenDiagonal(context));
        initParamsMap.put("r", DeviceUtils.getNetworkCode(context));
        initParamsMap.put("uu", DeviceUtils.getDeviceUuid(context));
        final String json = JsonEncoder.toJson(initParamsMap);
        initParamsMap.clear();
        final String logMessage = logPrefix + "  广告请求参数：" + json;
        byte[] array;
        if (DeviceUtils.isEmulator(context)) {
            array = DesCipher.encryptToBytes(json, AdRequestBuilder.secondaryKey);
        }
        else {
            array = DesCipher.encryptToBytes(json, AdRequestBuilder.primaryKey);
        }
        try {
            array = GzipCodec.compress(array);
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        return array;
    }

    protected static byte[] buildAdRequestBody(final Context context, final String adSpaceId, final int adCount, final int requestMode, final String extraParam) {
        final String locationInfo = ClientInfo.getLocationInfo(context);
        String cellInfo = "";
        String coordinates = "";
        String encodedCoordinates = coordinates;
        if (!"".equals(locationInfo)) {
            final String[] split = locationInfo.split("#");
            if (split.length > 1) {
                cellInfo = split[0];
                coordinates = split[1];
            }
            else {
                cellInfo = locationInfo;
            }
            try {
                encodedCoordinates = URLEncoder.encode(coordinates, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                encodedCoordinates = coordinates;
            }
        }
        String model;
        if ((model = Build.MODEL) == null) {
            model = "";
        }
        String imei = DeviceUtils.getImei(context);
        // emulators and empty device ids report a masked id
        if ("000000000000000".equals(imei) || "sdk".equalsIgnoreCase(model)) {
            imei = "000000";
        }
        final String subscriberId4 = DeviceUtils.getSubscriberId4(context);
        final String androidVersionCode = DeviceUtils.getAndroidVersionCode();
        final String localeCode = DeviceUtils.getLocaleCode();
        final String screenResolutionCode = DeviceUtils.getScreenResolutionCode(context);
        final String networkType = DeviceUtils.getNetworkType(context);
        final String publisherId = getPublisherId(context);
        final String packageName = context.getPackageName();
        final String md5 = Md5Util.md5(publisherId + imei + packageName);
        final String signature = Md5Util.md5("YOUR_SIGN_SALT" + publisherId + adSpaceId + adCount + imei + subscriberId4 + model + androidVersionCode + AdRequestBuilder.clientType + localeCode + cellInfo + screenResolutionCode + networkType + extraParam + "0" + md5 + "1.13.01.16");
        final HashMap adRequestParamMap = new HashMap();
        adRequestParamMap.put("a", imei);
        adRequestParamMap.put("b", subscriberId4);
        adRequestParamMap.put("c", model);
        adRequestParamMap.put("d", androidVersionCode);
        adRequestParamMap.put("e", "" + AdRequestBuilder.clientType);
        adRequestParamMap.put("f", encodedCoordinates);
        adRequestParamMap.put("g", cellInfo);
        adRequestParamMap.put("h", screenResolutionCode);
        adRequestParamMap.put("i", networkType);
        adRequestParamMap.put("j", localeCode);
        adRequestParamMap.put("k", publisherId);
        adRequestParamMap.put("l", adSpaceId);
        adRequestParamMap.put("m", String.valueOf(adCount));
        adRequestParamMap.put("n", md5);
        adRequestParamMap.put("o", "1.13.01.16");
        adRequestParamMap.put("p", "" + requestMode);
        adRequestParamMap.put("q", signature);
        adRequestParamMap.put("r", String.valueOf(DeviceUtils.formatVersion));
        adRequestParamMap.put("s", "3.0.1");
        adRequestParamMap.put("t", getProxyId());
        adRequestParamMap.put("v", DeviceUtils.getMacAddress4(context));
        adRequestParamMap.put("w", DeviceUtils.getAndroidId(context));
        adRequestParamMap.put("x", DeviceUtils.getScreenDiagonal(context));
        adRequestParamMap.put("uu", DeviceUtils.getDeviceUuid(context));
        final String json = JsonEncoder.toJson(adRequestParamMap);
        adRequestParamMap.clear();
        byte[] encryptToBytes = DesCipher.encryptToBytes(json, AdRequestBuilder.primaryKey);
        try {
            encryptToBytes = GzipCodec.compress(encryptToBytes);
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        return encryptToBytes;
    }

    protected static byte[] buildTrackingRequest(final Context context, final String adId, final String slotId, final String eventType, final String extraData) {
        final String publisherId = getPublisherId(context);
        String model = Build.MODEL;
        String imei = DeviceUtils.getImei(context);
        if ("000000000000000".equals(imei) || "sdk".equalsIgnoreCase(model)) {
            imei = "000000";
        }
        final String subscriberId4 = DeviceUtils.getSubscriberId4(context);
        if (model.length() <= 0) {
            model = "";
        }
        final String androidVersionCode = DeviceUtils.getAndroidVersionCode();
        final String localeCode = DeviceUtils.getLocaleCode();
        final String locationInfo = ClientInfo.getLocationInfo(context);
        String cellInfo = "";
        String coordinates = "";
        String encodedCoordinates = coordinates;
        if (!"".equals(locationInfo)) {
            final String[] split = locationInfo.split("#");
            if (split.length > 1) {
                cellInfo = split[0];
                coordinates = split[1];
            }
            else {
                cellInfo = locationInfo;
            }
            try {
                encodedCoordinates = URLEncoder.encode(coordinates, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                encodedCoordinates = coordinates;
            }
        }
        final String screenResolutionCode = DeviceUtils.getScreenResolutionCode(context);
        final String networkType = DeviceUtils.getNetworkType(context);
        final StringBuffer sb = new StringBuffer();
        sb.append(publisherId).append(adId).append(slotId).append(imei).append(subscriberId4).append("1.13.01.16").append(eventType);
        final String md5 = Md5Util.md5("YOUR_SIGN_SALT" + sb.toString());
        final HashMap adTrackingParamMap = new HashMap();
        adTrackingParamMap.put("a", imei);
        adTrackingParamMap.put("b", subscriberId4);
        adTrackingParamMap.put("c", model);
        adTrackingParamMap.put("d", androidVersionCode);
        adTrackingParamMap.put("e", "" + AdRequestBuilder.clientType);
        adTrackingParamMap.put("f", encodedCoordinates);
        adTrackingParamMap.put("g", cellInfo);
        adTrackingParamMap.put("h", screenResolutionCode);
        adTrackingParamMap.put("i", networkType);
        adTrackingParamMap.put("j", publisherId);
        adTrackingParamMap.put("k", adId);
        adTrackingParamMap.put("l", localeCode);
        adTrackingParamMap.put("m", eventType);
        adTrackingParamMap.put("p", "1.13.01.16");
        adTrackingParamMap.put("q", extraData);
        adTrackingParamMap.put("r", md5);
        adTrackingParamMap.put("s", "" + DeviceUtils.formatVersion);
        adTrackingParamMap.put("v", slotId);
        adTrackingParamMap.put("w", "3.0.1");
        adTrackingParamMap.put("x", getProxyId());
        adTrackingParamMap.put("z", DeviceUtils.getMacAddress4(context));
        adTrackingParamMap.put("aa", DeviceUtils.getAndroidId(context));
        adTrackingParamMap.put("ab", DeviceUtils.getScreenDiagonal(context));
        adTrackingParamMap.put("uu", DeviceUtils.getDeviceUuid(context));
        final String json = JsonEncoder.toJson(adTrackingParamMap);
        adTrackingParamMap.clear();
        return DesCipher.encryptToBytes(json, AdRequestBuilder.primaryKey);
    }

    public static String getTimestampToken(final Context context) {
        final Date date = new Date();
        final String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        final String imei = DeviceUtils.getImei(context);
        return DesCipher.encrypt(imei + "#" + format, imei);
    }

    protected static byte[] buildUpdateRequest(final Context context, final String updateData) {
        final String publisherId = getPublisherId(context);
        if (publisherId == null) {
            throw new IllegalStateException("Publisher ID is not set!  To serve ads you must set your publisher ID assigned from www.adnetwork.example.  Either add it to AndroidManifest.xml under the <application> tag or call AdManager.setPublisherId().");
        }
        final Map initParamsMap = new HashMap();
        initParamsMap.put("a", "1");
        initParamsMap.put("b", "1.13.01.16");
        initParamsMap.put("c", publisherId);
        initParamsMap.put("d", getProxyId());
        initParamsMap.put("e", context.getPackageName());
        initParamsMap.put("f", updateData);
        initParamsMap.put("uu", DeviceUtils.getDeviceUuid(context));
        final String json = JsonEncoder.toJson(initParamsMap);
        initParamsMap.clear();
        final String logMessage = "广告更新请求参数：" + json;
        byte[] encryptToBytes = DesCipher.encryptToBytes(json, AdRequestBuilder.primaryKey);
        try {
            encryptToBytes = GzipCodec.compress(encryptToBytes);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return encryptToBytes;
    }

    protected static byte[] buildBannerRequest(final Context context) {
        final String locationInfo = ClientInfo.getLocationInfo(context);
        String cellInfo = "";
        String coordinates = "";
        String encodedCoordinates = coordinates;
        if (!"".equals(locationInfo)) {
            final String[] split = locationInfo.split("#");
            if (split.length > 1) {
                cellInfo = split[0];
                coordinates = split[1];
            }
            else {
                cellInfo = locationInfo;
            }
            try {
                encodedCoordinates = URLEncoder.encode(coordinates, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                encodedCoordinates = coordinates;
            }
        }
        final String model = Build.MODEL;
        String imei;
        if ("000000000000000".equals(imei = DeviceUtils.getImei(context)) || "sdk".equalsIgnoreCase(model)) {
            imei = "000000";
        }
        final String screenResolutionCode = DeviceUtils.getScreenResolutionCode(context);
        final String networkType = DeviceUtils.getNetworkType(context);
        final String subscriberId4 = DeviceUtils.getSubscriberId4(context);
        final String androidVersionCode = DeviceUtils.getAndroidVersionCode();
        final String publisherId = getPublisherId(context);
        final HashMap bannerRequestParamMap = new HashMap();
        bannerRequestParamMap.put("a", imei);
        bannerRequestParamMap.put("b", subscriberId4);
        bannerRequestParamMap.put("c", model);
        bannerRequestParamMap.put("d", androidVersionCode);
        bannerRequestParamMap.put("e", AdRequestBuilder.clientType);
        bannerRequestParamMap.put("f", encodedCoordinates);
        bannerRequestParamMap.put("g", cellInfo);
        bannerRequestParamMap.put("h", screenResolutionCode);
        bannerRequestParamMap.put("i", networkType);
        bannerRequestParamMap.put("j", context.getPackageName());
        bannerRequestParamMap.put("k", publisherId);
        bannerRequestParamMap.put("l", "" + AdType.BANNER.getValue());
        bannerRequestParamMap.put("m", "1.13.01.16");
        bannerRequestParamMap.put("n", "" + DeviceUtils.formatVersion);
        bannerRequestParamMap.put("o", "3.0.1");
        bannerRequestParamMap.put("p", getProxyId());
        bannerRequestParamMap.put("q", DeviceUtils.getMacAddress4(context));
        bannerRequestParamMap.put("r", DeviceUtils.getAndroidId(context));
        bannerRequestParamMap.put("s", DeviceUtils.getScreenDiagonal(context));
        bannerRequestParamMap.put("uu", DeviceUtils.getDeviceUuid(context));
        final String json = JsonEncoder.toJson(bannerRequestParamMap);
        bannerRequestParamMap.clear();
        return DesCipher.encryptToBytes(json, AdRequestBuilder.primaryKey);
    }
}
