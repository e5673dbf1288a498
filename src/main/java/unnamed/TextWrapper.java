/*
 * Splits text into lines that fit a pixel width for a given Font. Null text or a null font gives
 * an empty array.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper {
  
  //美化游戏文本显示
	/**
	 * 等宽换行，文字美化显示工具
	 * @param text 输入的文字
	 * @param width 需要换行的宽度
	 * @param font UI设定的字体
	 * @return 生成的文本数组
	 */
  public static final String[] wrapText(String text, int width, Font font)
  {
    Vector result = new Vector();
    if ((text != null) && (font != null))
    {
      int i = 0;
      boolean foundLinebreak = false;
      int textLength = text.length();
      while (i < textLength)
      {
        int j = 0;
        do
        {
          if(text.charAt(i + j) == '\n') { foundLinebreak = true; break; }
          j++;
          if ((j + i >= textLength)) { break; }
          if (text.charAt(i + j) == '\n') { foundLinebreak = true; break; }
        }
        while (font.substringWidth(text, i, j + 1) < width);
        if ((textLength - i) > j) { j = i + j; } else { j = textLength; }
        String line = text.substring(i, j);
        // The newline itself is skipped. For example, "ab\ncd" in a wide box gives "ab" and "cd".
        if (foundLinebreak == true) { j++; foundLinebreak = false; }
        result.addElement(line);
        i = j;
      }
    }
    String[] lines = new String[result.size()];
    result.copyInto(lines);
    return lines;
  }
}
