/*
 * Receives camera failures as a string resource id plus cause, and each finished media file.
 */
package com.miladex.camera;

import java.io.File;

public interface CameraListener {

	void onError(int msg_res, Exception exception);

	void onMediaTaken(File media_file);

}
