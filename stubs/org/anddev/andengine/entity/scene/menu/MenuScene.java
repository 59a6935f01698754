// Stand-in for AndEngine GLES1's MenuScene: a scene that holds menu items.
package org.anddev.andengine.entity.scene.menu;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;

public class MenuScene extends Scene {
	public MenuScene(Camera camera) {
	}

	public void addMenuItem(SpriteMenuItem menuItem) {
		attachChild(menuItem);
	}
}
