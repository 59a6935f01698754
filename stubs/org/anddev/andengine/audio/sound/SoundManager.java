// Stand-in for AndEngine GLES1's SoundManager: the owner of the game's sounds.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
