import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map of 24-pixel tiles, its units and sprites, the cursor the player acts with, and the loop
 * that runs them and the battle scene.
 */
public final class Game extends Canvas implements Runnable {

  public int width;
  public int height;
  /**
   * The x where the battle ground's two halves meet.
   */
  public int offsetX;
  /**
   * Both set to the time in ms at the start of every tick.
   */
  public long clock;
  public long currentTime;
  public int mapWidth = 7;
  public int mapHeight = 7;
  /**
   * Indexed by terrain: 0 grass, 1 road, 2 forest, 3 mountain, 4 water. Water costs more than any
   * move budget.
   */
  public static byte[] terrainMoveCost = new byte[]{1, 1, 2, 3, 100};
  public static byte[] terrainDefenseBonus = new byte[]{0, 0, 10, 15, 0};
  private static final int[] terrainColors = new int[]{0x58A838, 0xC8B070, 0x286828, 0x887868, 0x60B8F0};
  /**
   * Terrain by row, map[y][x].
   */
  public byte[][] map = {
    {0, 0, 1, 1, 1, 0, 0},
    {0, 2, 1, 0, 1, 2, 0},
    {0, 0, 1, 4, 1, 0, 3},
    {3, 0, 0, 4, 0, 0, 0},
    {0, 0, 1, 4, 1, 0, 3},
    {0, 2, 1, 0, 1, 2, 0},
    {0, 0, 1, 1, 1, 0, 0}
  };
  /**
   * The starting units, each {type, side, tileX, tileY}; they take the personal names 13 on.
   */
  private static final byte[][] startUnits = {
    {0, 0, 1, 0}, {1, 0, 0, 1}, {2, 0, 1, 2}, {3, 0, 0, 3}, {4, 0, 1, 4}, {5, 0, 0, 5}, {11, 0, 1, 6},
    {6, 1, 5, 0}, {7, 1, 6, 1}, {8, 1, 5, 2}, {9, 1, 6, 3}, {10, 1, 5, 4}, {1, 1, 6, 5}, {11, 1, 5, 6}
  };
  /**
   * Living units and graves (type 12) alike.
   */
  public Vector units = new Vector();
  public Vector sprites = new Vector();
  /**
   * Team of each side.
   */
  public byte[] teams = new byte[]{0, 1};
  public byte[] slotCounts = new byte[2];
  public Unit[][] slotUnits = new Unit[2][4];
  /**
   * The side to play is turn % 2.
   */
  public byte turn;
  /**
   * [x][y]: 1..126 reachable, 127 attack range or target, 0 unmarked.
   */
  public byte[][] pathGrid;
  public Image dustImage;
  private Image[] unitSheets;
  private Display display;
  public int cursorX;
  public int cursorY;
  /**
   * 0 cursor, 1 unit selected with its area shown, 2 unit moving, 3 targets shown.
   */
  public byte phase;
  public Unit selected;
  public Unit target;
  public Unit[] targets;
  /**
   * The running side of the battle scene, or null on the map.
   */
  public Player battle;
  private Player attackScene;
  private Player defenceScene;
  private int attackerHealth;
  private int targetHealth;

  public Game(Display display) throws Exception {
    this.display = display;
    this.width = getWidth();
    this.height = getHeight();
    this.offsetX = this.width / 2;
    this.unitSheets = new Image[]{Image.createImage("/unit0.png"), Image.createImage("/unit1.png")};
    this.dustImage = Image.createImage("/dust.png");
    this.pathGrid = new byte[this.mapWidth][this.mapHeight];
    Unit.initTables(this);
    for (int i = 0; i < startUnits.length; i++) {
      byte[] start = startUnits[i];
      Unit.create(start[0], start[1], start[2], start[3], (byte) (13 + i));
    }
  }

  public byte terrainAt(int x, int y) {
    return this.map[y][x];
  }

  /**
   * Layer 0 finds living units, layer 1 graves.
   */
  public Unit unitAt(int x, int y, byte layer) {
    for (int i = 0; i < this.units.size(); i++) {
      Unit unit = (Unit) this.units.elementAt(i);
      if (unit.tileX == x && unit.tileY == y && (unit.type == 12) == (layer == 1)) {
        return unit;
      }
    }
    return null;
  }

