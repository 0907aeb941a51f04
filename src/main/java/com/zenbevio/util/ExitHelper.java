package com.zenbevio.util;

import android.content.Context;

public class ExitHelper {

	/**
	 * Does nothing with the given context, so calling it has no effect.
	 */
	public static void prepare(Context context) {
	}
}
