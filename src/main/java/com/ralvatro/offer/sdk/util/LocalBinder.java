package com.ralvatro.offer.sdk.util;

import android.os.Binder;

public class LocalBinder extends Binder {
}
