/*
 * Shows a startup sequence on a full-screen canvas: a scaled cover image with a logo, then an
 * optional sound prompt, then a frame-by-frame logo animation, and finally hands control to an
 * EventListener. The static setters supply the paths, screen size and key codes, and they must run
 * before the constructor, because loadImages reads them. showSplash makes the canvas current and
 * starts run on a new thread. run moves state from 1 to 2 or 3 and steps frameIndex through
 * frameTable. paint draws what the current state calls for, while keyPressed and pointerPressed
 * move state 2 on to 3. At the last frame, run frees every resource, calls listener.nextFrame and
 * sets the static musicFinished flag.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SplashCanvas extends Canvas implements Runnable {
    /**
     * The cover is scaled to coverX by coverY in loadImages. It stays null when the cover fails to
     * load, and drawCover then draws a placeholder box instead.
     */
    private Image coverImage = null;
    private Image keyOkImage = null;
    private Image keyCancelImage = null;
    private Image soundTextImage = null;
    private Image soundBackImage = null;
    private Image logo51Image = null;
    private Image logo52Image = null;
    private Image backImage = null;
    /**
     * Six slots loaded from logo0.png to logo5.png, except slots 3 and 4, which come from
     * labelPath1 and labelPath2 and fall back to a drawn placeholder. The first value of each lane
     * pair in frameTable picks a slot.
     */
    private Image[] logoImages = null;
    private Display display = null;
    /**
     * Called once the last animation row has played. While it is null, the splash stays on its
     * last frame and shows a debug alert.
     */
    public EventListener listener = null;
    private static String coverPath = "";
    private static String labelPath1 = "";
    private static String labelPath2 = "";
    /**
     * 0 until the constructor finishes, 1 while the cover shows, 2 while the sound prompt waits
     * for a key, 3 while the animation plays.
     */
    private byte state = 0;
    /**
     * When true, run skips the sound prompt and goes from the cover straight to the animation, so
     * the music is never started.
     */
    public boolean ready = false;
    /**
     * Loop flag for run. It is cleared only when the last frame is reached and a listener is set.
     */
    private boolean running = false;
    private String midiPath = "/xjoy/xjoy.mid";
    private String resourceDir = "/xjoy/";
    /**
     * Static, so isMusicFinished can be read without the instance. It is set only after
     * listener.nextFrame returns.
     */
    private static boolean musicFinished = false;
    private Player player;
    /**
     * Compared in keyPressed. pointerPressed also reaches them through the two bottom corner hot
     * spots.
     */
    private static int selectKey = 0;
    private static int cancelKey = 0;
    /**
     * Every layout calculation and the cover scaling read these values rather than the canvas
     * size.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * The width and height the cover is scaled to, not a position; drawCover centers the cover
     * with them.
     */
    private int coverX = 0;
    private int coverY = 0;
    /**
     * The per-row delay in ms. Its value is copied into frameTable when the constructor builds the
     * table, so changing it later does not alter the table.
     */
    private int frameDelay = 50;
    /**
     * The current frameTable row. Only run advances it, and drawFrame reads it.
     */
    private int frameIndex = 0;
    /**
     * X offsets of the three lanes inside the 176-pixel-wide area that drawFrame centers on the
     * screen.
     */
    private int[] laneOffsets = {35, 88, 140};
    private int[] yOffsets;
    /**
     * Phase codes for logo slot 5. The first three pick which image drawFrame shows; the fourth
     * matches no branch, so that lane draws nothing in that row.
     */
    private int[] typeCodes;
    private int[][] frameTable;

    /**
     * labelPath1 and labelPath2 are image paths for logo slots 3 and 4. If one fails to load, a
     * drawn placeholder takes its place.
     */
    public static void setLabels(String coverPath, String labelPath1, String labelPath2) {
        SplashCanvas.coverPath = coverPath;
        SplashCanvas.labelPath1 = labelPath1;
        SplashCanvas.labelPath2 = labelPath2;
    }

    /**
     * Stored statically and read by keyPressed on each key event.
     */
    public static void setKeys(int selectKey, int cancelKey) {
        SplashCanvas.selectKey = selectKey;
        SplashCanvas.cancelKey = cancelKey;
    }

    /**
     * Must be set before the constructor, since loadImages computes the cover size from these
     * values.
     */
    public static void setScreenSize(int screenWidth, int screenHeight) {
        SplashCanvas.screenWidth = screenWidth;
        SplashCanvas.screenHeight = screenHeight;
    }

    /**
     * A null display throws before any image or player is loaded. Images are loaded before the
     * player, and state becomes 1 only after both.
     */
    public SplashCanvas(Display display) {
        // Vertical offsets added to offsetY + 100 for ordinary logos. For example, yOffsets[6] =
        // 2 draws at offsetY + 102.
        this.yOffsets = new int[]{16, 14, 5, 1, -3, -2, 2};
        // typeCodes are paired only with slot 5 or an empty lane (-1). drawFrame compares them for
        // equality and never adds them to a y position. In the table, -1 leaves a lane empty, slot
        // 5 cycles its phases one row at a time, and any other slot takes a y offset. For example,
        // the row {-1, typeCodes[0], 5, typeCodes[1], 5, typeCodes[0]} leaves lane 0 empty, draws
        // slot 5 centered in lane 1 and draws logo51 in lane 2.
        this.typeCodes = new int[]{18, 15, -2, 0};
        // each row: logo index and offset for three lanes, then the frame delay in ms
        this.frameTable = new int[][]{{2, this.yOffsets[6], 0, this.yOffsets[6], 1, this.yOffsets[6], 1500}, {2, this.yOffsets[2], 0, this.yOffsets[2], 1, this.yOffsets[2], this.frameDelay}, {2, this.yOffsets[1], 0, this.yOffsets[1], 1, this.yOffsets[1], this.frameDelay}, {2, this.yOffsets[0], 0, this.yOffsets[0], 1, this.yOffsets[0], this.frameDelay, 2}, {-1, this.typeCodes[0], -1, this.typeCodes[0], -1, this.typeCodes[0], this.frameDelay}, {-1, this.typeCodes[0], 5, this.typeCodes[0], -1, this.typeCodes[0], this.frameDelay}, {-1, this.typeCodes[0], 5, this.typeCodes[1], -1, this.typeCodes[0], this.frameDelay}, {-1, this.typeCodes[0], 5, this.typeCodes[2], -1, this.typeCodes[0], this.frameDelay}, {-1, this.typeCodes[0], 5, this.typeCodes[3], -1, this.typeCodes[0], this.frameDelay}, {-1, this.typeCodes[0], 5, this.typeCodes[0], -1, this.typeCodes[0], this.frameDelay}, {-1, this.typeCodes[0], 5, this.typeCodes[1], 5, this.typeCodes[0], this.frameDelay, 1}, {-1, this.typeCodes[0], 5, this.typeCodes[2], 5, this.typeCodes[1], this.frameDelay}, {5, this.typeCodes[0], 5, this.typeCodes[3], 5, this.typeCodes[2], this.frameDelay}, {5, this.typeCodes[1], 5, this.typeCodes[0], 5, this.typeCodes[3], this.frameDelay}, {5, this.typeCodes[2], 5, this.typeCodes[1], 5, this.typeCodes[0], this.frameDelay}, {5, this.typeCodes[3], 5, this.typeCodes[2], 5, this.typeCodes[1], this.frameDelay}, {5, this.typeCodes[0], 5, this.typeCodes[3], 5, this.typeCodes[2], this.frameDelay}, {5, this.typeCodes[1], 5, this.typeCodes[0], 5, this.typeCodes[3], this.frameDelay}, {5, this.typeCodes[2], 5, this.typeCodes[1], 5, this.typeCodes[0], this.frameDelay}, {5, this.typeCodes[3], 5, this.typeCodes[2], 5, this.typeCodes[1], this.frameDelay}, {5, this.typeCodes[0], 5, this.typeCodes[3], 5, this.typeCodes[2], this.frameDelay}, {5, this.typeCodes[1], 5, this.typeCodes[0], 5, this.typeCodes[3], this.frameDelay}, {5, this.typeCodes[2], 5, this.typeCodes[1], 5, this.typeCodes[0], this.frameDelay}, {5, this.typeCodes[3], 5, this.typeCodes[2], 5, this.typeCodes[1], this.frameDelay}, {5, this.typeCodes[0], 5, this.typeCodes[3], 5, this.typeCodes[2], this.frameDelay}, {5, this.typeCodes[1], 5, this.typeCodes[0], 5, this.typeCodes[3], this.frameDelay}, {5, this.typeCodes[2], 2, this.yOffsets[0], 5, this.typeCodes[0], this.frameDelay}, {5, this.typeCodes[3], 2, this.yOffsets[1], 5, this.typeCodes[1], this.frameDelay}, {5, this.typeCodes[0], 2, this.yOffsets[2], 5, this.typeCodes[2], this.frameDelay}, {5, this.typeCodes[1], 2, this.yOffsets[3], 5, this.typeCodes[3], this.frameDelay}, {5, this.typeCodes[2], 2, this.yOffsets[4], 5, this.typeCodes[0], this.frameDelay}, {5, this.typeCodes[3], 2, this.yOffsets[5], 5, this.typeCodes[1], this.frameDelay}, {5, this.typeCodes[0], 2, this.yOffsets[6], 5, this.typeCodes[2], this.frameDelay}, {5, this.typeCodes[1], 2, this.yOffsets[6], 5, this.typeCodes[3], this.frameDelay}, {5, this.typeCodes[2], 2, this.yOffsets[6], 5, this.typeCodes[0], this.frameDelay}, {5, this.typeCodes[3], 2, this.yOffsets[6], 5, this.typeCodes[1], this.frameDelay}, {5, this.typeCodes[0], 2, this.yOffsets[6], 5, this.typeCodes[2], this.frameDelay}, {5, this.typeCodes[1], 2, this.yOffsets[6], 5, this.typeCodes[3], this.frameDelay}, {3, this.yOffsets[0], 2, this.yOffsets[6], 5, this.typeCodes[2], this.frameDelay}, {3, this.yOffsets[1], 2, this.yOffsets[6], 5, this.typeCodes[3], this.frameDelay}, {3, this.yOffsets[2], 2, this.yOffsets[6], 5, this.typeCodes[0], this.frameDelay}, {3, this.yOffsets[3], 2, this.yOffsets[6], 5, this.typeCodes[1], this.frameDelay}, {3, this.yOffsets[4], 2, this.yOffsets[6], 5, this.typeCodes[2], this.frameDelay}, {3, this.yOffsets[5], 2, this.yOffsets[6], 5, this.typeCodes[3], this.frameDelay}, {3, this.yOffsets[6], 2, this.yOffsets[6], 5, this.typeCodes[0], this.frameDelay}, {3, this.yOffsets[6], 2, this.yOffsets[6], 5, this.typeCodes[1], this.frameDelay}, {3, this.yOffsets[6], 2, this.yOffsets[6], 5, this.typeCodes[2], this.frameDelay}, {3, this.yOffsets[6], 2, this.yOffsets[6], 5, this.typeCodes[3], this.frameDelay}, {4, this.yOffsets[0], 2, this.yOffsets[6], 3, this.yOffsets[6], this.frameDelay}, {4, this.yOffsets[1], 2, this.yOffsets[6], 3, this.yOffsets[6], this.frameDelay}, {4, this.yOffsets[2], 2, this.yOffsets[6], 3, this.yOffsets[6], this.frameDelay}, {4, this.yOffsets[6], 2, this.yOffsets[6], 3, this.yOffsets[6], this.frameDelay}, {4, this.yOffsets[3], 2, this.yOffsets[6], 3, this.yOffsets[6], this.frameDelay}, {4, this.yOffsets[4], 2, this.yOffsets[6], 3, this.yOffsets[6], this.frameDelay}, {4, this.yOffsets[5], 2, this.yOffsets[6], 3, this.yOffsets[6], this.frameDelay}, {4, this.yOffsets[6], 2, this.yOffsets[6], 3, this.yOffsets[6], 1000}};
        if (display == null) {
            throw new NullPointerException("Display为空!!!");
        } else {
            // Layout does not read the canvas size after full-screen mode; it uses screenWidth and
            // screenHeight from setScreenSize.
            this.setFullScreenMode(true);
            this.display = display;
            this.loadImages();
            this.initPlayer();
            this.state = 1;
        }
    }

    /**
     * The canvas becomes current before the thread starts. Each call starts another thread running
     * run.
     */
    public final void showSplash() {
        this.display.setCurrent(this);
        new Thread(this).start();
    }

    /**
     * Clears the whole screen with color 0 and sets the clip, then draws by state: the cover in
     * states 1 and 2, with the sound prompt on top in state 2, and the animation in state 3. State
     * 0 leaves the screen cleared.
     */
    public final synchronized void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setClip(0, 0, screenWidth, screenHeight);
        switch (this.state) {
            case 1:
            case 2:
                this.drawCover(g);
                if (this.state == 2) {
                    this.drawSoundPanel(g);
                }
                break;
            case 3:
                this.drawFrame(g);
        }

    }

    /**
     * Lays out the prompt from the bottom edge. The text is drawn top-centered (anchor 17) 45
     * pixels above the bottom. A strip of soundBack tiles sits 3 pixels below the text. The OK and
     * cancel images are anchored to the bottom-left and bottom-right corners (anchors 36 and 40).
     */
    private void drawSoundPanel(Graphics g) {
        int y = screenHeight - 45;
        g.drawImage(this.soundTextImage, screenWidth >> 1, y, 17);
        y += this.soundTextImage.getHeight() + 3;
        int tileWidth = this.soundBackImage.getWidth();

        // Using screenWidth / tileWidth + 1 tiles covers any remainder. With a 240-pixel screen
        // and 50-pixel tiles, 5 tiles span 250 pixels and the last one is clipped.
        for (int tile = 0; tile < screenWidth / tileWidth + 1; ++tile) {
            g.drawImage(this.soundBackImage, tileWidth * tile, y, 20);
        }

        // These corners match the 24-by-24 squares that pointerPressed treats as select and
        // cancel.
        g.drawImage(this.keyOkImage, 0, screenHeight, 36);
        g.drawImage(this.keyCancelImage, screenWidth, screenHeight, 40);
    }

    /**
     * Centers the cover horizontally and within the top half of the screen. On a 240x320 screen,
     * coverX is 160 and coverY is 110, so the cover lands at 40, 25. Logo slot 2 is centered in
     * the lower half, above a 50-pixel strip: with a 30-pixel-high logo, logoY = 160 + (160 - 50 -
     * 30) / 2 = 200.
     */
    private void drawCover(Graphics g) {
        int logoY = (screenHeight >> 1) + ((screenHeight >> 1) - 50 - this.logoImages[2].getHeight() >> 1);
        if (this.coverImage != null) {
            g.drawImage(this.coverImage, screenWidth - this.coverX >> 1, (screenHeight >> 1) - this.coverY >> 1, 20);
        } else {
            // Without a cover, a 150x95 box is drawn 10 pixels below the top of a centered 176x208
            // area, with two lines of text centered inside it.
            g.setColor(16711680);
            g.fillRect(screenWidth - 150 >> 1, 10 + (screenHeight - 208 >> 1), 150, 95);
            g.setColor(0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("此处显示", screenWidth - g.getFont().stringWidth("此处显示") >> 1, 10 + (screenHeight - 208 >> 1) + (95 - g.getFont().getHeight() * 2 >> 1), 20);
            g.drawString("游戏缩略图", screenWidth - g.getFont().stringWidth("游戏缩略图") >> 1, 10 + (screenHeight - 208 >> 1) + (95 - g.getFont().getHeight() * 2 >> 1) + g.getFont().getHeight(), 20);
        }

        g.drawImage(this.logoImages[2], screenWidth - this.logoImages[2].getWidth() >> 1, logoY, 20);
    }

    /**
     * Acts only in state 2. The select key starts the music and the animation; the cancel key
     * starts the animation silently. Other keys, and any key in other states, are ignored. If both
     * codes are equal, the select branch wins.
     */
    public final void keyPressed(int keyCode) {
        if (this.state == 2) {
            if (keyCode == selectKey) {
                this.state = 3;

                // A player that failed to load is null: the animation then goes on silently.
                if (this.player != null) {
                    try {
                        this.player.start();
                    } catch (MediaException e) {
                        e.printStackTrace();
                    }
                }
            } else if (keyCode == cancelKey) {
                this.state = 3;
            }
        }
    }

    /**
     * Realizes and prefetches the MIDI player at construction, so keyPressed can start it at once.
     * A loop count of 1 plays the tune once, and VolumeControl level 100 is the top of its range.
     * IOException and MediaException are only printed.
     */
    private void initPlayer() {

        try {
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream(this.midiPath), "audio/midi");
            this.player.realize();
            this.player.prefetch();
            this.player.setLoopCount(1);
            ((VolumeControl) ((Controllable) this.player).getControl("VolumeControl")).setLevel(100);
        } catch (IOException e) {
            System.out.println("Acme调试" + e.toString());
        } catch (MediaException e) {
            System.out.println("Acme调试" + e.toString());
        }
    }

    /**
     * In state 2, a tap in the bottom-left 24x24 square acts as the select key and a tap in the
     * bottom-right square acts as the cancel key. Both edges of each square are inclusive.
     */
    public final void pointerPressed(int x, int y) {
        if (this.state == 2) {
            if (x >= 0 && x <= 24 && y >= screenHeight - 24 && y <= screenHeight) {
                this.keyPressed(selectKey);
            } else {
                if (x >= screenWidth - 24 && x <= screenWidth && y >= screenHeight - 24 && y <= screenHeight) {
                    this.keyPressed(cancelKey);
                }

            }
        }
    }

    /**
     * Stops and closes the player and drops every image reference. drawFrame checks logoImages and
     * backImage for null, so a later repaint still paints; paint and this method hold the canvas's
     * lock, so a paint under way finishes before the images go.
     */
    private synchronized void releaseResources() {
        if (this.player != null) {
            try {
                this.player.stop();
                this.player.close();
            } catch (MediaException e) {
                e.printStackTrace();
            }

            this.player = null;
        }

        this.keyOkImage = null;
        this.keyCancelImage = null;
        this.backImage = null;
        for (int index = 0; index < this.logoImages.length; ++index) {
            this.logoImages[index] = null;
        }

        this.logoImages = null;
        this.coverImage = null;
        this.logo51Image = null;
        this.logo52Image = null;
        this.soundBackImage = null;
        this.soundTextImage = null;
    }

    /**
     * The loop skips slots 3 and 4. They are filled after the cover is scaled, from the label
     * paths, with placeholder kinds 1 and 2.
     */
    private void loadImages() {
        Image cover = loadImage(coverPath, 0);
        this.keyOkImage = loadImage(this.resourceDir + "keyOk.png", 0);
        this.keyCancelImage = loadImage(this.resourceDir + "keyCancel.png", 0);
        this.backImage = loadImage(this.resourceDir + "back.png", 0);
        this.logoImages = new Image[6];

        for (int index = 0; index < this.logoImages.length; ++index) {
            if (index != 3 && index != 4) {
                String path = this.resourceDir + "logo" + index + ".png";
                this.logoImages[index] = loadImage(path, 0);
            }
        }

        // coverX removes 40 pixels for each full 100 of width. coverY starts from the smaller
        // screen side, removes 40 for each full 150, takes 3/5 of the result and subtracts 10. For
        // 240x320: coverX = 240 - 80 = 160, and coverY = (240 - 40) / 5 * 3 - 10 = 110.
        this.coverX = screenWidth - 40 * (screenWidth / 100);
        this.coverY = (((screenWidth >= screenHeight ? screenHeight : screenWidth) - 40 * ((screenWidth >= screenHeight ? screenHeight : screenWidth) / 150)) / 5 * 3) - 10;
        // The cover is scaled only when it loaded. Otherwise coverImage stays null and drawCover
        // draws its placeholder box.
        if (cover != null) {
            this.coverImage = scaleImage(cover, this.coverX, this.coverY);
        }

        this.logoImages[3] = loadImage(labelPath1, 1);
        this.logoImages[4] = loadImage(labelPath2, 2);
        this.logo51Image = loadImage(this.resourceDir + "logo51.png", 0);
        this.logo52Image = loadImage(this.resourceDir + "logo52.png", 0);
        this.soundBackImage = loadImage(this.resourceDir + "soundBack.png", 0);
        this.soundTextImage = loadImage(this.resourceDir + "soundText.png", 0);
    }

    // kind 0 only logs a failed load; other kinds return a drawn placeholder instead
    private static Image loadImage(String path, int kind) {
        Image image = null;

        try {
            image = Image.createImage(path);
        } catch (IOException e) {
            if (kind == 0) {
                System.out.println(e.toString() + "\t加载" + path + "图片出现IO错误");
            } else {
                // The placeholder is a 45x45 mutable image filled with one color. It is labelled
                // Cp for kind 1 and Sp for any other nonzero kind, centered using the width of
                // "AB" as a two-letter measure.
                image = Image.createImage(45, 45);
                Graphics graphics = image.getGraphics();
                graphics.setFont(Font.getFont(0, 0, 8));
                graphics.setColor(16711680);
                graphics.fillRect(0, 0, 45, 45);
                graphics.setColor(0);
                graphics.drawString(kind == 1 ? "Cp" : "Sp", 45 - graphics.getFont().stringWidth("AB") >> 1, 45 - graphics.getFont().getHeight() >> 1, 20);
            }
        }

        return image;
    }

    /**
     * Nearest-neighbour scaling: destination pixel (column, row) copies source pixel (column *
     * sourceWidth / width, row * sourceHeight / height), with integer division. Scaling a 320-wide
     * source to 160 maps column 10 to source column 20. The result keeps alpha, because
     * createImage passes true for processAlpha.
     */
    private static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] scaled = new int[width * height];
        int[] pixels = getPixels(source);

        for (int row = 0; row < height; ++row) {
            for (int column = 0; column < width; ++column) {
                // row * sourceHeight / height is divided before it is multiplied by sourceWidth,
                // so it always selects the start of a whole source row.
                scaled[column + row * width] = pixels[column * sourceWidth / width + row * sourceHeight / height * sourceWidth];
            }
        }

        return createImage(scaled, width, height);
    }

    private static Image createImage(int[] rgb, int width, int height) {
        return Image.createRGBImage(rgb, width, height, true);
    }

    /**
     * Reads the image as ARGB ints, row by row with a scanlength equal to the width, which is the
     * layout scaleImage indexes.
     */
    private static int[] getPixels(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /**
     * Each pass requests a repaint, then sleeps or advances according to state, until running is
     * cleared.
     */
    public final void run() {
        this.running = true;

        try {
            while (this.running) {
                long startTime = System.currentTimeMillis();
                this.repaint();
                long elapsed = 0L;
                switch (this.state) {
                    case 1:
                        // State 1 holds the cover for a flat 1500 ms, however long the repaint
                        // request took.
                        startTime = System.currentTimeMillis();
                        Thread.sleep(1500L);
                        this.state = this.ready ? (byte) 3 : 2;
                        break;
                    case 2:
                        // State 2 keeps a period of about 100 ms by subtracting the time since the
                        // pass began. A pass that already took longer does not sleep.
                        if ((elapsed = System.currentTimeMillis() - startTime) < 100L) {
                            Thread.sleep(100L - elapsed);
                        }
                        break;
                    case 3:
                        // Column 6 of the current row gives its delay: 1500 ms for the first row
                        // and 1000 ms for the last. The row is repainted before frameIndex moves
                        // on.
                        if ((elapsed = System.currentTimeMillis() - startTime) < this.frameTable[this.frameIndex][6]) {
                            Thread.sleep(this.frameTable[this.frameIndex][6] - elapsed);
                        }

                        if (this.frameIndex < this.frameTable.length - 1) {
                            ++this.frameIndex;
                        } else {
                            System.out.println("播放完毕");
                            if (this.listener != null) {
                                // running is cleared first, so the loop ends after this pass. The
                                // images and player are released before nextFrame runs, and
                                // musicFinished becomes true only after nextFrame returns.
                                this.running = false;
                                this.releaseResources();
                                boolean handled = this.listener.nextFrame();
                                musicFinished = true;
                                // If nextFrame returns true, the loop ends here. If it returns
                                // false, the debug alert is shown and the loop still ends, because
                                // running is already false.
                                if (handled) {
                                    break;
                                }
                            }

                            // Without a listener, running stays true, so the last row repeats
                            // every 1000 ms and this call comes each time. showDebugAlert replaces
                            // the display only when an Alert is not already current.
                            this.showDebugAlert();
                        }
                }
            }

        } catch (InterruptedException e) {
            // An interrupt ends the loop and leaves state and frameIndex as they were.
            e.printStackTrace();
        }
    }

    /**
     * Stays false until the listener's nextFrame has returned after the last frame, and nothing
     * here resets it.
     */
    public static boolean isMusicFinished() {
        return musicFinished;
    }

    private void showDebugAlert() {
        if (!(this.display.getCurrent() instanceof Alert)) {
            Alert alert = new Alert("调试信息", "请在实现EventListener接口的类中的nextFrame()方法实现具体的界面切换代码", null, AlertType.ERROR);
            // A timeout of -2 (Alert.FOREVER) keeps the alert up until the user dismisses it.
            alert.setTimeout(-2);
            this.display.setCurrent(alert);
        }
    }

    /**
     * Draws the animation on a 176x208 area centered on the screen. On 240x320, offsetX is 32 and
     * offsetY is 56, so lane 1 sits at x 120. The back image is centered with anchor 3 when it is
     * present.
     */
    private void drawFrame(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (this.backImage != null) {
            g.drawImage(this.backImage, screenWidth >> 1, screenHeight >> 1, 3);
        }

        int offsetX = screenWidth - 176 >> 1;
        int offsetY = screenHeight - 208 >> 1;
        if (this.logoImages != null) {
            for (int lane = 0; lane < 3; ++lane) {
                if (this.frameTable[this.frameIndex][lane * 2] != -1) {
                    int laneX = offsetX + this.laneOffsets[lane];
                    // Slot 3 always draws in lane 0's column and slot 4 in lane 2's column,
                    // whichever lane holds them.
                    if (this.frameTable[this.frameIndex][lane * 2] == 3) {
                        laneX = offsetX + this.laneOffsets[0];
                    } else if (this.frameTable[this.frameIndex][lane * 2] == 4) {
                        laneX = offsetX + this.laneOffsets[2];
                    }

                    // Slot 5 reads its second value as a phase. typeCodes[0] draws logo51
                    // top-centered at offsetY + 73, typeCodes[1] draws logo slot 5 centered at
                    // offsetY + 100, typeCodes[2] draws logo52 at offsetY + 72, and typeCodes[3]
                    // draws nothing.
                    if (this.frameTable[this.frameIndex][lane * 2] == 5) {
                        // logo51 and logo52 shift one pixel left in lanes 1 and 2 only.
                        int[] nudges = new int[]{0, -1, -1};
                        if (this.frameTable[this.frameIndex][lane * 2 + 1] == this.typeCodes[0]) {
                            g.drawImage(this.logo51Image, laneX + nudges[lane], offsetY + 73, 17);
                        } else if (this.frameTable[this.frameIndex][lane * 2 + 1] == this.typeCodes[1]) {
                            g.drawImage(this.logoImages[this.frameTable[this.frameIndex][lane * 2]], laneX, offsetY + 100, 3);
                        } else if (this.frameTable[this.frameIndex][lane * 2 + 1] == this.typeCodes[2]) {
                            g.drawImage(this.logo52Image, laneX + nudges[lane], offsetY + 72, 17);
                        }
                    } else {
                        // Other slots are centered (anchor 3) at offsetY + 100 plus the row's
                        // offset. With offsetY 56 and yOffsets[0] = 16, the logo's centre lands at
                        // y 172.
                        g.drawImage(this.logoImages[this.frameTable[this.frameIndex][lane * 2]], laneX, offsetY + 100 + this.frameTable[this.frameIndex][lane * 2 + 1], 3);
                    }
                }
            }
        }

    }
}
