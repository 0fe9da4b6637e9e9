/*
 * Adds an initialization callback that hands over the ready CameraSquareView to the shared camera
 * events.
 */
package com.miladex.camera;

public interface CameraProfileEventsListener extends CameraListener {

	void onInitialized(CameraSquareView cameraSquareView);

}
