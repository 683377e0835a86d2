/*
 * Guesses whether the app runs on an emulator from a missing Bluetooth adapter, a fixed device ID,
 * or known brand and model substrings. The verdict is cached in a static field, so later calls
 * skip the checks.
 */
package com.eldatia.wall.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 模拟器检测
 * 
 */
public class EmulatorDetector {

	private static int emulatorState = -1;

	public static final boolean isEmulator(Context context) {
		if (emulatorState == 0) {
			return false;
		} else if (emulatorState == 1) {
			return true;
		}
		try {
			// Set to 1 before the checks so that every early return stays cached as true. Only
			// reaching the end, including after a caught error, sets it to 0.
			emulatorState = 1;
			if (BluetoothAdapter.getDefaultAdapter() == null)
			{
				return true;
			}
			try {
				if ("000000000000000".equalsIgnoreCase(
						((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId())) {
					return true;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}

			String brand = Build.BRAND.toLowerCase();
			String model = Build.MODEL.toLowerCase();

			boolean brandAndModelMatch = false;
			brandAndModelMatch = brand.indexOf("generic") != -1 && model.indexOf("sdk") != -1;
			if (brandAndModelMatch) {
				return true;
			}

			brandAndModelMatch = brand.indexOf("ttandroid") != -1 && model.indexOf("tiantian") != -1;
			if (brandAndModelMatch) {
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		emulatorState = 0;
		return false;
	}

}
