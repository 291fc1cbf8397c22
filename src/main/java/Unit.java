/*
 * Models one map unit: its per-type stat tables, its level-scaled combat values, the grids that
 * mark where it can move and strike, and its animated walk from tile to tile. initTables must run
 * before create, because the constructor reads game and setLevel reads terrainTables. Combat
 * combines an attack roll, terrain pairings, status modifiers and tile defense; attack returns the
 * damage and adds experience, which levelUp spends. For movement, spreadReach and markRange fill a
 * byte grid, then startMove stores a tile path that update walks pixel by pixel until the unit is
 * idle again.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Unit extends Sprite {

  /**
   * Doubled in update (12 * 2 = 24, one tile) to place dust at posY + 24, the tile's lower edge;
   * drawHealth draws the health text at drawOffset - 7, i.e. 5 pixels below posY.
   */
  public static byte drawOffset = 12;
  public static byte baseSpeed;
  /**
   * Pixels moved per update call. update only snaps to a tile when posX and posY equal step * 24
   * exactly, so the value must divide 24; with 6 a tile takes 4 updates.
   */
  public static byte moveSpeed;
  public static Game game;
  public String name;
  public short level;
  public int experience;
  /**
   * Holds short[2] tile pairs; element 0 is the tile the move starts from, so walking begins at
   * pathIndex 1.
   */
  public Vector path;
  public short pathIndex;
  public long lastAnimTime;
  public byte type;
  public byte side;
  public short tileX;
  public short tileY;
  public int targetX;
  public int targetY;
  public int minAttack;
  public int maxAttack;
  public int armor;
  public int health;
  public int range;
  /**
   * Set to 1 while walking and back to 0 on arrival; 2 is set by die and drawn with frame 5; 4
   * hides the unit and blocks canAttackAt; 3 hides the health text.
   */
  public byte state;
  /**
   * While walking: 0 down, 1 up, 2 right, 3 left; when idle it alternates 3 and 4.
   */
  public byte frame;
  public byte[] buffer;
  public byte terrainType;
  public byte[] terrainRow;
  public byte statusFlags;
  public short statBonus;
  public short attackMod;
  public short terrainMod;
  public boolean flashing;
  public boolean blinkVisible = true;
  public int flashDuration;
  public long flashStart;
  public byte animationPhase;
  public byte turnMarker;
  public int moveTimer;
  /**
   * When set, this unit tells the leader to move onto its tile at each tile boundary and spawns no
   * dust of its own.
   */
  public Unit leader;
  public int slotIndex;
  public int buildCost;
  public int nameIndex;
  /**
   * These per-type tables are indexed by type 0..12, and initTables replaces them.
   */
  public static byte[] moveRanges = new byte[13];
  public static byte[][] attackBases = new byte[13][2];
  public static byte[] defenseBases = new byte[13];
  public static byte[] attackRanges = new byte[13];
  public static byte[] minRanges = new byte[13];
  public static short[] costs = new short[13];
  public static byte[] captureRates = new byte[13];
  public static final short[] abilityMasks;
  public static byte[][] terrainTables;
  /**
   * Filled from Strings entries 75..101; setLevel uses names[nameIndex] when nameIndex is not
   * negative, and names[type] otherwise.
   */
  public static String[] names = new String[27];

  static {
    for (int i = 0; i < 27; i++) {
      names[i] = Strings.get(75 + i);
    }
    abilityMasks = new short[13];
    baseSpeed = 6;
    moveSpeed = baseSpeed;
  }

  /**
   * Pixel position is tile * 24, e.g. tile (3, 2) gives (72, 48); setLevel(0) then loads the
   * level-0 stats, and add controls registration in game.units.
   */
  private Unit(byte type, byte side, int tileX, int tileY, boolean add, byte nameIndex) {
    super(game.getUnitImage(side, type));
    this.type = type;
    this.state = 0;
    this.buffer = new byte[2];
    this.tileX = (short) tileX;
    this.tileY = (short) tileY;
    this.nameIndex = nameIndex;
    setPosition(tileX * 24, tileY * 24);
    setLevel((byte) 0);
    if (add) {
      game.units.addElement(this);
    }
  }

  /**
   * Each level adds 2 to both ends of the attack roll and to armor, e.g. type 0 at level 3 gets
   * 51, 56 and 14.
   */
  public final void setLevel(byte newLevel) {
    this.level = newLevel;
    this.terrainRow = terrainTables[this.type];
    this.terrainType = this.terrainRow[0];
    this.minAttack = attackBases[this.type][0] + newLevel * 2;
    this.maxAttack = attackBases[this.type][1] + newLevel * 2;
    this.armor = defenseBases[this.type] + newLevel * 2;
    if (this.nameIndex > -1) {
      this.name = names[this.nameIndex];
    } else {
      this.name = names[this.type];
    }
    this.range = captureRates[this.type];
  }

  /**
   * update flips blinkVisible on every call until game.currentTime - flashStart reaches duration,
   * and drawUnitFrame shifts the image 2 pixels left or right to match.
   */
  public final void startFlash(int duration) {
    this.flashing = true;
    this.flashStart = game.currentTime;
    this.flashDuration = duration;
  }

  /**
   * Always registers the new unit in game.units.
   */
  public static Unit create(byte type, byte side, int tileX, int tileY, byte nameIndex) {
    return spawn(type, side, tileX, tileY, true, nameIndex);
  }

  private static Unit spawn(byte type, byte side, int tileX, int tileY, boolean add, byte nameIndex) {
    Unit unit = new Unit(type, side, tileX, tileY, add, nameIndex);
    unit.side = side;
    unit.health = 100;
    unit.buildCost = costs[type];
    // Type 11 units are also recorded per side; slotIndex is the count before the increment, so
    // the first one on side 1 gets slot 0 and the count becomes 1.
    if (type == 11) {
      unit.slotIndex = game.slotCounts[side];
      game.slotUnits[side][unit.slotIndex] = unit;
      game.slotCounts[side]++;
    }
    return unit;
  }

  public final void remove() {
    game.units.removeElement(this);
  }

  public final int getMatchupBonus(Unit other) {
    return computeMatchupBonus(other);
  }

  /**
   * Starts from this unit's attackMod (status-derived) and adds 15 or subtracts 15 for
   * terrain pairings: 0 beats 1, 1 beats 3, 3 beats 6, 6 beats 0, and 1 loses to 0 and 3 loses to
   * 1 by the same rule.
   */
  private int computeMatchupBonus(Unit other) {
    int bonus = this.attackMod;
    switch (this.terrainType) {
      default:
        break;
      case 0:
        if (other.terrainType == 1) {
          bonus += 15;
          break;
        } else if (other.terrainType == 6) {
          bonus -= 15;
        }
        break;
      case 1:
        if (other.terrainType == 3) {
          bonus += 15;
          break;
        } else if (other.terrainType == 0) {
          bonus -= 15;
        }
        break;
      case 3:
        if (other.terrainType == 6) {
          bonus += 15;
          break;
        } else if (other.terrainType == 1) {
          bonus -= 15;
        }
        break;
      case 6:
        if (other.terrainType == 0) {
          bonus += 15;
          break;
        } else if (other.terrainType == 3) {
          bonus -= 15;
        }
        break;
    }
    // Type 3 attacking type 7 gets a further 15 on top of any terrain pairing.
    if (this.type == 3 && other.type == 7) {
      bonus += 15;
    }
    return bonus;
  }

  public final int getTerrainDefense() {
    return calcTerrainDefense(this.tileX, this.tileY);
  }

  /**
   * Adds the status-derived terrainMod (-10 under flag 1) to Game.terrainDefenseBonus for the
   * terrain at (x, y).
   */
  private int calcTerrainDefense(int x, int y) {
    byte terrain = game.terrainAt(x, y);
    return this.terrainMod + Game.terrainDefenseBonus[terrain];
  }

  /**
   * Damage is (roll + matchup - target armor - target tile defense) scaled by the attacker's
   * health percent. For example, roll 48, bonus 15, armor 9, defense 2 at health 80 gives 52 * 80
   * / 100 = 41, then it is clamped to 0..target.health.
   */
  public final int attack(Unit target) {
    int damage;
    if ((damage = (Utils.random(this.minAttack, this.maxAttack) + getMatchupBonus(target)
            - (target.armor + target.getTerrainDefense())) * this.health / 100) < 0) {
      damage = 0;
    } else if (damage > target.health) {
      damage = target.health;
    }
    // Side 0 type 1 heals by 50, capped at 100, and reports the amount healed. A target at 70
    // reaches 120 and is capped, returning 100 - 70 = 30; a target at 40 returns 50.
    if (this.side == 0 && this.type == 1) {
      target.health += 50;
      if (target.health > 100) {
        damage = 100 - (target.health - 50);
        target.health = 100;
      } else {
        damage = 50;
      }
    } else {
      target.health -= damage;
    }
    // Experience grows by the target's attack and armor total times damage; e.g. a level-0 type 0
    // target (45 + 50 + 8 = 103) hit for 41 adds 4223.
    this.experience += target.totalStats() * damage;
    return damage;
  }

  private int totalStats() {
    return this.minAttack + this.maxAttack + this.armor;
  }

  /**
   * Integer math; a level-0 type 0 unit costs 103 * 200 / 3 = 6866.
   */
  private int upgradeCost() {
    return totalStats() * 200 / 3;
  }

  public final boolean levelUp() {
    // Caps the level at 9; levelling keeps the experience left over after the cost is paid.
    if (this.level < 9) {
      int cost = upgradeCost();
      if (this.experience >= cost) {
        this.experience -= cost;
        setLevel((byte) (this.level + 1));
        return true;
      }
    }
    return false;
  }

  /**
   * True only for a living unit outside state 4, whose type has minimum range 1, at Manhattan
   * distance exactly 1; diagonal tiles give distance 2 and fail.
   */
  public final boolean canAttackAt(int x, int y) {
    return (this.state != 4 && this.health > 0
            && (Math.abs(this.tileX - x) + Math.abs(this.tileY - y)) == 1
            && minRanges[this.type] == 1);
  }

  /**
   * OR-ing makes repeated statuses harmless; status 1 also stores the current turn.
   */
  public final void addStatus(byte status) {
    this.statusFlags |= status;
    recomputeStats();
    if (status == 1) {
      this.turnMarker = game.turn;
    }
  }

  /**
   * Rebuilds modifiers from the flags alone, so repeated calls give the same result: flag 1 is -10
   * to both, flag 2 is +10 to attackMod.
   */
  public final void recomputeStats() {
    this.statBonus = 0;
    this.attackMod = 0;
    this.terrainMod = 0;
    if ((this.statusFlags & 1) != 0) {
      this.attackMod -= 10;
      this.terrainMod -= 10;
    }
    if ((this.statusFlags & 2) != 0) {
      this.attackMod += 10;
    }
  }

  /**
   * Moves instantly by setting the tile and pixel fields; path and state are left as they are.
   */
  public final void placeAt(int x, int y) {
    this.tileX = (short) x;
    this.tileY = (short) y;
    this.posX = (short) (x * 24);
    this.posY = (short) (y * 24);
  }

  /**
   * Sums this unit's attack and armor values, its matchup bonus against the target and its tile
   * defense at (x, y), then scales by health; e.g. 103 + 15 + 2 at health 50 gives 60.
   */
  public final int estimateDamage(int x, int y, Unit target) {
    return (this.minAttack + this.maxAttack + this.armor + computeMatchupBonus(target)
            + calcTerrainDefense(x, y)) * this.health / 100;
  }

  /**
   * The box is clipped to the map, then Manhattan distances are filtered. Type 3 (range 2..2)
   * marks only the 8 tiles at distance exactly 2.
   */
  public final void markRange(byte[][] grid, int x, int y) {
    byte minRange = minRanges[this.type];
    byte maxRange = attackRanges[this.type];
    int minX;
    if ((minX = x - maxRange) < 0) {
      minX = 0;
    }
    int minY;
    if ((minY = y - maxRange) < 0) {
      minY = 0;
    }
    int maxX;
    if ((maxX = x + maxRange) >= game.mapWidth) {
      maxX = game.mapWidth - 1;
    }
    int maxY;
    if ((maxY = y + maxRange) >= game.mapHeight) {
      maxY = game.mapHeight - 1;
    }
    int gx = minX;
    while (gx <= maxX) {
      int gy = minY;
      while (gy <= maxY) {
        int dist;
        if ((dist = Math.abs(gx - x) + Math.abs(gy - y)) >= minRange
                && dist <= maxRange && grid[gx][gy] <= 0) {
          grid[gx][gy] = 127;
        }
        gy++;
      }
      gx++;
    }
  }

  /**
   * Units with ability 512 mark strike range from their current tile only. Others first fill
   * reachable tiles, then mark strike range around each one; cells already at 127 are not used as
   * sources.
   */
  public final void markMoveArea(byte[][] grid) {
    if (hasAbility((short) 512)) {
      markRange(grid, this.tileX, this.tileY);
      return;
    }
    markReachable(grid);
    int x = 0;
    while (x < game.mapWidth) {
      int y = 0;
      while (y < game.mapHeight) {
        if (grid[x][y] > 0 && grid[x][y] != 127) {
          markRange(grid, x, y);
        }
        y++;
      }
      x++;
    }
  }

  public final Unit[] findTargets(int x, int y, byte mode) {
    return collectTargets(x, y, minRanges[this.type], attackRanges[this.type], mode);
  }

  /**
   * Mode 0 collects units whose team differs from this unit's team and whose side is below 2, mode
   * 1 collects whatever game.unitAt returns for mode 1, and mode 2 collects allied units below 100
   * health. Results come column by column, x first.
   */
  private Unit[] collectTargets(int x, int y, int minRange, int maxRange, byte mode) {
    Vector vector = new Vector();
    int minX;
    if ((minX = x - maxRange) < 0) {
      minX = 0;
    }
    int minY;
    if ((minY = y - maxRange) < 0) {
      minY = 0;
    }
    int maxX;
    if ((maxX = x + maxRange) >= game.mapWidth) {
      maxX = game.mapWidth - 1;
    }
    int maxY;
    if ((maxY = y + maxRange) >= game.mapHeight) {
      maxY = game.mapHeight - 1;
    }
    int tx = minX;
    while (tx <= maxX) {
      int ty = minY;
      while (ty <= maxY) {
        int dist;
        if ((dist = Math.abs(tx - x) + Math.abs(ty - y)) >= minRange && dist <= maxRange) {
          if (mode == 0) {
            Unit target;
            if (((target = game.unitAt(tx, ty, (byte) 0)) != null
                && game.teams[target.side] != game.teams[this.side]
                && target.side < 2)) {
              vector.addElement(target);
            }
          } else if (mode == 1) {
            Unit target;
            if ((target = game.unitAt(tx, ty, (byte) 1)) != null) {
              vector.addElement(target);
            }
          } else if (mode == 2) {
            Unit target;
            if (((target = game.unitAt(tx, ty, (byte) 0)) != null && target.health < 100
                && game.teams[target.side] == game.teams[this.side])) {
              vector.addElement(target);
            }
          }
        }
        ty++;
      }
      tx++;
    }
    Unit[] targets = new Unit[vector.size()];
    vector.copyInto(targets);
    return targets;
  }

  public final void moveTo(int x, int y, boolean direct) {
    startMove(x, y, direct, false);
  }

  /**
   * With pathfind the path comes from buildPath, so game.pathGrid must already hold values leading
   * back to the start. Otherwise an L-shaped path is built, x first: from (2, 3) to (4, 1) it
   * gives (2, 3), (3, 3), (4, 3), (4, 2), (4, 1).
   */
  public final void startMove(int x, int y, boolean pathfind, boolean avoidOccupied) {
    if (pathfind) {
      this.path = buildPath(this.tileX, this.tileY, x, y);
    } else {
      // The target tile is taken: use the first free orthogonal neighbour instead
      if (avoidOccupied && game.unitAt(x, y, (byte) 0) != null) {
        int nx;
        search:
        for (nx = x - 1; nx <= x + 1; nx++) {
          int ny = y - 1;
          while (ny <= y + 1) {
            if (!(nx == x && ny == y) && nx != x && ny != y) {
              ny++;
            } else {
              if (game.unitAt(nx, ny, (byte) 0) == null) {
                x = nx;
                y = ny;
                break search;
              }
              ny++;
            }
          }
        }
      }
      this.path = new Vector();
      short[] start = new short[2];
      start[0] = this.tileX;
      start[1] = this.tileY;
      this.path.addElement(start);
      short pathX = this.tileX;
      int xDiff;
      if ((xDiff = Math.abs(x - this.tileX)) > 0) {
        int step = (x - this.tileX) / xDiff;
        int i = 0;
        while (i < xDiff) {
          pathX += step;
          short[] tile = new short[2];
          tile[0] = pathX;
          tile[1] = this.tileY;
          this.path.addElement(tile);
          i++;
        }
      }
      short pathY = this.tileY;
      int yDiff;
      if ((yDiff = Math.abs(y - this.tileY)) > 0) {
        int step = (y - this.tileY) / yDiff;
        int i = 0;
        while (i < yDiff) {
          pathY += step;
          short[] tile = new short[2];
          tile[0] = pathX;
          tile[1] = pathY;
          this.path.addElement(tile);
          i++;
        }
      }
    }
    // pathIndex starts at 1 because element 0 is the current tile; state 1 hands the walk to
    // update.
    this.targetX = x;
    this.targetY = y;
    this.pathIndex = 1;
    this.state = 1;
  }

  // Walks back from (x, y) along the highest neighbouring path-grid value until the start tile is reached
  public final Vector buildPath(int startX, int startY, int x, int y) {
    Vector vector = null;
    short[] tile = new short[2];
    tile[0] = (short) x;
    tile[1] = (short) y;
    // Recursion ends at the start tile, so the path is built start-first.
    if (startX == x && startY == y) {
      vector = new Vector();
      vector.addElement(tile);
      return vector;
    }
    byte up = 0;
    byte down = 0;
    byte left = 0;
    byte right = 0;
    if (y > 0) {
      up = game.pathGrid[x][y - 1];
    }
    if (y < game.mapHeight - 1) {
      down = game.pathGrid[x][y + 1];
    }
    if (x > 0) {
      left = game.pathGrid[x - 1][y];
    }
    if (x < game.mapWidth - 1) {
      right = game.pathGrid[x + 1][y];
    }
    int max;
    if ((max = Math.max(Math.max(up, down), Math.max(left, right))) == up) {
      vector = buildPath(startX, startY, x, y - 1);
    } else if (max == down) {
      vector = buildPath(startX, startY, x, y + 1);
    } else if (max == left) {
      vector = buildPath(startX, startY, x - 1, y);
    } else if (max == right) {
      vector = buildPath(startX, startY, x + 1, y);
    }
    vector.addElement(tile);
    return vector;
  }

  public final void markReachable(byte[][] grid) {
    // Starts with the type's move range plus statBonus, e.g. 4 for type 0, which is stored at the
    // unit's own tile.
    spreadReach(grid, this.tileX, this.tileY, moveRanges[this.type] + this.statBonus, -1, this.type, this.side, false);
  }

  // Flood fill of the remaining move points; fromDir keeps the fill from stepping straight back
  private static boolean spreadReach(byte[][] grid, int x, int y, int cost, int fromDir, byte type, byte side, boolean check) {
    // A cell is revisited only when reached with more points left, which bounds the fill. On a
    // zero-filled grid, a tile reached with 0 points left stays 0, so markMoveArea does not count
    // it.
    if (cost > grid[x][y]) {
      grid[x][y] = (byte) cost;
      // In check mode the fill stops at the first tile without a unit and returns true up the call
      // chain.
      if (check && game.unitAt(x, y, (byte) 0) == null) {
        return true;
      }
      int upCost;
      // fromDir names the neighbour the call came from (1 up, 2 down, 4 left, 8 right); stepping
      // up passes 2 so the child skips going down.
      if (fromDir != 1 && (upCost = cost - tileMoveCost(x, y - 1, type, side)) >= 0
          && spreadReach(grid, x, y - 1, upCost, 2, type, side, check) && check) {
        return true;
      }
      int downCost;
      if (fromDir != 2 && (downCost = cost - tileMoveCost(x, y + 1, type, side)) >= 0
          && spreadReach(grid, x, y + 1, downCost, 1, type, side, check) && check) {
        return true;
      }
      int leftCost;
      if (fromDir != 4 && (leftCost = cost - tileMoveCost(x - 1, y, type, side)) >= 0
          && spreadReach(grid, x - 1, y, leftCost, 8, type, side, check) && check) {
        return true;
      }
      int rightCost;
      if (fromDir != 8 && (rightCost = cost - tileMoveCost(x + 1, y, type, side)) >= 0
          && spreadReach(grid, x + 1, y, rightCost, 4, type, side, check) && check) {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Off-map tiles cost 10000 and enemy-held tiles cost 1000, so no move budget can enter them;
   * type 7 pays 1 on any terrain, and the rest use Game.terrainMoveCost.
   */
  private static int tileMoveCost(int x, int y, byte type, byte side) {
    if (x >= 0 && y >= 0 && x < game.mapWidth && y < game.mapHeight) {
      Unit occupant;
      if ((occupant = game.unitAt(x, y, (byte) 0)) != null && game.teams[occupant.side] != game.teams[side]) {
        return 1000;
      }
      byte terrain = game.terrainAt(x, y);
      if (type == 7) {
        return 1;
      }
      return Game.terrainMoveCost[terrain];
    }
    return 10000;
  }

  public final void update() {
    if (this.flashing) {
      if (game.currentTime - this.flashStart >= this.flashDuration) {
        this.flashing = false;
      } else {
        this.blinkVisible = !this.blinkVisible;
      }
    }
    if (this.state == 1) {
      // When the path is used up, the tile is recomputed from pixels and the path is dropped,
      // leaving the unit idle.
      if (this.pathIndex >= this.path.size()) {
        this.state = 0;
        this.tileX = (short) (this.posX / 24);
        this.tileY = (short) (this.posY / 24);
        this.path = null;
        this.pathIndex = 0;
      } else {
        // The leader is only moved when the unit is exactly on a tile.
        if (this.leader != null && this.posX % 24 == 0 && this.posY % 24 == 0) {
          this.leader.moveTo(this.tileX, this.tileY, false);
        }
        short[] step = (short[]) this.path.elementAt(this.pathIndex);
        int stepX = step[0] * 24;
        int stepY = step[1] * 24;
        Sprite effect = null;
        try {
          // With moveSpeed 6, 24 / 6 / 2 = 2, so dust appears every second update while walking.
          if (this.leader == null && ++this.moveTimer >= 24 / moveSpeed / 2) {
            effect = game.spawnEffect(game.dustImage, this.posX, this.posY, 0, 0, 1, Utils.random(1, 4) * 50);
            this.moveTimer = 0;
          }
        } catch (Exception e) {
          System.out.println(e.getMessage());
        }
        // Only one axis moves per call, x first, matching the order of the L-shaped paths.
        if (stepX < this.posX) {
          this.frame = 3;
          this.posX -= moveSpeed;
          if (effect != null) {
            effect.setPosition(this.posX + this.width, this.posY + Unit.drawOffset * 2 - effect.height);
          }
        } else if (stepX > this.posX) {
          this.frame = 2;
          this.posX += moveSpeed;
          if (effect != null) {
            effect.setPosition(this.posX - effect.width, this.posY + Unit.drawOffset * 2 - effect.height);
          }
        } else if (stepY < this.posY) {
          this.frame = 1;
          this.posY -= moveSpeed;
          if (effect != null) {
            effect.setPosition(this.posX + (this.width - effect.width) / 2, this.posY + Unit.drawOffset * 2);
          }
        } else if (stepY > this.posY) {
          this.frame = 0;
          this.posY += moveSpeed;
          if (effect != null) {
            effect.setPosition(this.posX + (this.width - effect.width) / 2, this.posY - effect.height);
          }
        }
        // Reaching the step's pixel position commits the tile and advances to the next path entry.
        if (this.posX == stepX && this.posY == stepY) {
          this.tileX = step[0];
          this.tileY = step[1];
          this.pathIndex++;
        }
      }
      super.setPosition(this.posX, this.posY);
      return;
    }
    // Every 200 ms the frame advances and wraps from 5 back to 3, so an idle unit alternates
    // frames 3 and 4.
    if (this.state == 0 && game.currentTime - this.lastAnimTime >= 200L) {
      this.frame++;
      if (this.frame > 4) {
        this.frame = 3;
      }
      this.lastAnimTime = game.currentTime;
    }
  }

  private static boolean hasAbilityFlag(byte type, short flag) {
    if ((abilityMasks[type] & flag) != 0) {
      return true;
    }
    return false;
  }

  public final boolean hasAbility(short flag) {
    return hasAbilityFlag(this.type, flag);
  }

  /**
   * Also removes the unit that game.unitAt reports for this tile with mode 1.
   */
  public final void die() {
    this.state = 2;
    Unit occupant;
    if ((occupant = game.unitAt(this.tileX, this.tileY, (byte) 1)) != null) {
      occupant.remove();
    }
  }

  @Override
  public final void draw(Graphics graphics, int x, int y) {
    drawUnitFrame(graphics, x, y, false);
  }

  /**
   * Anchor 20 is Graphics.TOP | LEFT. Flashing draws the whole image offset by plus or minus 2;
   * draw always passes idle as false, so frame 5 is used only in state 2.
   */
  private void drawUnitFrame(Graphics graphics, int x, int y, boolean idle) {
    if (this.state == 4) {
      return;
    }
    if (this.flashing) {
      int offset;
      if (this.blinkVisible) {
        offset = -2;
      } else {
        offset = 2;
      }
      super.draw(graphics, x + offset, y);
    } else if (idle || this.state == 2) {
      super.drawFrame(graphics, 5, x, y, 20);
    } else {
      super.drawFrame(graphics, this.frame, x, y, 20);
    }
  }

  public final void drawHealth(Graphics graphics, int x, int y) {
    int drawX = this.posX + x;
    int drawY = this.posY + y;
    // Health text is shown only below 100 and never in state 3.
    if (this.state != 3 && this.health < 100) {
      Utils.drawText(graphics, this.health + "", drawX, drawY + drawOffset - 7, 0);
    }
  }

  /**
   * Fills entries 0..11; type 12 keeps zero stats and a move range of 0. It also sets the shared
   * game used by the constructor, so it must run before any create.
   */
  public static void initTables(Game game) throws Exception {
    byte[] moves = new byte[13];
    moves[0] = 4;
    moves[1] = 4;
    moves[2] = 4;
    moves[3] = 4;
    moves[4] = 5;
    moves[5] = 5;
    moves[6] = 4;
    moves[7] = 5;
    moves[8] = 4;
    moves[9] = 5;
    moves[10] = 1;
    moves[11] = 8;
    byte[][] attackBaseTable = {
      {45, 50},
      {45, 55},
      {25, 35},
      {40, 50},
      {50, 60},
      {50, 55},
      {45, 55},
      {40, 50},
      {50, 55},
      {40, 50},
      {45, 55},
      {50, 60},
      new byte[2]
    };
    byte[] defenseInit = new byte[13];
    defenseInit[0] = 8;
    defenseInit[1] = 9;
    defenseInit[2] = 8;
    defenseInit[3] = 7;
    defenseInit[4] = 10;
    defenseInit[5] = 5;
    defenseInit[6] = 5;
    defenseInit[7] = 10;
    defenseInit[8] = 5;
    defenseInit[9] = 5;
    defenseInit[10] = 10;
    defenseInit[11] = 10;
    byte[] attackRangeInit = new byte[13];
    attackRangeInit[0] = 1;
    attackRangeInit[1] = 1;
    attackRangeInit[2] = 1;
    attackRangeInit[3] = 2;
    attackRangeInit[4] = 2;
    attackRangeInit[5] = 2;
    attackRangeInit[6] = 2;
    attackRangeInit[7] = 1;
    attackRangeInit[8] = 1;
    attackRangeInit[9] = 2;
    attackRangeInit[10] = 1;
    attackRangeInit[11] = 2;
    byte[] minRangeInit = new byte[13];
    minRangeInit[0] = 1;
    minRangeInit[1] = 1;
    minRangeInit[2] = 1;
    minRangeInit[3] = 2;
    minRangeInit[4] = 1;
    minRangeInit[5] = 1;
    minRangeInit[6] = 1;
    minRangeInit[7] = 1;
    minRangeInit[8] = 1;
    minRangeInit[9] = 1;
    minRangeInit[10] = 1;
    minRangeInit[11] = 1;
    short[] costInit = new short[13];
    costInit[0] = 250;
    costInit[1] = 450;
    costInit[2] = 300;
    costInit[3] = 200;
    costInit[4] = 500;
    costInit[5] = 500;
    costInit[6] = 500;
    costInit[7] = 500;
    costInit[8] = 500;
    costInit[9] = 500;
    costInit[10] = 800;
    costInit[11] = 800;
    byte[][] terrainInit = new byte[13][];
    terrainInit[0] = new byte[]{3};
    terrainInit[1] = new byte[]{4};
    terrainInit[2] = new byte[]{1};
    terrainInit[3] = new byte[]{2};
    terrainInit[4] = new byte[]{0, 3};
    terrainInit[5] = new byte[]{1, 2};
    terrainInit[6] = new byte[]{5};
    // new byte[1] gives terrain 0, so types 7, 9, 10 and 12 fall into the terrain-0 matchup case.
    terrainInit[7] = new byte[1];
    terrainInit[8] = new byte[]{6};
    terrainInit[9] = new byte[1];
    terrainInit[10] = new byte[1];
    terrainInit[11] = new byte[]{0, 3};
    terrainInit[12] = new byte[1];
    Unit.game = game;
    terrainTables = terrainInit;
    moveRanges = moves;
    attackBases = attackBaseTable;
    defenseBases = defenseInit;
    attackRanges = attackRangeInit;
    minRanges = minRangeInit;
    costs = costInit;
  }
}
