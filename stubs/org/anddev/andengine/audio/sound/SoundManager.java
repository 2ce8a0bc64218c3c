// Stand-in for AndEngine GLES1: the engine's sound manager (sounds keep their own state).
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
