package com.pelbelio.duck.rfx.cache;

/**
 * Holder of the buffer loading task that AsyncEntity refers to; nothing runs it yet.
 */
public class CacheUtil {

	public static class BufferWorkerTask {
	}

}
