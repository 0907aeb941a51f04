package com.zenbevio.util;

import android.content.Context;

public class ExitHelper {

	static final Runnable EXIT = new Runnable() {

		/**
		 * Exit status zero reports normal termination; code after scheduling this never resumes.
		 */
		@Override
		public void run() {
			// Terminates the whole process at once
			System.exit(0);
		}
	};

	/**
	 * Does nothing with the given context, so calling it has no effect.
	 */
	public static void prepare(Context context) {
	}
}
