// Stand-in for AndEngine GLES1: the engine's music manager (music keeps its own state).
package org.anddev.andengine.audio.music;

public class MusicManager {
}
