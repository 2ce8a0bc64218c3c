// Stand-in for AndEngine GLES1: the entity type that listeners and getParent() hand out.
package org.anddev.andengine.entity;

public interface IEntity {
	void attachChild(IEntity pEntity);
}
