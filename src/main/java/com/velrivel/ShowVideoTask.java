/*
 * Runs GameEngine's initEngine when executed; no native call is made here.
 */
package com.velrivel;

public class ShowVideoTask implements NativeTask {
	
	@Override
	public void execute() {
		GameEngine.getInstance().initEngine();
	}

}
