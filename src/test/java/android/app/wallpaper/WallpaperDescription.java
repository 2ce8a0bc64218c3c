// Test host only: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which the SDK 35
// android-all jar lacks; without it WallpaperManager (Context.setWallpaper) cannot load.
package android.app.wallpaper;

/**
 * Only the class's presence is needed; nothing uses a member.
 */
public final class WallpaperDescription {
}
