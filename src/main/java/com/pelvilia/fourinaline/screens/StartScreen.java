/*
 * Shows the main menu. show() builds a scene2d stage of mode, difficulty, rate, share and sound
 * buttons, and render() draws it each frame with the game title on a black strip over it. Picking
 * the two-player mode, or one of the three difficulty buttons that the computer-mode button
 * reveals, writes the choice into the static GameConfig. The screen then switches to a new
 * GameScreen, which reads that choice in its own show(). Back or Escape opens a yes/no dialog that
 * ends the app on yes. What show() builds is disposed in hide(), so each showing rebuilds it.
 */
package com.pelvilia.fourinaline.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.pelvilia.fourinaline.Assets;
import com.pelvilia.fourinaline.AssetsLoader;
import com.pelvilia.fourinaline.DataHandler;
import com.pelvilia.fourinaline.FourInALine;
import com.pelvilia.fourinaline.PrefsHandler;
import com.pelvilia.fourinaline.SoundHandler;
import com.pelvilia.fourinaline.game.GameConfig;
import com.pelvilia.fourinaline.screens.GameScreen.GAMEMODE;
import com.pelvilia.fourinaline.screens.GameScreen.GAME_DIFF;

public class StartScreen implements Screen {
    private static final float width_strip = 1f / 2f;
    /**
     * Read from DataHandler once, when the class loads, and used as ints for all layout below;
     * resize() does not change them.
     */
    private static final int width = DataHandler.width;
    private static final int height = DataHandler.height;
    private Stage stage;
    private ShapeRenderer shape;
    private Button brate, bshare;
    private Image bsound;

    /**
     * Set while the exit dialog is on the stage, so a held key does not open a new dialog every
     * frame.
     */
    private boolean isExitDialogVisible = false;
    BitmapFont bFont;
    private GlyphLayout title;
    private FreeTypeFontGenerator generator;
    private FreeTypeFontGenerator.FreeTypeFontParameter fontParameter;
    private TextButton vsAndroid, vsPlayer;
    private TextButton tbEasy, tbMed, tbHard;

    private FourInALine fial;
    private SpriteBatch batch;
    private AssetsLoader assetsLoader;

