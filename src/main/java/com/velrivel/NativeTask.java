/*
 * A unit of deferred work: constructors capture the arguments, and execute acts on them later.
 */
package com.velrivel;

public interface NativeTask {
	void execute();
}
