// Stand-in for AndEngine GLES1: an entity of the scene tree (position, rotation, scale, alpha, visibility, children, handlers, modifiers).
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.PathModifier;

public class Entity implements IEntity {
	private final float mInitialX, mInitialY;
	private float mX, mY;
	private float mRotation, mScaleX = 1, mScaleY = 1, mAlpha = 1;
	private float mRotationCenterX = Float.NaN, mRotationCenterY = Float.NaN;
	private boolean mVisible = true;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<PathModifier> mModifiers = new ArrayList<PathModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mInitialX = mX = pX;
		mInitialY = mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(final float pX) { mX = pX; }
	public void setY(final float pY) { mY = pY; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setPosition(final IEntity pOther) {
		setPosition(((Entity) pOther).mX, ((Entity) pOther).mY);
	}

	public float getRotation() { return mRotation; }
	public void setRotation(final float pRotation) { mRotation = pRotation; }

	public void setRotationCenter(final float pX, final float pY) {
		mRotationCenterX = pX;
		mRotationCenterY = pY;
	}

	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }

	public void setScale(final float pScale) {
		mScaleX = mScaleY = pScale;
	}

	public float getAlpha() { return mAlpha; }
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	/** Back to the constructor's position, unrotated, unscaled, opaque and visible. */
	public void reset() {
		mX = mInitialX;
		mY = mInitialY;
		mRotation = 0;
		mScaleX = mScaleY = mAlpha = 1;
		mVisible = true;
	}

	// Size used for the default rotation and scale centre (the middle); shapes have one.
	protected float getBaseWidth() { return 0; }
	protected float getBaseHeight() { return 0; }

	// ---- Tree ----

	public boolean hasParent() { return mParent != null; }
	public IEntity getParent() { return mParent; }
	public int getChildCount() { return mChildren.size(); }

	public void attachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		mChildren.add(child);
		child.mParent = this;
		child.onAttached();
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	private boolean detachChild(final Entity child) {
		if (child.mParent != this || !mChildren.remove(child)) {
			return false;
		}
		child.mParent = null;
		child.onDetached();
		return true;
	}

	public void detachChildren() {
		for (final Entity child : mChildren.toArray(new Entity[0])) {
			detachChild(child);
		}
	}

	public void onAttached() { }
	public void onDetached() { }

	// ---- Update ----

	public void registerUpdateHandler(final IUpdateHandler pHandler) {
		mUpdateHandlers.add(pHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pHandler) {
		return mUpdateHandlers.remove(pHandler);
	}

	public void registerEntityModifier(final PathModifier pModifier) {
		// A modifier that is already registered is not added again here, whereas AndEngine's
		// modifier list would hold it twice.
		if (!mModifiers.contains(pModifier)) {
			mModifiers.add(pModifier);
		}
	}

	public boolean unregisterEntityModifier(final PathModifier pModifier) {
		return mModifiers.remove(pModifier);
	}

	public final void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/** Update handlers, then entity modifiers, then the children, each on a snapshot of its list. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final PathModifier modifier : mModifiers.toArray(new PathModifier[0])) {
			if (mModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
			}
		}
		for (final Entity child : mChildren.toArray(new Entity[0])) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	// ---- Coordinates: local = unscaled, unrotated; scale then rotation about their centres ----

	private float centerX(final float pSet) { return Float.isNaN(pSet) ? getBaseWidth() / 2 : pSet; }
	private float centerY(final float pSet) { return Float.isNaN(pSet) ? getBaseHeight() / 2 : pSet; }

	private float[] toParent(final float pX, final float pY) {
		final float cx = centerX(Float.NaN), cy = centerY(Float.NaN);
		final float sx = cx + (pX - cx) * mScaleX, sy = cy + (pY - cy) * mScaleY;
		final float rx = centerX(mRotationCenterX), ry = centerY(mRotationCenterY);
		final double a = Math.toRadians(mRotation);
		final float dx = sx - rx, dy = sy - ry;
		return new float[] { mX + rx + (float) (dx * Math.cos(a) - dy * Math.sin(a)),
				mY + ry + (float) (dx * Math.sin(a) + dy * Math.cos(a)) };
	}

	private float[] fromParent(final float pX, final float pY) {
		final float rx = centerX(mRotationCenterX), ry = centerY(mRotationCenterY);
		final double a = Math.toRadians(-mRotation);
		final float dx = pX - mX - rx, dy = pY - mY - ry;
		final float sx = rx + (float) (dx * Math.cos(a) - dy * Math.sin(a));
		final float sy = ry + (float) (dx * Math.sin(a) + dy * Math.cos(a));
		final float cx = centerX(Float.NaN), cy = centerY(Float.NaN);
		return new float[] { mScaleX == 0 ? cx : cx + (sx - cx) / mScaleX, mScaleY == 0 ? cy : cy + (sy - cy) / mScaleY };
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float[] p = { pX, pY };
		for (Entity e = this; e != null; e = e.mParent) {
			p = e.toParent(p[0], p[1]);
		}
		return p;
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final ArrayList<Entity> chain = new ArrayList<Entity>();
		for (Entity e = this; e != null; e = e.mParent) {
			chain.add(0, e);
		}
		float[] p = { pX, pY };
		for (final Entity e : chain) {
			p = e.fromParent(p[0], p[1]);
		}
		return p;
	}
}
