// Stand-in for AndEngine GLES1's MusicManager: the owner of the game's music.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
