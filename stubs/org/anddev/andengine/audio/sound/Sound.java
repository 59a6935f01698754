// Stand-in for AndEngine GLES1's Sound: counts plays and keeps the volume; plays nothing.
package org.anddev.andengine.audio.sound;

public class Sound {
	private int mPlayCount;
	private float mVolume = 1;

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() {
		return mPlayCount;
	}

	public void stop() {
	}

	public void setVolume(float volume) {
		mVolume = volume;
	}

	public float getVolume() {
		return mVolume;
	}
}
