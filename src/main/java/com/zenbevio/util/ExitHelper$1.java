package com.zenbevio.util;

final class ExitHelper$1 implements Runnable {

	/**
	 * Exit status zero reports normal termination; code after scheduling this never resumes.
	 */
	@Override
	public void run() {
		// Terminates the whole process at once
		System.exit(0);
	}
}
