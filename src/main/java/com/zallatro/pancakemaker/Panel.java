/*
 * Shows the eating screen, where each tap takes a bite out of a pancake image. The constructor
 * loads a background and a pancake picture from files named after the `Settings` values, and two
 * button images from resources. It copies the pancake into the offscreen bitmap `result` through
 * the private `canvas`. Each bite changes only `result`, and `doDraw` paints the background, then
 * `result`, then the buttons. Button sizes, positions and hit tests all use `getX`/`getY`, which
 * scale a 480x800 layout to the real display.
 */
package com.zallatro.pancakemaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.zallatro.dynamicads.TenlogixAds;

public class Panel extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Created in the constructor; `surfaceCreated` replaces it with a fresh thread whenever the
	 * current one is not alive.
	 */
	private ViewThread mThread;
	private Context contextt;
	Bitmap Rateus, Menu;
	Bitmap bgr;
	Paint paint;

	private Bitmap mask;

	private Paint p;

	/**
	 * Private canvas bound to `result`; bites are drawn through it, not through the canvas passed
	 * to `doDraw`.
	 */
	private Canvas canvas;
	MediaPlayer EatSound;

	/**
	 * Holds the pancake layer at camera size; its pixels lose alpha wherever bites land.
	 */
	Bitmap result;
	int X = -100, Y = -100;
	int clickCount = 0;
	int count = 0;

	public Panel(Context context) {
		super(context);
		getHolder().addCallback(this);

		mThread = new ViewThread(this);

		contextt = context;
		EatSound = MediaPlayer.create(context, R.raw.eat);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

		bgr = BitmapFactory.decodeFile("/mnt/sdcard/TempPanCakes/pancake"
				+ Settings.MainBg, opts);

		Rateus = BitmapFactory.decodeResource(getResources(), R.drawable.rate);
		// Scaled from a 50x100 size in the 480x800 layout, e.g. 75x160 on a 720x1280 screen.
		Rateus = Bitmap.createScaledBitmap(Rateus, getX(50), getY(100), true);
		Menu = BitmapFactory.decodeResource(getResources(), R.drawable.menu);
		Menu = Bitmap.createScaledBitmap(Menu, getX(50), getY(100), true);

		bgr = Bitmap.createScaledBitmap(bgr, Settings.CameraWidth,
				Settings.CameraHeight, true);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		paint.setColor(0x00000000);
		paint.setAlpha(0);
		canvas = new Canvas();

		Bitmap mainImage = BitmapFactory
				.decodeFile("/mnt/sdcard/TempPanCakes/pancake"
						+ Settings.EatingBg, opts);
		mask = BitmapFactory.decodeResource(getResources(), R.drawable.image2);

		mask = Bitmap.createScaledBitmap(mask, 80, 80, true);

		// `result` is always ARGB_8888, so it has an alpha channel that the DST_IN bites can
		// clear.
		result = Bitmap.createBitmap(Settings.CameraWidth,
				Settings.CameraHeight, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(result);

		p = new Paint();
		// `p` is shared by the first copy here and by every later bite, which switches its
		// transfer mode on and off.
		p.setFilterBitmap(false);
		canvas.drawBitmap(mainImage, 0, 0, p);

		Toast.makeText(contextt, "Tap to Eat...", Toast.LENGTH_SHORT).show();
	}

	public void doDraw(Canvas canvas) {
		canvas.drawBitmap(bgr, 0, 0, null);
		canvas.drawBitmap(result, 0, 0, null);
		// Both buttons sit at layout y=650; the touch handler tests these same rectangles.
		canvas.drawBitmap(Rateus, getX(30), getY(650), null);
		canvas.drawBitmap(Menu, getX(400), getY(650), null);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			X = (int) event.getX();
			Y = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			X = (int) event.getX();
			Y = (int) event.getY();
			this.invalidate();

			break;
		case MotionEvent.ACTION_UP:

			// Touch-ups are checked in a fixed order: rate button, then menu button, and only
			// otherwise a bite.
			if (event.getX() > getX(30) && event.getX() < getX(30) + Rateus.getWidth()
					&& event.getY() > getY(650)
					&& event.getY() < getY(650) + Rateus.getHeight()) {
				final String appPackageName = contextt.getPackageName();
				String url = "market://details?id=" + appPackageName;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				contextt.startActivity(i);
			} else if (event.getX() > getX(400)
					&& event.getX() < getX(400) + Menu.getWidth()
					&& event.getY() > getY(650)
					&& event.getY() < getY(650) + Menu.getHeight()) {
				((Activity) contextt).finish();
				contextt.startActivity(new Intent(contextt,
						MainMenuActivity.class));
			} else {
				// Bite a piece out of the pancake at the touch point
				p.setXfermode(new PorterDuffXfermode(
						PorterDuff.Mode.DST_IN));
				// With DST_IN, each pixel of `result` under the 80x80 mask keeps only the part of
				// its alpha that the mask covers. Transparent mask pixels clear the pancake there.
				// The square is centred on the touch point.
				canvas.drawBitmap(mask,
						event.getX() - mask.getWidth() / 2,
						event.getY() - mask.getHeight() / 2, p);
				// Cleared so that later draws with `p` are not affected by DST_IN.
				p.setXfermode(null);
				Log.e("touch", "UP");

				if (Settings.SoundsEnable)
					try {
						EatSound.start();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}

				clickCount++;
				// An interstitial is requested only on the first bite of this panel's life.
				if (clickCount == 1) {
					TenlogixAds.getInterestitial("Eating", (Activity) contextt);
				}

			}

			break;
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After release, a later `start` throws IllegalStateException, which the bite handler
		// catches.
		EatSound.release();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!mThread.isAlive()) {
			// A finished Java thread cannot be restarted, so a new one is built each time.
			mThread = new ViewThread(this);
			mThread.setRunning(true);
			mThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mThread.isAlive()) {
			mThread.setRunning(false);
		}
	}

	public int getX(float x) {
		// Converts a 480-wide layout x to a percentage, then to pixels, e.g. x=240 gives 50%,
		// which is 360 on a 720-wide display.
		x = 100 * x / 480; // Specify for 480x800
		// X = (X/100)*Width
		return (int) ((x / 100) * getScreenWidth());
	}

	private float getScreenWidth() {
		Display display = ((WindowManager) contextt
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return display.getWidth();
	}

	public int getY(float y) {
		// Same as `getX` for an 800-high layout, e.g. y=650 gives 81.25%, which is 1040 on a
		// 1280-high display.
		y = 100 * y / 800; // Specify for 480x800

		// Y = (Y/100)*Height
		return (int) ((y / 100) * getScreenHeight());
	}

	private float getScreenHeight() {
		Display display = ((WindowManager) contextt
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return display.getHeight();
	}
}
