package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.beltevex.xfz.banner.codec.DeviceUtils;
import com.beltevex.xfz.banner.codec.StringUtils2;

final class AdResponseParser {

    public static String parseStatusAndSwitch(final Context context, String response) {
        String status = "";
        if (response != null && response.length() != 0) {
            try {
                response = response.replaceAll("\n", "").replaceAll("\r", "");
                final JSONObject json = new JSONObject(response);
                status = json.getString("status");
                if ("1".equals(json.getString("switch"))) {
                    DeviceUtils.saveBooleanPref(context, "winadparams", "switch", true);
                } else {
                    DeviceUtils.saveBooleanPref(context, "winadparams", "switch", false);
                }
            } catch (JSONException ex) {
                final String cleaned = response.replaceAll("\n", "").replaceAll("\r", "");
                try {
                    final JSONObject json = new JSONObject(cleaned);
                    if ("1".equals(json.getString("switch"))) {
                        DeviceUtils.saveBooleanPref(context, "winadparams", "switch", true);
                    } else {
                        DeviceUtils.saveBooleanPref(context, "winadparams", "switch", false);
                    }
                } catch (JSONException ex2) {
                    ex2.printStackTrace();
                }
                System.out.println(cleaned);
            }
        }
        return status;
    }

    public static String getJsonString(final String s, final String key) {
        String result = null;
        String value = null;
        if (s != null && s.length() != 0) {
            value = null;
            try {
                value = new JSONObject(s.toString()).getString(key);
                if ("error".equals(value)) {
                    System.out.println(s.toString());
                    value = result;
                }
            } catch (JSONException ex) {
                value = result;
            }
        }
        result = value;
        return result;
    }

    public static String[] parseKeyPair(final String s) {
        if (s != null && s.length() != 0) {
            final String[] array = new String[2];
            try {
                final JSONObject jsonObject = new JSONObject(s.toString());
                array[0] = jsonObject.getString("a");
                array[1] = jsonObject.getString("b");
                return array;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public static AdInfo parseAdItem(final String s, final String key) {
        if (s != null && s.length() != 0) {
            final AdInfo adInfo = new AdInfo();
            try {
                adInfo.keyValue = new JSONObject(s.toString()).getString(key);
                return adInfo;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    protected static ArrayList parseAdList(final Context context, String response) {
        if (response != null && response.length() != 0) {
            final ArrayList<AdInfo> list = new ArrayList<AdInfo>();
            new AdInfo();
            try {
                response = response.replaceAll("\n", "").replaceAll("\r", "");
                final String appId = getAdHeaderValue(response, "appid");
                if ("error".equalsIgnoreCase(appId)) {
                    System.out.println(response.toString());
                    return list;
                }
                String checkTime = getAdHeaderValue(response, "check_time");
                if (StringUtils2.isEmpty(checkTime)) {
                    checkTime = "60";
                }
                DeviceUtils.saveIntPref(context, "winadparams", "synchecktime", Integer.parseInt(checkTime));
                String upTime;
                if (StringUtils2.isEmpty(upTime = getAdHeaderValue(response, "up_time"))) {
                    upTime = "60";
                }
                DeviceUtils.saveIntPref(context, "winadparams", "synuptime", Integer.parseInt(upTime));
                final JSONObject body = getAdBody(response);
                if (body == null) {
                    return null;
                }
                final JSONArray jsonArray = body.getJSONArray("ads");
                String model = Build.MODEL.toLowerCase();
                final String installedPackageList = DeviceUtils.getInstalledPackageList(context);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final AdInfo ad = new AdInfo();
                    ad.appId = appId;
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final boolean installed = installedPackageList.indexOf(jsonObject.getString("o")) != -1;
                    String rank = jsonObject.getString("r");
                    final String targetRule = jsonObject.getString("t");
                    if (model == null) {
                        model = "";
                    }
                    // "@0" excludes the listed models; "@1" admits only them unless the rule starts with "0@"
                    int allowed = 1;
                    if (targetRule.indexOf("@0") != -1) {
                        if (targetRule.indexOf(model) != -1) {
                            allowed = 0;
                        }
                    } else if (targetRule.indexOf("@1") != -1 && targetRule.indexOf(model) == -1
                            && !targetRule.startsWith("0@")) {
                        allowed = 0;
                    }
                    if (StringUtils2.isEmpty(rank)) {
                        rank = "0";
                    }
                    if (!installed && Integer.parseInt(rank) >= 0 && allowed != 0) {
                        ad.id = jsonObject.getString("a");
                        ad.clickEffectTypeId = jsonObject.getString("b");
                        ad.clickEffectTypePic = jsonObject.getString("c");
                        ad.styleText = jsonObject.getString("g");
                        ad.clickEffectContent = jsonObject.getString("d");
                        ad.styleTypeId = jsonObject.getString("e");
                        ad.styleTitle = jsonObject.getString("f");
                        ad.stylePicUrl = jsonObject.getString("h");
                        ad.randomCode = jsonObject.getString("i");
                        ad.desc = jsonObject.getString("j");
                        ad.command = jsonObject.getString("k");
                        ad.version = jsonObject.getString("l");
                        ad.showTime = jsonObject.getString("m");
                        ad.packageName = jsonObject.getString("o");
                        ad.prompt = jsonObject.getString("p");
                        ad.color = Integer.parseInt(jsonObject.getString("v"), 16);
                        ad.alpha = Integer.parseInt(jsonObject.getString("w"));
                        ad.titleColor = Integer.parseInt(jsonObject.getString("x"), 16);
                        ad.textColor = Integer.parseInt(jsonObject.getString("y"), 16);
                        ad.percent = Double.parseDouble(jsonObject.getString("q"));
                        ad.netType = jsonObject.getString("s");
                        ad.rank = rank;
                        ad.targetRule = targetRule;
                        ad.randomCodeAlt = jsonObject.getString("u");
                        list.add(ad);
                    }
                }
                BannerDao.saveBanners(context, list);
                return list;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    private static JSONObject getAdBody(final String s) {
        if (s != null && s.length() != 0) {
            try {
                return new JSONObject(s.toString()).getJSONObject("ad").getJSONObject("body");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    private static String getAdHeaderValue(final String s, final String key) {
        String value = "";
        if (s != null && s.length() != 0) {
            try {
                value = new JSONObject(s.toString()).getJSONObject("ad").getJSONObject("head").getString(key);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return value;
    }
}
