/*
 * Holds capture settings with defaults that a Bundle may override. CameraSquareView reads the
 * facing and image resolution from it and flips the facing in place.
 */
package com.miladex.camera;

import android.os.Bundle;

public class Params {

	private boolean iFrontCamera = false;
	/**
	 * Compared with each supported picture size's shorter side, and passed on to the picture
	 * writer.
	 */
	private int iImageResolution = 1024;
	private int iVideoResolution = 480;
	private int iAudioBitrate = 128;
	private int iVideoBitrate = 1024;
	private int iVideoDuration = 30;
	private boolean blockMode = false;	

	public Params() {
	}

	/**
	 * Each int key reads -1 when missing and is accepted only above a floor: resolutions above 32,
	 * bitrates above 8, duration above 3. E.g. an image_resolution of 16, or no key at all, keeps
	 * 1024, while 720 replaces it. A null Bundle keeps every default.
	 */
	public Params(Bundle data) {
		if (data != null) {
			iFrontCamera = data.getBoolean("front_camera", iFrontCamera);
			blockMode = data.getBoolean("block_mode", blockMode);
			int image_resolution = data.getInt("image_resolution", -1);
			if (image_resolution > 32) {
				iImageResolution = image_resolution;
			}
			int video_resolution = data.getInt("video_resolution", -1);
			if (video_resolution > 32) {
				iVideoResolution = video_resolution;
			}
			int audio_bitrate = data.getInt("audio_bitrate", -1);
			if (audio_bitrate > 8) {
				iAudioBitrate = audio_bitrate;
			}
			int video_bitrate = data.getInt("video_bitrate", -1);
			if (video_bitrate > 8) {
				iVideoBitrate = video_bitrate;
			}
			int video_duration = data.getInt("video_duration", -1);
			if (video_duration > 3) {
				iVideoDuration = video_duration;
			}
		}
	}

	/**
	 * Unlike the Bundle constructor, the setters take values without any floor check.
	 */
	public void setFrontCamera(boolean front_camera) {
		iFrontCamera = front_camera;
	}

	public void setImageResolution(int image_resolution) {
		iImageResolution = image_resolution;
	}

	public void setVideoResolution(int video_resolution) {
		iVideoResolution = video_resolution;
	}

	public void setAudioBitrate(int kbps) {
		iAudioBitrate = kbps;
	}

	public void setVideoBitrate(int kbps) {
		iVideoBitrate = kbps;
	}

	public void setVideoDuration(int video_duration) {
		iVideoDuration = video_duration;
	}
	
	public void setBlockMode(boolean blockMode) {
		this.blockMode = blockMode;
	}

	public boolean isBlockMode() {
		return blockMode;
	}

	public boolean isFrontCamera() {
		return iFrontCamera;
	}

	public int getImageResolution() {
		return iImageResolution;
	}

	public int getVideoResolution() {
		return iVideoResolution;
	}

	public int getAudioBitrate() {
		return iAudioBitrate;
	}

	public int getVideoBitrate() {
		return iVideoBitrate;
	}

	public int getVideoDuration() {
		return iVideoDuration;
	}



}
