/*
 * Subclass of the SDK's MpWallActivity that adds no behavior of its own.
 */
package com.beltevex.xfz;

import com.ixvonex.sdk.MpWallActivity;

public class MDWallActivity extends MpWallActivity {
}
