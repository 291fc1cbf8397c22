import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A picture cut into equal frames side by side, or a line of text. The game loop moves each sprite
 * it holds by moveX, moveY every tick and drops it once endTime has passed.
 */
public class Sprite {

  public short posX;
  public short posY;
  public int width;
  public int height;
  public boolean visible;
  public int moveX;
  public int moveY;
  /**
   * Time in ms after which the game loop removes the sprite; 0 keeps it until the sprites are
   * cleared.
   */
  public long endTime;
  public String text;
  private byte style;
  private Image image;
  private Image[] frames;
  /**
   * Images loaded with sharing on, by name, so a second sprite of the same name reuses the first
   * image.
   */
  private static Hashtable shared = new Hashtable();

  /**
   * No picture yet: a text sprite, or one whose frames are cut by cutFrames.
   */
  Sprite() {
  }

  /**
   * A strip of square frames, each as wide as the image is high, e.g. a 144x24 unit row gives six
   * frames.
   */
  public Sprite(Image image) {
    cutFrames(image, image.getWidth() / image.getHeight(), 0, image.getHeight(), image.getHeight());
  }

  public Sprite(String name, byte frames, boolean share) throws Exception {
    Image image = load(name, share);
    cutFrames(image, frames, 0, image.getWidth() / frames, image.getHeight());
  }

  /**
   * Frames of frameWidth x frameHeight from the image's left edge, with gap pixels between
   * neighbours.
   */
  public Sprite(String name, byte frames, byte gap, byte frameWidth, byte frameHeight, boolean share) throws Exception {
    cutFrames(load(name, share), frames, gap, frameWidth, frameHeight);
  }

  private static Image load(String name, boolean share) throws Exception {
    Image image = (Image) shared.get(name);
    if (image == null) {
      image = Image.createImage("/" + name + ".png");
      if (share) {
        shared.put(name, image);
      }
    }
    return image;
  }

  /**
   * Sets the frame size and cuts count frames out of the image; the whole image is kept for the
   * boxes of the battle figures.
   */
  final void cutFrames(Image image, int count, int gap, int frameWidth, int frameHeight) {
    this.image = image;
    this.width = frameWidth;
    this.height = frameHeight;
    this.frames = new Image[count];
    for (int i = 0; i < count; i++) {
      this.frames[i] = Image.createImage(image, i * (frameWidth + gap), 0, frameWidth, frameHeight, 0);
    }
  }

  public static Sprite createText(String text, int moveX, int moveY, byte style) {
    Sprite sprite = new Sprite();
    sprite.text = text;
    sprite.style = style;
    sprite.moveX = moveX;
    sprite.moveY = moveY;
    return sprite;
  }

  public final void setPosition(int x, int y) {
    this.posX = (short) x;
    this.posY = (short) y;
  }

  public final void drawLayer(Graphics graphics, int layer, int x, int y, int anchor) {
    graphics.drawImage(this.frames[layer], x, y, anchor);
  }

  /**
   * As drawLayer, offset by the sprite's position, e.g. by the map view.
   */
  public final void drawFrame(Graphics graphics, int frame, int x, int y, int anchor) {
    drawLayer(graphics, frame, this.posX + x, this.posY + y, anchor);
  }

  public void draw(Graphics graphics, int x, int y) {
    if (this.text != null) {
      Utils.drawText(graphics, this.text, this.posX + x, this.posY + y, this.style);
    } else {
      drawFrame(graphics, 0, x, y, 20);
    }
  }

  /**
   * Draws step `step` of sequence `sequence`: each row {box, dx, dy, sign} of its frame puts the
   * rectangle boxes[box] with its top-left corner at (x + dx, y + dy), or with sign -1 mirrored and
   * its top-right corner there. A negative step draws nothing.
   */
  public final void draw(Graphics graphics, int[][] boxes, int[][][] frames, int[][][] sequences, byte sequence, byte step, int x, int y) {
    if (step < 0) {
      return;
    }
    int[][] parts = frames[sequences[sequence][step][1]];
    for (int i = 0; i < parts.length; i++) {
      int[] part = parts[i];
      int[] box = boxes[part[0]];
      // The mirrored box's left edge is worked out here rather than anchored right, which the
      // emulator places a pixel off.
      if (part[3] < 0) {
        graphics.drawRegion(this.image, box[0], box[1], box[2], box[3],
            javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, x + part[1] - box[2], y + part[2], 20);
      } else {
        graphics.drawRegion(this.image, box[0], box[1], box[2], box[3],
            javax.microedition.lcdui.game.Sprite.TRANS_NONE, x + part[1], y + part[2], 20);
      }
    }
  }
}
