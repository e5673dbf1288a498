package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * A fixed-rate game loop. Input is sampled once per frame into static fields.
 */
public final class GameCanvas2 extends Canvas implements Runnable {
    public static int softLeftKey = -6;
    public static int softRightKey = -7;
    private static int frameMillis = 100;
    private static Screen currentScreen;
    public static short screenWidth;
    public static short screenHeight;
    public static short baseHeight;
    public static boolean paused;
    public static boolean quit;
    public static long frameStart;
    public static long frameElapsed;
    public static int frameCount;
    public static String statusText = null;
    public static int action;
    public static int pressedKey;
    public static int gameAction;
    public static int heldAction;
    private static boolean pointerDown;
    private static int pointerX;
    private static int pointerY;
    private static boolean dragging;
    private static int dragX;
    private static int dragY;
    private static int prevKey;
    private static int currentKey;
    public static short holdTicks;

    public GameCanvas2(MIDlet midlet) {
        try {
            // getGameAction throws IllegalArgumentException for invalid key codes, so both probes
            // are guarded and their results discarded.
            this.getGameAction(-6);
        } catch (Exception ignored) {
        }

        try {
            this.getGameAction(6);
        } catch (Exception ignored) {
        }

        // Height is recorded before full-screen mode. sizeChanged updates the size only while
        // screenHeight still equals this value.
        baseHeight = (short) this.getHeight();
        this.setFullScreenMode(true);
        screenWidth = (short) this.getWidth();
        screenHeight = (short) this.getHeight();
    }

    public final void run() {
        while (!quit) {
            frameCount++;
            // A frame that throws is logged and still waits out the frame time, and the loop goes
            // on to the next frame.
            try {
                frameStart = System.currentTimeMillis();
                action = 0;
                pressedKey = 0;
                gameAction = 0;
                heldAction = 0;
                // The key is taken and cleared at once, so each keyPressed produces input for one
                // frame, and a press that comes while the frame runs waits for the next one.
                // keyRepeated is empty, so holding a key does not repeat it.
                int key;
                synchronized (this) {
                    key = currentKey;
                    currentKey = 0;
                }
                // A differing key marks a fresh press and resets holdTicks.
                if (prevKey != key) {
                    prevKey = key;
                    pressedKey = this.mapKey(key);
                    holdTicks = 0;
                } else if (key != 0) {
                    holdTicks++;
                } else {
                    holdTicks = 0;
                }

                heldAction = this.mapKey(key);
                gameAction = this.mapKey(key);
                // action is non-zero only on the frame a new key was captured.
                if (pressedKey != 0) {
                    action = this.mapKey(key);
                } else {
                    action = 0;
                }

                prevKey = 0;
                if (currentScreen != null) {
                    currentScreen.update();
                }

                // A tap stays visible to exactly one update.
                if (pointerDown) {
                    pointerDown = false;
                }

                // While hidden, updates continue but nothing is painted.
                if (!paused) {
                    this.repaint();
                    this.serviceRepaints();
                }

                // Sleep for whatever is left of the frame budget
                frameElapsed = System.currentTimeMillis() - frameStart;
                // The frame budget is 100 ms (about 10 fps). A 30 ms frame sleeps 70 ms.
                if (frameElapsed < frameMillis) {
                    Text.sleep(frameMillis - frameElapsed);
                }

                // Measured again so frameElapsed includes the sleep.
                frameElapsed = System.currentTimeMillis() - frameStart;
            } catch (Exception e) {
                e.printStackTrace();
                Text.sleep(frameMillis);
            }
        }
    }

    public static void setScreen(Screen screen) {
        currentScreen = screen;
    }

    public final void sizeChanged(int width, int height) {
        super.sizeChanged(width, height);
        if (baseHeight == screenHeight) {
            screenHeight = (short) height;
            screenWidth = (short) width;
        }

    }

    public final void paint(Graphics g) {
        if (paused) {
            return;
        }
        if (currentScreen == null) {
            return;
        } else {
            currentScreen.render(g);
        }
    }

    /**
     * Key state is cleared on hide and show, so a key held across the switch does not stick.
     */
    public final void hideNotify() {
        paused = true;
        heldAction = 0;
        prevKey = 0;
        currentKey = 0;
    }

    public final void showNotify() {
        paused = false;
        heldAction = 0;
        prevKey = 0;
        currentKey = 0;
    }

    public final synchronized void keyPressed(int keyCode) {
        currentKey = keyCode;
    }

    // Maps a key code to a game action; the soft keys map to 98 and 99
    private int mapKey(int keyCode) {
        if (keyCode == 0) {
            return 0;
        } else if (keyCode == softRightKey) {
            return 0x62;
        } else if (keyCode == softLeftKey) {
            return 0x63;
        } else {
            return this.getGameAction(keyCode);
        }
    }

    public final void keyReleased(int keyCode) {
        // The frame takes the key and clears it, so a key released before the next frame still
        // counts once.
    }

    public final void keyRepeated(int i) {
    }

    public final void pointerPressed(int x, int y) {
        pointerDown = true;
        pointerX = x;
        pointerY = y;
    }

    public final void pointerReleased(int x, int y) {
        pointerDown = false;
        dragging = false;
    }

    public final void pointerDragged(int x, int y) {
        if (!dragging) {
            dragging = true;
        }

        dragX = x;
        dragY = y;
    }
}
