/*
 * Draws a 3x2 picture of six colours through the box-and-frame method, once plain and once
 * mirrored, onto a black 12x2 image. It then checks the copy and its mirror pixel by pixel.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SpriteTest {

  private static final int[][] BOXES = {{0, 0, 3, 2}};
  /**
   * Frame 0 puts the box 2 pixels left of x; frame 1 is its mirrored twin.
   */
  private static final int[][][] FRAMES = {{{0, -2, 0, 1}}, {{0, 2, 0, -1}}};
  private static final int[][][] SEQUENCES = {{{1, 0}}, {{1, 1}}};

  private static int[] drawn(Sprite sprite, int sequence, int step) {
    Image canvas = Image.createImage(12, 2);
    Graphics graphics = canvas.getGraphics();
    graphics.setColor(0);
    graphics.fillRect(0, 0, 12, 2);
    // With x at 6, frame 0 puts the 3-wide box at 6-2 = 4, covering pixels 4 to 6. Frame 1 mirrors
    // it with its left edge at 6+2-3 = 5, covering pixels 5 to 7, the mirror of 4 to 6 across
    // twelve pixels (11-4 = 7).
    sprite.draw(graphics, BOXES, FRAMES, SEQUENCES, (byte) sequence, (byte) step, 6, 0);
    int[] pixels = new int[24];
    canvas.getRGB(pixels, 0, 12, 0, 0, 12, 2);
    return pixels;
  }

  @Test
  public void mirroredPartIsTheMirrorImageOfItsTwin() {
    Phone.display();
    int[] colors = {0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0x00FFFF, 0xFF00FF};
    int[] source = new int[6];
    for (int i = 0; i < 6; i++) {
      // Full alpha keeps every colour opaque, so it reads back unchanged.
      source[i] = 0xFF000000 | colors[i];
    }
    // The box is cut from the whole image, so the frames this constructor makes play no part here.
    Sprite sprite = new Sprite(Image.createRGBImage(source, 3, 2, false));
    int[] plain = drawn(sprite, 0, 0);
    int[] mirrored = drawn(sprite, 1, 0);
    for (int y = 0; y < 2; y++) {
      for (int i = 0; i < 3; i++) {
        assertEquals(source[y * 3 + i] & 0xFFFFFF, plain[y * 12 + 4 + i] & 0xFFFFFF);
      }
      for (int x = 0; x < 12; x++) {
        assertEquals("x " + x, plain[y * 12 + x] & 0xFFFFFF, mirrored[y * 12 + 11 - x] & 0xFFFFFF);
      }
    }
    // A negative step draws nothing, even for a sequence that does not exist.
    int[] none = drawn(sprite, 4, -1);
    for (int i = 0; i < none.length; i++) {
      assertEquals(0, none[i] & 0xFFFFFF);
    }
  }
}
