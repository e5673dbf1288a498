/*
 * Holds the UI fonts, colour tables and spacing, all set once when the class loads. gradientColors
 * feeds MessageBox's focused background, and accentColors feeds LabeledField's value text.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Theme {
    public static final Font smallFont;
    public static final Font defaultFont;
    public static final Font systemFont;
    public static final Font boldSmallFont;
    public static final Font boldLargeFont;
    private static Font headFont;
    public static final Font menuFont;
    public static final Font messageFont;
    public static final int[] gradientColors;
    public static final int[] accentColors;
    public static byte padding;
    public static byte gapSize;
    public static final byte rowHeight;

    static {
        // getFont(face, style, size) takes face 0 for system, style 0 plain or 1 bold, and size 8
        // small, 0 medium or 16 large. defaultFont and systemFont request the same font.
        smallFont = Font.getFont(0, 0, 8);
        defaultFont = Font.getFont(0, 0, 0);
        systemFont = Font.getFont(0, 0, 0);
        boldSmallFont = Font.getFont(0, 1, 8);
        boldLargeFont = Font.getFont(0, 1, 16);
        headFont = systemFont;
        menuFont = defaultFont;
        // The dialogs' text (MessageBox) is in the small font, as the screens' lists are.
        messageFont = smallFont;
        int[] gc = new int[4];
        gc[0] = 1197672;
        gc[1] = 2171169;
        gc[2] = 9157837;
        gc[3] = 12933246;
        int[] color1 = new int[4];
        color1[0] = 14086142;
        color1[1] = 13027014;
        color1[2] = 14873594;
        color1[3] = 16573678;
        int[] color2 = new int[4];
        color2[0] = 1730198;
        color2[1] = 5197647;
        color2[2] = 7325942;
        color2[3] = 15164039;
        int[] color3 = new int[4];
        color3[0] = 7390199;
        color3[1] = 9605778;
        color3[2] = 12642815;
        color3[3] = 16485804;
        int[] color4 = new int[4];
        color4[0] = 12049393;
        color4[1] = 16692513;
        color4[2] = 16773577;
        color4[3] = 16639983;
        int[] color5 = new int[4];
        color5[0] = 1657708;
        color5[1] = 2368291;
        color5[2] = 16309383;
        color5[3] = 16035017;
        int[] color6 = new int[4];
        color6[0] = 8535;
        color6[2] = 8535;
        color6[3] = 7929894;
        int[] color7 = new int[4];
        color7[0] = 10868211;
        color7[1] = 10066329;
        color7[2] = 8535;
        color7[3] = 7929894;
        int[] color8 = new int[4];
        color8[0] = 3113913;
        color8[1] = 6447714;
        color8[2] = 2396354;
        color8[3] = 10168646;
        gradientColors = gc;
        accentColors = color6;
        padding = 10;
        gapSize = 4;
        // Reads the canvas height at class load, so the canvas must be built before Theme is first
        // used. Before that, screenHeight is 0 and padding becomes 2.
        if (GameCanvas2.screenHeight < 240) {
            padding = 2;
        }

        // Row height is 5 plus the medium system font's height plus padding, so a 16 px font gives
        // 31, or 23 on screens under 240 px tall.
        rowHeight = (byte) ((byte) (5 + headFont.getHeight()) + padding);
    }
}
