/*
 * Reports whether the score wall is shown from the so.set file on external storage. The result is
 * true when the file exists and its content is anything but exactly "false", including empty, and
 * false when the file is absent.
 */
package com.EVTALIA.offer.score;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SetScoreWall {

	public SetScoreWall() {
	}
	public boolean ScoreWallManager(Context con) {
		boolean bool = false;
		ScoreFileStore  scoreFileStore = new ScoreFileStore(con);
		File file = new File(Environment.getExternalStorageDirectory() + "/so.set");
		if(file.exists())
		{
			String config = scoreFileStore.readContent();//能否显示积分墙
			if(!config.equals("false"))
			{
				bool = true;
			}
			else
			{
				bool = false;
			}
		}
		else
		{
			bool = false;
		}
		return bool;
	}
}
