/*
 * Runnable that deletes its file if it exists, and ignores a null file.
 */
package com.valderen.wall.utils;

import java.io.File;

final class FileDeleteTask implements Runnable {
	private final File file;
	
	FileDeleteTask(File file) {
		this.file = file;
	}

	@Override
	public final void run() {
		if(this.file != null){
			if(this.file.exists()){
				this.file.delete();
			}
		}
	}
	
}
