package com.beltevex.xfz.banner.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import stubs.server.BannerServer;

public class AdViewTest extends BannerTestSupport {

    @Test
    public void fetchesStoresShowsAndRotatesBanners() throws Exception {
        AdView adView = showBanner(BannerServer.ad("11", "0", "").put("m", "1"), BannerServer.ad("12", "0", "").put("m", "1"));
        JSONObject request = BannerServer.bannerRequests.get(0);
        assertEquals("xfz-banner", request.getString("k"));
        assertEquals("1", request.getString("l"));
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("11", "12")),
                new java.util.HashSet<>(java.util.Arrays.asList(BannerDao.getBannerIds(ctx).split(","))));
        String first = title(adView);
        String firstId = adView.currentAd.id;
        assertTrue(first.equals("Title 11") || first.equals("Title 12"));
        // the show is recorded and, the upload period being due, submitted
        waitFor(() -> !BannerServer.stats.isEmpty());
        assertTrue(BannerServer.stats.get(0).getString("k").startsWith(firstId + "#"));
        assertEquals("0", BannerServer.stats.get(0).getString("m"));
        // the refresh timer (1 s) shows the other ad in place of the first
        waitFor(() -> !first.equals(title(adView)));
        assertEquals(1, adView.getChildCount());
    }

    @Test
    public void storedAdsKeepTheirFields() throws Exception {
        AdView adView = showBanner(BannerServer.ad("21", "2", "http://x/app.apk").put("p", "1").put("x", "ff0000"));
        AdInfo ad = adView.currentAd;
        assertEquals("21", ad.id);
        assertEquals("2", ad.clickEffectTypeId);
        assertEquals("http://x/app.apk", ad.clickEffectContent);
        assertEquals("Title 21", ad.styleTitle);
        assertEquals("1", ad.prompt);
        assertEquals(0xff0000, ad.titleColor);
        assertEquals("com.example.ad21", ad.packageName);
    }

    @Test
    public void serverOutageShowsTheStoredBanners() throws Exception {
        showBanner(BannerServer.ad("91", "0", ""));
        BannerServer.down = true;
        AdView offline = showBanner();
        assertEquals(2, BannerServer.bannerRequests.size());
        assertEquals("Title 91", title(offline));
    }

    @Test
    public void listDropsInstalledRankedOutAndExcludedModels() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String model = android.os.Build.MODEL.toLowerCase();
        String list = new JSONObject().put("ad", new JSONObject()
                .put("head", new JSONObject().put("appid", "a").put("check_time", "").put("up_time", "5"))
                .put("body", new JSONObject().put("ads", new org.json.JSONArray()
                        .put(BannerServer.ad("101", "0", ""))
                        .put(BannerServer.ad("102", "0", "").put("o", ctx.getPackageName()))
                        .put(BannerServer.ad("103", "0", "").put("r", "-1"))
                        .put(BannerServer.ad("104", "0", "").put("t", model + "@0"))
                        .put(BannerServer.ad("105", "0", "").put("t", "othermodel@1"))))).toString();
        List<?> ads = AdResponseParser.parseAdList(ctx, list);
        assertEquals(1, ads.size());
        assertEquals("101", BannerDao.getBannerIds(ctx));
        assertEquals(60, ctx.getSharedPreferences("winadparams", 0).getInt("synchecktime", 0));
        assertEquals(5, ctx.getSharedPreferences("winadparams", 0).getInt("synuptime", 0));
    }

    @Test
    public void clickIsReported() throws Exception {
        AdView adView = showBanner(BannerServer.ad("31", "0", ""));
        waitFor(() -> BannerServer.stats.size() == 1);
        tap(banner(adView));
        waitFor(() -> BannerServer.stats.get(BannerServer.stats.size() - 1).getString("m").equals("1"));
        assertEquals("31", BannerServer.stats.get(BannerServer.stats.size() - 1).getString("k"));
        assertEquals("31", adView.clickedAd.id);
        assertTrue(BannerDao.loadShowRecords(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void ipLocationGoesIntoTheRequests() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("", ClientInfo.getLocationInfo(ctx));
        waitFor(() -> !"".equals(ClientInfo.getLocationInfo(ctx)));
        assertEquals("39.90,116.40#北京市,北京市", ClientInfo.getLocationInfo(ctx));
        JSONObject request = new JSONObject(DesCipher.decrypt(AdRequestBuilder.buildBannerRequest(ctx), AdRequestBuilder.primaryKey));
        assertEquals("39.90,116.40", request.getString("g"));
        assertEquals(java.net.URLEncoder.encode("北京市,北京市", "UTF-8"), request.getString("f"));
    }
}
