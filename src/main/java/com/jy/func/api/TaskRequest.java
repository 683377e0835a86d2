/*
 * Builds a task request the same way as the sign-in request, with its own loader, parser and
 * signer. Its payload labels paramArgs[0] with code "8" rather than "4". It signs with code "12"
 * before the app id and adds no third parameter. The constructor must create the bundle before
 * initComponents fills it. buildUrl appends the encoded bundle data to the base URL.
 */
package com.jy.func.api;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import com.jy.func.task.ConfigChecker;
import com.jy.func.task.PrefsHelper;
import com.jy.func.w.RequestParams;

public final class TaskRequest extends BaseRequest implements
ApiSetup, UrlProvider {
	 private ApiComponents components;

	 public TaskRequest(Context context){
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
		components.loader = new TaskLoaderToken();
	}

	@Override
	public final void initParser() {
		components.parser = new TaskParserToken();
	}

	@Override
	public final void initSigner() {
		components.signer = new BinaryTokenD();
	}

	@Override
	public final String buildUrl() {
		return getBaseUrl().concat(
				StringCodec.encode(this.components.getData()));
	}

	//0:userid
	//1:deviceid
	//2:adtype
	//3:adkey
	@Override
	protected final RequestParams buildParams(
			HashMap<String, String> paramMap, Object... paramArgs) {
		// Only paramArgs[0] is read here, so a single argument is enough.
		ConcurrentHashMap<String, String> codeMap = ParamDictionary.INSTANCE.getCodeMap();
		
		RequestParams params = new RequestParams(paramMap);
		// A null adtype pref makes the equals check below throw.
		String userid = ((String)PrefsHelper.getValue(mContext, "0x111122"));
		String adtype = ((String)PrefsHelper.getValue(mContext, "0x111123"));
		String adkey = ((String)PrefsHelper.getValue(mContext, "0x111124"));
		String deviceid = ConfigChecker.getInstance(this.mContext).getDeviceId();
		String mstrsoftid = ConfigChecker.getInstance(this.mContext).getAppId();

		// Ad type "3" swaps in fixed app and device ids for both the payload and the signature.
		if (adtype.equals("3"))
		{
			mstrsoftid = "YOUR_APP_ID";
			deviceid = "000000000000000";
		}

			StringBuffer sb = new StringBuffer();
			sb.append(codeMap.get("0"));
			sb.append(userid);
			sb.append(codeMap.get("1"));
			sb.append(deviceid);
			sb.append(codeMap.get("2"));
			sb.append(adtype);
			sb.append(codeMap.get("3"));
			sb.append(adkey);
			sb.append(codeMap.get("8"));
			sb.append(paramArgs[0]);
			sb.append(codeMap.get("5"));
			sb.append(mstrsoftid);
			params.put(codeMap.get("14"), sb.toString().trim());
			
			// The buffer is cleared and reused to build the unlabeled text that ConfigChecker
			// signs.
			sb.delete(0,sb.length());
			sb.append(userid);
			sb.append(deviceid);
			sb.append(adtype);
			sb.append(adkey);
			sb.append(paramArgs[0]);
			sb.append(codeMap.get("12"));
			sb.append(mstrsoftid);
			String strsign = ConfigChecker.getInstance(mContext).sign(sb.toString().trim());
			params.put(codeMap.get("15"), strsign);
			return params;
	}
}
