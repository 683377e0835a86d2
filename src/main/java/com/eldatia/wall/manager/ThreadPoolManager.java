package com.eldatia.wall.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

	private static final ExecutorService poolOfFive = Executors.newFixedThreadPool(5);
	private static final ExecutorService singlePool = Executors.newSingleThreadExecutor();

	public static ExecutorService getPoolOfFive() {
		return poolOfFive;
	}

	public static ExecutorService getDefaultSinglePool() {
		return singlePool;
	}
}
