import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Utils {

  /**
   * Settings; index 1 turns vibration on, and it starts on.
   */
  public static boolean[] flags = new boolean[]{false, true};
  private static Random generator = new Random();
  /**
   * Style 0 is the small text on the map, style 1 the large battle popup.
   */
  private static final Font[] fonts = new Font[]{
    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE)
  };
  private static final int[] colors = new int[]{0xFFFFFF, 0xFFE000};

  /**
   * Uniform from min to max, both included.
   */
  public static int random(int min, int max) {
    return min + generator.nextInt(max - min + 1);
  }

  public static void drawText(Graphics graphics, String text, int x, int y, int style) {
    graphics.setFont(fonts[style]);
    graphics.setColor(colors[style]);
    graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
  }
}
