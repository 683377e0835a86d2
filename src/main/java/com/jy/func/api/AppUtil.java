package com.jy.func.api;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import com.jy.func.task.ConfigChecker;
import com.jy.func.task.PrefsHelper;
import com.jy.func.w.RequestParams;

/**
 * 应用列表请求(参数 0: 列表类型, 1 任务 / 2 签到)
 */
public final class AppUtil extends BaseRequest implements ApiSetup, UrlProvider {
	private ApiComponents components;

	public AppUtil(Context context) {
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
		components.loader = new BitStringA();
	}

	@Override
	public final void initParser() {
		components.parser = new BitStringF();
	}

	@Override
	public final void initSigner() {
		components.signer = new BinaryTokenE();
	}

	@Override
	public final String buildUrl() {
		return getBaseUrl().concat(StringCodec.encode(this.components.getData()));
	}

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
		sb.append(codeMap.get("6")).append(paramArgs[0]);
		sb.append(codeMap.get("5")).append(mstrsoftid);
		params.put(codeMap.get("14"), sb.toString().trim());

		sb.delete(0, sb.length());
		sb.append(userid).append(deviceid).append(adtype).append(adkey);
		sb.append(paramArgs[0]).append(codeMap.get("9")).append(mstrsoftid);
		params.put(codeMap.get("15"), ConfigChecker.getInstance(mContext).sign(sb.toString().trim()));
		return params;
	}
}
