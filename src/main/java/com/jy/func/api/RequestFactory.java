package com.jy.func.api;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import com.jy.func.task.ConfigChecker;
import com.jy.func.task.PrefsHelper;
import com.jy.func.w.RequestParams;

/**
 * 任务完成(领取奖励)请求: 应用ID、页面(1 任务 / 2 签到)、APK 名
 */
public final class RequestFactory extends BaseRequest implements ApiSetup, UrlProvider {
	private ApiComponents components;

	public RequestFactory(Context context) {
		super(context);
		this.components = new ApiComponents();
		initComponents();
	}

	@Override
	public final ApiComponents initComponents() {
		initLoader();
		initParser();
		initSigner();
		return components;
	}

	@Override
	public final void initLoader() {
		components.loader = new BitStringC();
	}

	@Override
	public final void initParser() {
		components.parser = new BinaryTokenB();
	}

	@Override
	public final void initSigner() {
		components.signer = new BinaryTokenG();
	}

	@Override
	public final String buildUrl() {
		return getBaseUrl().concat(StringCodec.encode(this.components.getData()));
	}

	public final RequestParams createParams(int softid, int pageNum, String apkName) {
		return buildParams(new HashMap<String, String>(), softid, pageNum, apkName);
	}

	//0:softid
	//1:pageNum
	//2:apkName
	@Override
	protected final RequestParams buildParams(HashMap<String, String> paramMap,
			Object... paramArgs) {
		ConcurrentHashMap<String, String> codeMap = ParamDictionary.INSTANCE.getCodeMap();

		RequestParams params = new RequestParams(paramMap);
		String userid = ((String) PrefsHelper.getValue(mContext, "0x111122"));
		String adtype = ((String) PrefsHelper.getValue(mContext, "0x111123"));
		String adkey = ((String) PrefsHelper.getValue(mContext, "0x111124"));
		String deviceid = ConfigChecker.getInstance(this.mContext).getDeviceId();
		String mstrsoftid = ConfigChecker.getInstance(this.mContext).getAppId();

		if ("3".equals(adtype)) {
			mstrsoftid = "YOUR_APP_ID";
			deviceid = "000000000000000";
		}

		StringBuffer sb = new StringBuffer();
		sb.append(codeMap.get("0")).append(userid);
		sb.append(codeMap.get("1")).append(deviceid);
		sb.append(codeMap.get("2")).append(adtype);
		sb.append(codeMap.get("3")).append(adkey);
		sb.append(codeMap.get("7")).append(paramArgs[0]);
		sb.append(codeMap.get("11")).append(paramArgs[2]);
		sb.append(codeMap.get("5")).append(mstrsoftid);
		params.put(codeMap.get("14"), sb.toString().trim());

		sb.delete(0, sb.length());
		sb.append(userid).append(deviceid).append(adtype).append(adkey);
		sb.append(paramArgs[0]).append(codeMap.get("13")).append(mstrsoftid);
		params.put(codeMap.get("15"), ConfigChecker.getInstance(mContext).sign(sb.toString().trim()));

		params.put(codeMap.get("16"), paramArgs[1]);
		return params;
	}
}
