/*
 * Robolectric 4.18.1's wallpaper shadow names this API 36 class, which the SDK 35 runtime lacks,
 * so WallpaperManager could not load under it. This empty class only lets the shadow load;
 * nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
