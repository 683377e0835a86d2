/*
 * Runnable that recursively deletes the web cache directory, logging before and after the delete.
 */
package com.eldatia.wall.ui;

import com.eldatia.wall.util.FileUtils;
import com.eldatia.wall.util.Logger;

class ClearCacheTask implements Runnable {
	@Override
	public void run() {
		try {
			Logger.logInfo("clearCache--------------------------");
			Logger.logInfo("clearCache yes");
			FileUtils.deleteRecursive(FileUtils.getWebCacheDir());
			Logger.logInfo("clearCache----if--true--------------------");

		} catch (Exception e) {
			// Exceptions are logged rather than rethrown, so a failed delete does not propagate to
			// the thread running this task.
			Logger.logThrowable(e);
		}
	}

}
