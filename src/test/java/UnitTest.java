/*
 * Tests for unit combat, healing, levelling, matchups, movement, range and status rules on the
 * starting map's terrain. Each test gets a game from Phone.game() with its unit list emptied,
 * builds units through the unit helper, and checks results against values worked out by hand.
 * Several tests rely on Unit.create registering the new unit with the game, since some units are
 * created only to occupy a tile.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The unit rules on the starting map's terrain, with the units each test places itself.
 */
public class UnitTest {

  /**
   * Shared game, replaced before every test so pathGrid, turn and time start from the same state.
   */
  private Game game;

  @Before
  public void emptyMap() throws Exception {
    this.game = Phone.game();
    // Clears the map's own units so that each test sees only the units it places.
    this.game.units.removeAllElements();
  }

  /**
   * Always passes -1 as the last argument. Side 0 and side 1 act as opposing teams in these tests.
   */
  private Unit unit(int type, int side, int x, int y) {
    return Unit.create((byte) type, (byte) side, x, y, (byte) -1);
  }

  @Test
  public void damageIsScaledByHealthAndClampedToZeroAndToTheTargetsHealth() {
    Unit attacker = unit(0, 1, 1, 0);
    Unit target = unit(4, 0, 0, 0);
    attacker.minAttack = 60;
    attacker.maxAttack = 60;
    attacker.health = 50;
    target.armor = 20;
    // The 20 matches attack 60 minus armor 20, halved by the attacker's health of 50 out of 100.
    // The target drops from 100 to 80.
    assertEquals(20, attacker.attack(target));
    assertEquals(80, target.health);
    // Experience is the target's combined attack and armor stats times the 20 damage dealt.
    assertEquals((target.minAttack + target.maxAttack + target.armor) * 20, attacker.experience);
    target.armor = 100;
    // Armor above the attack gives 0 damage, not a negative value.
    assertEquals(0, attacker.attack(target));
    assertEquals(80, target.health);
    target.armor = 0;
    attacker.health = 100;
    attacker.minAttack = 500;
    attacker.maxAttack = 500;
    // 500 damage is cut to the 80 health the target has left.
    assertEquals(80, attacker.attack(target));
    assertEquals(0, target.health);
  }

  @Test
  public void sideZeroMissionaryHealsByFiftyUpToOneHundred() {
    Unit healer = unit(1, 0, 1, 0);
    Unit ally = unit(4, 0, 0, 0);
    ally.health = 80;
    assertEquals(20, healer.attack(ally));
    assertEquals(100, ally.health);
    ally.health = 30;
    // Healing 50 from 30 is not capped, because the result of 80 stays below 100.
    assertEquals(50, healer.attack(ally));
    assertEquals(80, ally.health);
  }

  @Test
  public void levelUpPaysItsCostCarriesTheRestAndStopsAtNine() {
    Unit soldier = unit(0, 0, 0, 0);
    // 103 * 200 / 3 = 6866 with integer division.
    int cost = (45 + 50 + 8) * 200 / 3;
    soldier.experience = cost - 1;
    assertFalse(soldier.levelUp());
    soldier.experience = cost + 5;
    assertTrue(soldier.levelUp());
    assertEquals(1, soldier.level);
    // Only the cost is subtracted, so the extra 5 points carry over into the new level.
    assertEquals(5, soldier.experience);
    assertEquals(47, soldier.minAttack);
    soldier.setLevel((byte) 9);
    soldier.experience = 1000000;
    assertFalse(soldier.levelUp());
    assertEquals(9, soldier.level);
  }

  @Test
  public void matchupBonusFollowsTheTerrainCycle() {
    Unit knight = unit(4, 0, 0, 0);
    Unit thief = unit(2, 0, 1, 0);
    Unit soldier = unit(0, 0, 2, 0);
    Unit bandit = unit(8, 0, 3, 0);
    // Each type beats the next in the cycle knight, thief, soldier, bandit, knight by 15 and loses
    // by 15 the other way. A pair that is not next to each other in the cycle gets 0.
    assertEquals(15, knight.getMatchupBonus(thief));
    assertEquals(-15, knight.getMatchupBonus(bandit));
    assertEquals(0, knight.getMatchupBonus(soldier));
    assertEquals(-15, thief.getMatchupBonus(knight));
    assertEquals(15, thief.getMatchupBonus(soldier));
    assertEquals(-15, soldier.getMatchupBonus(thief));
    assertEquals(15, soldier.getMatchupBonus(bandit));
    assertEquals(15, bandit.getMatchupBonus(knight));
    assertEquals(-15, bandit.getMatchupBonus(soldier));
    // Archer against dragon gets its own bonus on top of the status-derived base.
    Unit archer = unit(3, 0, 4, 0);
    archer.addStatus((byte) 2);
    assertEquals(25, archer.getMatchupBonus(unit(7, 1, 5, 0)));
  }

  @Test
  public void markReachablePaysTerrainCostsAndStopsAtEnemies() {
    Unit soldier = unit(0, 0, 2, 3);
    unit(6, 1, 2, 4);
    soldier.markReachable(this.game.pathGrid);
    byte[][] grid = this.game.pathGrid;
    // Indexed [x][y]. The start tile holds the full budget of 4, and each step lowers the value by
    // the cost of the tile entered.
    assertEquals(4, grid[2][3]);
    assertEquals(3, grid[1][3]);
    assertEquals(2, grid[1][2]);
    assertEquals(2, grid[2][1]);
    assertEquals(1, grid[2][0]);
    // A tile held by an enemy stays 0 even though it is next to the start.
    assertEquals("enemy", 0, grid[2][4]);
    assertEquals("water", 0, grid[3][3]);
    assertEquals("forest costs 2", 0, grid[1][1]);
    assertEquals("mountain costs 3", 0, grid[0][3]);
    Unit dragon = unit(7, 0, 4, 3);
    // Uses a fresh grid so that the soldier's marks cannot hide the dragon's result.
    dragon.markReachable(grid = new byte[7][7]);
    assertEquals("flies over water", 4, grid[3][3]);
  }