  /**
   * Row `type` of the side's sheet: six 24-pixel frames.
   */
  public Image getUnitImage(byte side, byte type) {
    return Image.createImage(this.unitSheets[side], 0, type * 24, 144, 24, 0);
  }

  /**
   * A sprite on an image strip of n frames, moving by (moveX, moveY) each tick and removed after
   * duration ms.
   */
  public Sprite spawnEffect(Image image, int x, int y, int moveX, int moveY, int n, int duration) {
    Sprite sprite = new Sprite();
    sprite.cutFrames(image, n, 0, image.getWidth() / n, image.getHeight());
    sprite.setPosition(x, y);
    sprite.moveX = moveX;
    sprite.moveY = moveY;
    sprite.endTime = this.currentTime + duration;
    sprite.visible = true;
    addSprite(sprite);
    return sprite;
  }

  public void addSprite(Sprite sprite) {
    this.sprites.addElement(sprite);
  }

  /**
   * The hit stop: the game thread sleeps.
   */
  public void pause(int ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
    }
  }

  public void run() {
    while (true) {
      tick();
      repaint();
      pause(50);
    }
  }

  public synchronized void tick() {
    this.clock = System.currentTimeMillis();
    this.currentTime = this.clock;
    if (this.battle != null) {
      this.battle.update();
      if (this.battle.finished) {
        endStrike();
      }
    } else {
      for (int i = 0; i < this.units.size(); i++) {
        ((Unit) this.units.elementAt(i)).update();
      }
      if (this.phase == 2 && this.selected.state == 0) {
        showTargets();
      }
    }
    for (int i = this.sprites.size() - 1; i >= 0; i--) {
      Sprite sprite = (Sprite) this.sprites.elementAt(i);
      sprite.setPosition(sprite.posX + sprite.moveX, sprite.posY + sprite.moveY);
      if (sprite.endTime != 0 && this.currentTime >= sprite.endTime) {
        this.sprites.removeElementAt(i);
      }
    }
  }

  protected synchronized void keyPressed(int keyCode) {
    if (this.battle != null || this.phase == 2) {
      return;
    }
    if (keyCode == KEY_NUM0) {
      endAction();
      this.turn++;
      return;
    }
    switch (getGameAction(keyCode)) {
      case UP:
        this.cursorY = Math.max(this.cursorY - 1, 0);
        break;
      case DOWN:
        this.cursorY = Math.min(this.cursorY + 1, this.mapHeight - 1);
        break;
      case LEFT:
        this.cursorX = Math.max(this.cursorX - 1, 0);
        break;
      case RIGHT:
        this.cursorX = Math.min(this.cursorX + 1, this.mapWidth - 1);
        break;
      case FIRE:
        try {
          fire();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }

  private void fire() throws Exception {
    Unit unit = unitAt(this.cursorX, this.cursorY, (byte) 0);
    if (this.phase == 0) {
      // Only a unit of the side to play can be selected.
      if (unit != null && unit.side == this.turn % 2) {
        clearGrid();
        unit.markMoveArea(this.pathGrid);
        this.selected = unit;
        this.phase = 1;
      }
    } else if (this.phase == 1) {
      byte value = this.pathGrid[this.cursorX][this.cursorY];
      if (value > 0 && value < 127 && (unit == null || unit == this.selected)) {
        // buildPath climbs the fill values, so the 127s of the attack range are cleared first.
        clearGrid();
        this.selected.markReachable(this.pathGrid);
        this.selected.startMove(this.cursorX, this.cursorY, true, false);
        clearGrid();
        this.phase = 2;
      } else {
        endAction();
      }
    } else if (this.phase == 3) {
      for (int i = 0; i < this.targets.length; i++) {
        if (this.targets[i] == unit) {
          startBattle(this.selected, unit);
          return;
        }
      }
      endAction();
    }
  }

  /**
   * Once the moved unit stands: a side 0 type 1 looks for damaged allies, every other unit for
   * enemies.
   */
  private void showTargets() {
    byte mode = 0;
    if (this.selected.side == 0 && this.selected.type == 1) {
      mode = 2;
    }
    this.targets = this.selected.findTargets(this.selected.tileX, this.selected.tileY, mode);
    clearGrid();
    if (this.targets.length == 0) {
      endAction();
      return;
    }
    for (int i = 0; i < this.targets.length; i++) {
      this.pathGrid[this.targets[i].tileX][this.targets[i].tileY] = 127;
    }
    this.phase = 3;
  }

  public void startBattle(Unit attacker, Unit target) throws Exception {
    this.selected = attacker;
    this.target = target;
    this.attackerHealth = attacker.health;
    this.targetHealth = target.health;
    this.attackScene = new Player(this, attacker, null, this.display);
    this.defenceScene = new Player(this, target, this.attackScene, this.display);
    this.attackScene.partner = this.defenceScene;
    attacker.attack(target);
    this.defenceScene.targetValue = (byte) target.health;
    this.attackScene.start();
    this.battle = this.attackScene;
  }

  /**
   * After the attack, a living enemy target that can reach the attacker strikes back; after the
   * last strike the map returns.
   */
  private void endStrike() {
    Unit attacker = this.selected;
    if (this.battle == this.attackScene && this.target.health > 0
        && this.teams[this.target.side] != this.teams[attacker.side]
        && !(this.target.side == 0 && this.target.type == 1)
        && this.target.canAttackAt(attacker.tileX, attacker.tileY)) {
      this.target.attack(attacker);
      this.attackScene.targetValue = (byte) attacker.health;
      this.defenceScene.start();
      this.battle = this.defenceScene;
      return;
    }
    this.battle = null;
    this.sprites.removeAllElements();
    if (attacker.health < this.attackerHealth) {
      attacker.startFlash(1000);
    }
    if (this.target.health < this.targetHealth) {
      this.target.startFlash(1000);
    }
    attacker.levelUp();
    bury(attacker);
    bury(this.target);
    endAction();
  }

  private void bury(Unit unit) {
    if (unit.health == 0) {
      unit.die();
      unit.remove();
      Unit.create((byte) 12, unit.side, unit.tileX, unit.tileY, (byte) -1);
    }
  }

  private void endAction() {
    clearGrid();
    this.selected = null;
    this.targets = null;
    this.phase = 0;
  }

  private void clearGrid() {
    for (int x = 0; x < this.mapWidth; x++) {
      for (int y = 0; y < this.mapHeight; y++) {
        this.pathGrid[x][y] = 0;
      }
    }
  }

  protected synchronized void paint(Graphics graphics) {
    if (this.battle != null) {
      this.battle.paint(graphics, 0, 0);
    } else {
      graphics.setColor(0);
      graphics.fillRect(0, 0, this.width, this.height);
      for (int x = 0; x < this.mapWidth; x++) {
        for (int y = 0; y < this.mapHeight; y++) {
          graphics.setColor(terrainColors[terrainAt(x, y)]);
          graphics.fillRect(x * 24, y * 24, 24, 24);
        }
      }
      for (int i = 0; i < this.units.size(); i++) {
        Unit unit = (Unit) this.units.elementAt(i);
        unit.draw(graphics, 0, 0);
        unit.drawHealth(graphics, 0, 0);
      }
      // The marked area is outlined over the units, so targets show too.
      for (int x = 0; x < this.mapWidth; x++) {
        for (int y = 0; y < this.mapHeight; y++) {
          if (this.pathGrid[x][y] > 0) {
            graphics.setColor(this.pathGrid[x][y] == 127 ? 0xFF00FF : 0x80FFFF);
            graphics.drawRect(x * 24 + 2, y * 24 + 2, 19, 19);
          }
        }
      }
      graphics.setColor(0xFFFF00);
      graphics.drawRect(this.cursorX * 24, this.cursorY * 24, 23, 23);
    }
    for (int i = 0; i < this.sprites.size(); i++) {
      Sprite sprite = (Sprite) this.sprites.elementAt(i);
      if (sprite.visible) {
        sprite.draw(graphics, 0, 0);
      }
    }
  }
}
