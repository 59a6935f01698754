// Stand-in for AndEngine GLES1's Music: keeps the playing state, looping and volume; plays nothing.
package org.anddev.andengine.audio.music;

public class Music {
	private boolean mPlaying, mLooping;
	private float mVolume = 1;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(boolean looping) {
		mLooping = looping;
	}

	public boolean isLooping() {
		return mLooping;
	}

	public void setVolume(float volume) {
		mVolume = volume;
	}

	public float getVolume() {
		return mVolume;
	}
}