  @Test
  public void markRangeKeepsTheMinimumRangeAndMarkedTiles() {
    Unit archer = unit(3, 0, 3, 3);
    byte[][] grid = this.game.pathGrid;
    grid[3][5] = 5;
    archer.markRange(grid, 3, 3);
    // From (3,3), distance 1 and the tile itself stay 0. Distance 2 becomes 127 and distance 3 is
    // left alone.
    assertEquals(0, grid[3][3]);
    assertEquals(0, grid[4][3]);
    assertEquals(127, grid[5][3]);
    assertEquals(127, grid[4][4]);
    assertEquals(0, grid[6][3]);
    // A tile that already holds a reach value is not overwritten.
    assertEquals(5, grid[3][5]);
    archer.markRange(grid, 0, 0);
    // A range centred on a corner marks only the tiles inside the grid.
    assertEquals(127, grid[2][0]);
  }

  @Test
  public void findTargetsByMode() {
    Unit soldier = unit(0, 0, 3, 3);
    Unit enemy = unit(6, 1, 4, 3);
    unit(6, 1, 5, 3);
    unit(2, 0, 2, 3);
    Unit hurt = unit(2, 0, 3, 2);
    hurt.health = 50;
    Unit grave = unit(12, 1, 3, 4);
    // Mode 0 finds the adjacent enemy but not the one two tiles away.
    assertArrayEquals(new Unit[]{enemy}, soldier.findTargets(3, 3, (byte) 0));
    assertArrayEquals(new Unit[]{grave}, soldier.findTargets(3, 3, (byte) 1));
    // Mode 2 picks the hurt ally and skips the ally at full health.
    assertArrayEquals(new Unit[]{hurt}, soldier.findTargets(3, 3, (byte) 2));
  }

  /**
   * Renders a path of short[] {x, y} steps as text for string comparison.
   */
  private static String tiles(Vector path) {
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < path.size(); i++) {
      short[] step = (short[]) path.elementAt(i);
      text.append("(").append(step[0]).append(",").append(step[1]).append(")");
    }
    return text.toString();
  }

  @Test
  public void startMoveGoesStraightAndAvoidsAnOccupiedTarget() {
    Unit soldier = unit(0, 0, 1, 1);
    soldier.startMove(3, 0, false, false);
    // The path runs along x first, then along y, and includes the start tile.
    assertEquals("(1,1)(2,1)(3,1)(3,0)", tiles(soldier.path));
    assertEquals(1, soldier.state);
    assertEquals(1, soldier.pathIndex);
    unit(6, 1, 3, 0);
    soldier.startMove(3, 0, false, true);
    // With the fourth argument true and the target occupied, the move stops one tile short and
    // retargets to (2,0).
    assertEquals("(1,1)(2,1)(2,0)", tiles(soldier.path));
    assertEquals(2, soldier.targetX);
    assertEquals(0, soldier.targetY);
  }

  @Test
  public void buildPathClimbsTheReachValuesRoundTheWater() {
    Unit hero = unit(11, 0, 2, 3);
    hero.markReachable(this.game.pathGrid);
    // The path follows the reach values from buildPath's start around the water at (3,3).
    assertEquals("(2,3)(2,2)(2,1)(3,1)(4,1)(4,2)(4,3)", tiles(hero.buildPath(2, 3, 4, 3)));
  }

  @Test
  public void updateWalksToTheNextTileRaisingDust() {
    Unit soldier = unit(0, 0, 1, 1);
    soldier.startMove(2, 1, false, false);
    for (int i = 0; i < 5; i++) {
      this.game.currentTime += 50;
      soldier.update();
      if (i < 3) {
        assertEquals(2, soldier.frame);
        // Each 50 ms update moves the unit 6 pixels on from tile 1's 24 pixels, so it arrives at
        // 48 on tile 2.
        assertEquals(24 + 6 * (i + 1), soldier.posX);
      }
    }
    assertEquals(0, soldier.state);
    assertEquals(2, soldier.tileX);
    assertEquals(48, soldier.posX);
    assertTrue(this.game.sprites.size() > 0);
  }

  @Test
  public void canAttackOnlyOrthogonalNeighboursWithMinimumRangeOne() {
    Unit soldier = unit(0, 0, 3, 3);
    assertTrue(soldier.canAttackAt(3, 2));
    assertFalse(soldier.canAttackAt(4, 4));
    assertFalse(soldier.canAttackAt(5, 3));
    // A type 3 unit cannot attack an adjacent tile.
    assertFalse(unit(3, 0, 0, 0).canAttackAt(1, 0));
    soldier.health = 0;
    assertFalse(soldier.canAttackAt(3, 2));
  }

  @Test
  public void statusFlagsRebuildTheModifiers() {
    Unit soldier = unit(0, 0, 1, 1);
    this.game.turn = 5;
    soldier.addStatus((byte) 1);
    assertEquals(-10, soldier.attackMod);
    assertEquals(-10, soldier.terrainMod);
    assertEquals(5, soldier.turnMarker);
    // On forest, 10 defense minus the 10 from terrainMod gives 0.
    assertEquals("forest 10 less 10", 0, soldier.getTerrainDefense());
    soldier.addStatus((byte) 2);
    soldier.recomputeStats();
    assertEquals(0, soldier.attackMod);
    // After adding status 2, attackMod returns to 0 while terrainMod stays at -10.
    assertEquals(-10, soldier.terrainMod);
  }
}
