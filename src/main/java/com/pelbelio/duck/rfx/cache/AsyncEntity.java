/*
 * Keeps a weak reference to a CacheUtil.BufferWorkerTask, so the task can be looked up later
 * without being kept alive.
 */
package com.pelbelio.duck.rfx.cache;

import java.lang.ref.WeakReference;

public class AsyncEntity {

	private final WeakReference<CacheUtil.BufferWorkerTask> bufferWorkerTaskReference;

	public AsyncEntity(CacheUtil.BufferWorkerTask inputWorkerTask) {
		bufferWorkerTaskReference = new WeakReference<CacheUtil.BufferWorkerTask>(
				inputWorkerTask);
	}

	/**
	 * Returns null once the task has been garbage-collected, so callers must check.
	 */
	public CacheUtil.BufferWorkerTask getBufferWorkerTask() {
		return bufferWorkerTaskReference.get();
	}
}
