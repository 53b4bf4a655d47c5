/*
 * Loads and styles the game's shared resources through one static AssetManager. loadAssets only
 * queues files: textures from one resolution folder picked by screen height, plus shared textures,
 * the button atlas and three sounds. Loading has to finish before makeSkin runs, because makeSkin
 * fetches the atlas with manager.get, and libGDX throws for an asset that is not yet loaded.
 * makeSkin builds four fonts scaled to screen width and registers button, label and dialog styles
 * in one Skin. dispose releases the skin and the manager together.
 */
package com.pelvilia.fourinaline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class Assets {
	/**
	 * AssetsLoader reads from this same manager using the same paths, so any path changed here
	 * must be changed there too.
	 */
	public final static AssetManager manager = new AssetManager();
	public static Skin skin;
	public static TextButton.TextButtonStyle defaultStyle;
	/**
	 * Big, medium and small label styles, built from fonts sized width/8, width/16 and width/20.
	 */
	public static Label.LabelStyle lbStyle, lbStyle2, lbStyle3;
	public static Texture brate, brate_pressed;
	private static BitmapFont bfont, bfont2, bfont3;
	private static Window.WindowStyle dialogStyle;

	public static void loadAssets() {
		// Height below 481 uses lowres, 481 to 960 uses hires, and anything taller uses xhires; a
		// 800 px tall screen takes the hires folder.
		if (DataHandler.height < 481) {
			manager.load("lowres/menu.png", Texture.class);
			manager.load("lowres/menu_pressed.png", Texture.class);
			manager.load("lowres/rate.png", Texture.class);
			manager.load("lowres/rate_pressed.png", Texture.class);
			manager.load("lowres/restart.png", Texture.class);
			manager.load("lowres/restart_pressed.png", Texture.class);
			manager.load("lowres/undo.png", Texture.class);
			manager.load("lowres/undo_pressed.png", Texture.class);
			manager.load("lowres/soundon.png", Texture.class);
			manager.load("lowres/soundoff.png", Texture.class);
			manager.load("lowres/rate.png", Texture.class);
			manager.load("lowres/rate_pressed.png", Texture.class);
			manager.load("lowres/share.png", Texture.class);
			manager.load("lowres/share_pressed.png", Texture.class);
			manager.load("lowres/currentball.png", Texture.class);
		} else if (DataHandler.height < 961) {
			manager.load("hires/menu.png", Texture.class);
			manager.load("hires/menu_pressed.png", Texture.class);
			manager.load("hires/rate.png", Texture.class);
			manager.load("hires/rate_pressed.png", Texture.class);
			manager.load("hires/restart.png", Texture.class);
			manager.load("hires/restart_pressed.png", Texture.class);
			manager.load("hires/undo.png", Texture.class);
			manager.load("hires/undo_pressed.png", Texture.class);
			manager.load("hires/soundon.png", Texture.class);
			manager.load("hires/soundoff.png", Texture.class);
			manager.load("hires/rate.png", Texture.class);
			manager.load("hires/rate_pressed.png", Texture.class);
			manager.load("hires/share.png", Texture.class);
			manager.load("hires/share_pressed.png", Texture.class);
			manager.load("hires/currentball.png", Texture.class);
		} else {
			manager.load("xhires/menu.png", Texture.class);
			manager.load("xhires/menu_pressed.png", Texture.class);
			manager.load("xhires/rate.png", Texture.class);
			manager.load("xhires/rate_pressed.png", Texture.class);
			manager.load("xhires/restart.png", Texture.class);
			manager.load("xhires/restart_pressed.png", Texture.class);
			manager.load("xhires/undo.png", Texture.class);
			manager.load("xhires/undo_pressed.png", Texture.class);
			manager.load("xhires/soundon.png", Texture.class);
			manager.load("xhires/soundoff.png", Texture.class);
			manager.load("xhires/rate.png", Texture.class);
			manager.load("xhires/rate_pressed.png", Texture.class);
			manager.load("xhires/share.png", Texture.class);
			manager.load("xhires/share_pressed.png", Texture.class);
			manager.load("xhires/currentball.png", Texture.class);
		}

		// The atlas must hold the regions "button", "button_pressed" and "dialogbg", which
		// makeSkin looks up by name.
		manager.load("buttons.pack", TextureAtlas.class);
		manager.load("ball.png", Texture.class);
		manager.load("ball_indicator.png", Texture.class);
		manager.load("ballempty.png", Texture.class);
		manager.load("ball_indicator.png", Texture.class);
		manager.load("ballwin.png", Texture.class);
		manager.load("sound/button.mp3", Sound.class);
		manager.load("sound/winSound.mp3", Sound.class);
		manager.load("sound/balldrop.mp3", Sound.class);
	}

	public static void makeSkin() {
		//Font generation
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Font sizes follow screen width: at 720 px wide this gives 90, then 45, 36 and 30 px for
		// the four fonts.
		parameter.size = Math.round(Gdx.graphics.getWidth() / 8f);
		bfont = generator.generateFont(parameter);
		parameter.size = Math.round(Gdx.graphics.getWidth() / 16f);
		bfont2 = generator.generateFont(parameter);
		parameter.size = Math.round(Gdx.graphics.getWidth() / 20f);
		bfont3 = generator.generateFont(parameter);
		parameter.size = Math.round(Gdx.graphics.getWidth() / 24f);
		BitmapFont bfont4 = generator.generateFont(parameter);
		// The generator is only needed while fonts are generated; the four BitmapFonts stay usable
		// after it is disposed.
		generator.dispose();

		skin = new Skin();
		// The skin's drawables point into the atlas textures, so those textures must stay loaded
		// for as long as the skin is in use.
		skin.addRegions(manager.get("buttons.pack", TextureAtlas.class));

		defaultStyle = new TextButton.TextButtonStyle();
		defaultStyle.up = skin.getDrawable("button");
		defaultStyle.down = skin.getDrawable("button_pressed");
		// The smallest font exists only inside this button style; no field keeps it.
		defaultStyle.font = bfont4;

		lbStyle = new Label.LabelStyle();
		lbStyle.font = bfont;
		lbStyle.fontColor = DataHandler.textColor;

		lbStyle2 = new Label.LabelStyle();
		lbStyle2.font = bfont2;
		lbStyle2.fontColor = DataHandler.textColor;

		lbStyle3 = new Label.LabelStyle();
		lbStyle3.font = bfont3;
		lbStyle3.fontColor = DataHandler.textColor;

		dialogStyle = new Window.WindowStyle();
		dialogStyle.background = skin.getDrawable("dialogbg");
		dialogStyle.titleFont = bfont2;
		dialogStyle.titleFontColor = DataHandler.textColor;

		// A Skin stores entries by name and by type, so "default" can hold a button style, a label
		// style and a window style without clashing; a label asking for "default" gets the medium
		// font.
		skin.add("default", defaultStyle);
		skin.add("bigLabel", lbStyle);
		skin.add("default", lbStyle2);
		skin.add("smallLabel", lbStyle3);
		skin.add("default", dialogStyle);
	}
	
	/**
	 * Once this runs, the skin styles and every texture and sound handed out by the manager,
	 * including those kept by AssetsLoader, can no longer be used.
	 */
	public static void dispose(){
		skin.dispose();
		manager.dispose();
	}
}
