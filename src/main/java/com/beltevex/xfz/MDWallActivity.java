package com.beltevex.xfz;

import net.midi.wall.sdk.MyWallActivity;

public class MDWallActivity extends MyWallActivity {
}