    public StartScreen(FourInALine game, SpriteBatch batch) {
        fial = game;
        this.batch = batch;
        assetsLoader = new AssetsLoader();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(DataHandler.backgroundColor.r, DataHandler.backgroundColor.g,
                DataHandler.backgroundColor.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The banner is hidden on every frame here, while GameScreen shows it on each of its
        // frames.
        if (FourInALine.actionResolver != null)
            FourInALine.actionResolver.showBanner(false);

        stage.draw();

        // isKeyPressed reports the key for as long as it is held, not once per press, which is why
        // the visibility flag gates the dialog.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            if (!isExitDialogVisible)
                exitDialog();
        }

        // black strip behind the title
        shape.begin(ShapeType.Filled);
        shape.setColor(Color.BLACK);
        // The strip's bottom is 1.5 title heights below the title's y and it is 2 title heights
        // tall, so it reaches half a title height above that y. With width 720, height 1280 and a
        // 40-pixel title, 0.2 * 720 = 144, so the strip runs from 1076 to 1156 and the title is
        // drawn at y 1136. It is drawn after the stage, so it covers any actor in that band.
        shape.rect(0, height - (width * 2) * 0.1f - title.height * 1.5f, width, title.height * 2f);
        shape.end();

        // The title is drawn last, on top of the strip, centred by its measured GlyphLayout width.
        batch.begin();
        bFont.draw(batch, DataHandler.gameTitle,
                width / 2f - title.width / 2, height - (width * 2) * 0.1f);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // false keeps the camera where it is instead of centring it on the new size.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void show() {
        // The stage shares the game's SpriteBatch and becomes the only input processor while this
        // screen shows.
        stage = new Stage(new ScreenViewport(), batch);
        Gdx.input.setInputProcessor(stage);
        shape = new ShapeRenderer();

        // The icon follows the saved preference each time the screen is shown; the click listener
        // below swaps it when the preference flips.
        if (PrefsHandler.isSoundOn())
            bsound = new Image(AssetsLoader.sound_on);
        else
            bsound = new Image(AssetsLoader.sound_off);

        generator = new FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
        fontParameter = new FreeTypeFontParameter();
        // Font size is one twelfth of the back-buffer width, e.g. 60 pixels on a 720-pixel-wide
        // screen.
        fontParameter.size = Math.round((Gdx.graphics.getWidth() / 12f));
        bFont = generator.generateFont(fontParameter);
        // The title's measured width and height drive the centring and the strip size in render().
        title = new GlyphLayout(bFont, DataHandler.gameTitle);
        // The generator can be released once the font is made; bFont itself lives until hide().
        generator.dispose();

        vsAndroid = new TextButton(DataHandler.vsAndroid, Assets.skin);
        vsAndroid.setSize(width * 0.7f, height * 0.1f);
        vsAndroid.setPosition(width / 2f - vsAndroid.getWidth() / 2, height * 0.6f);

        vsPlayer = new TextButton(DataHandler.vsPlayer, Assets.skin);
        vsPlayer.setSize(width * 0.7f, height * 0.1f);
        // vsAndroid's width is reused for this x, which lines the two buttons up since both have
        // the same size.
        vsPlayer.setPosition(width / 2f - vsAndroid.getWidth() / 2, height * 0.3f);

        tbEasy = new TextButton(DataHandler.easy, Assets.skin);
        tbEasy.setWidth(width / 4.0f);
        tbEasy.setHeight(height * 0.1f);

        // Each difficulty button is a quarter of the width wide and centred on the quarter, half
        // or three-quarter mark, with the outer two nudged 10 pixels outward to leave gaps. The
        // row sits at 0.45 of the height, between the two mode buttons.
        tbEasy.setPosition(width * 1 / 4.0f - tbEasy.getWidth() / 2 - 10, height * 0.45f);

        tbMed = new TextButton(DataHandler.med, Assets.skin);
        tbMed.setWidth(width / 4.0f);
        tbMed.setHeight(height * 0.1f);
        tbMed.setPosition(width * 2 / 4.0f - tbEasy.getWidth() / 2, height * 0.45f);

        tbHard = new TextButton(DataHandler.hard, Assets.skin);
        tbHard.setWidth(width / 4.0f);
        tbHard.setHeight(height * 0.1f);
        tbHard.setPosition(width * 3 / 4.0f - tbEasy.getWidth() / 2 + 10, height * 0.45f);

        brate = new Button(new TextureRegionDrawable(new TextureRegion(AssetsLoader.rate)), new TextureRegionDrawable(
                new TextureRegion(AssetsLoader.rate_pressed)));

        bshare = new Button(new TextureRegionDrawable(new TextureRegion(AssetsLoader.share)),
                new TextureRegionDrawable(new TextureRegion(AssetsLoader.share_pressed)));

        // The bottom row centres share, sound and rate on the 1/4, 2/4 and 3/4 marks at 0.1 of the
        // height, all offset by brate's size. The x products use int division, so with width 720,
        // 720 * 3 / 4 = 540.
        brate.setPosition(width * 3 / 4 - brate.getWidth() / 2, height * 0.1f - brate.getHeight() / 2);
        bshare.setPosition(width * 1 / 4 - brate.getWidth() / 2, height * 0.1f - brate.getHeight() / 2);
        bsound.setPosition(width * 2 / 4 - brate.getWidth() / 2, height * 0.1f - brate.getHeight() / 2);

        vsAndroid.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundHandler.playClick();
                // This only reveals the difficulty row; the game starts when a difficulty is
                // picked.
                toggleButtons(true);
            }
        });

        vsPlayer.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // GameConfig must be set before the GameScreen is created, since its show() reads
                // gameType, start and difficulty from it.
                GameConfig.start = true;
                GameConfig.gameType = GAMEMODE.VSPLAYER;
                SoundHandler.playClick();
                fial.setScreen(new GameScreen(fial, batch));
            }
        });
        brate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundHandler.playClick();
                FourInALine.actionResolver.showRate();
            }
        });
        bshare.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundHandler.playClick();
                FourInALine.actionResolver.shareApp();
            }
        });
        tbEasy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameConfig.difficulty = GAME_DIFF.EASY;
                // start = true makes the human move first against the computer; the three
                // difficulty buttons differ only in the difficulty they store.
                GameConfig.start = true;
                GameConfig.gameType = GAMEMODE.VSANDROID;
                SoundHandler.playClick();
                fial.setScreen(new GameScreen(fial, batch));
            }
        });
        tbMed.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameConfig.difficulty = GAME_DIFF.MEDIUM;
                GameConfig.start = true;
                GameConfig.gameType = GAMEMODE.VSANDROID;
                SoundHandler.playClick();
                fial.setScreen(new GameScreen(fial, batch));
            }
        });
        tbHard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameConfig.difficulty = GAME_DIFF.HARD;
                GameConfig.start = true;
                GameConfig.gameType = GAMEMODE.VSANDROID;
                SoundHandler.playClick();
                fial.setScreen(new GameScreen(fial, batch));
            }
        });
        bsound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The stored preference is flipped first and the icon replaced to match, so the
                // image shows the new setting.
                if (PrefsHandler.isSoundOn()) {
                    PrefsHandler.setSound(false);
                    bsound.setDrawable(new TextureRegionDrawable(new TextureRegion(AssetsLoader.sound_off)));
                } else {
                    PrefsHandler.setSound(true);
                    bsound.setDrawable(new TextureRegionDrawable(new TextureRegion(AssetsLoader.sound_on)));
                }
            }
        });
        stage.addActor(vsAndroid);
        stage.addActor(vsPlayer);
        stage.addActor(brate);
        stage.addActor(bshare);
        stage.addActor(bsound);
        stage.addActor(tbEasy);
        stage.addActor(tbMed);
        stage.addActor(tbHard);
        // The difficulty buttons start hidden, and hidden actors take no clicks, until vsAndroid
        // calls toggleButtons(true).
        toggleButtons(false);

    }

    private void toggleButtons(boolean state) {
        tbEasy.setVisible(state);
        tbMed.setVisible(state);
        tbHard.setVisible(state);
    }

    /**
     * Builds a yes/no dialog on the stage; its result() receives the object tied to the pressed
     * button, "1" for yes and "2" for no.
     */
    private void exitDialog() {

        isExitDialogVisible = true;
        Label l = new Label(DataHandler.quit, Assets.skin);
        l.setWrap(true);
        l.setAlignment(Align.center);
        Dialog dialog = new Dialog("", Assets.skin) {
            @Override
            protected void result(Object object) {
                // Yes removes the dialog and exits the app; no removes it and clears the flag, so
                // Back or Escape can open it again.
                if (object.toString().contentEquals("1")) {
                    remove();
                    Gdx.app.exit();
                } else {
                    remove();
                    isExitDialogVisible = false;
                }
            }
        };
        dialog.button(DataHandler.yes, "1");
        dialog.button(DataHandler.no, "2");
        dialog.getButtonTable().setScale(1.3f);
        dialog.getContentTable().padTop(30f);
        dialog.getContentTable().add(l).width(DataHandler.width * 0.8f).row();
        dialog.getButtonTable().pad(30f);
        dialog.show(stage);
    }

    @Override
    public void hide() {
        // show() builds these again, so hide() and show() must stay paired; the shared batch
        // passed to the stage is not disposed here.
        stage.dispose();
        shape.dispose();
        bFont.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
    }

}
