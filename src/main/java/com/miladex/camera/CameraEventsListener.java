/*
 * Adds an initialization callback that hands over the ready CameraView to the shared camera
 * events.
 */
package com.miladex.camera;

public interface CameraEventsListener extends CameraListener {

	void onInitialized(CameraView cameraView);

}
