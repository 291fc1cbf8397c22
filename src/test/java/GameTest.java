/*
 * Plays whole turns on a fresh game through keyPressed and tick. Cursor moves and FIRE select,
 * move and attack; battles run through BattleTest.play, and key 0 passes the turn. The tests cover
 * which tiles and units can be chosen, a counter strike, a death that leaves a grave, and the
 * side-0 type-1 unit healing an ally while its target never strikes back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * A player's turns on the starting map, through Game's own keys and loop.
 */
public class GameTest {

  private Game game;

  private void press(int action) {
    this.game.keyPressed(this.game.getKeyCode(action));
  }

  private void fireAt(int x, int y) {
    // Steps horizontally first, then vertically, one key per step. Because the cursor is clamped
    // at the map edge, the target tile must lie on the map or the loop never ends.
    while (this.game.cursorX != x || this.game.cursorY != y) {
      press(this.game.cursorX < x ? Canvas.RIGHT : this.game.cursorX > x ? Canvas.LEFT
          : this.game.cursorY < y ? Canvas.DOWN : Canvas.UP);
    }
    press(Canvas.FIRE);
  }

  /**
   * Ticks the loop while the selected unit walks, then returns the targets it found.
   */
  private Unit[] walk() {
    // The 200-tick bound keeps a stuck move from hanging the test. phase leaves 2 once the unit
    // stands and showTargets has run.
    for (int i = 0; i < 200 && this.game.phase == 2; i++) {
      this.game.tick();
    }
    return this.game.targets;
  }

  private Vector battle() {
    Vector popups = new Vector();
    BattleTest.play(this.game, popups);
    return popups;
  }

  @Test
  public void selectMoveAttackCounterKillAndEndTheTurn() throws Exception {
    this.game = Phone.game();
    Unit soldier = this.game.unitAt(1, 0, (byte) 0);
    Unit enemy = this.game.unitAt(5, 0, (byte) 0);
    fireAt(0, 0);
    assertNull("empty tile", this.game.selected);
    fireAt(5, 0);
    assertNull("enemy's unit", this.game.selected);
    fireAt(1, 0);
    assertSame(soldier, this.game.selected);
    // 1 marks (4,0) as reachable, and 127 marks the enemy at (5,0) as within the attack range
    // shown around the move area.
    assertEquals(1, this.game.pathGrid[4][0]);
    assertEquals(127, this.game.pathGrid[5][0]);
    // FIRE on an unmarked tile ends the action and clears the grid, so the unit must be selected
    // again.
    fireAt(6, 6);
    assertNull("unreachable tile", this.game.selected);
    assertEquals(0, this.game.pathGrid[4][0]);

    fireAt(1, 0);
    fireAt(4, 0);
    assertEquals(1, walk().length);
    assertEquals(4, soldier.tileX);
    assertEquals(127, this.game.pathGrid[5][0]);
    fireAt(5, 0);
    Vector popups = battle();
    assertEquals(2, popups.size());
    assertTrue(enemy.health < 100 && enemy.flashing);
    assertTrue(soldier.health < 100 && soldier.flashing);
    assertEquals(0, this.game.phase);

    // Passes the raw key code, which keyPressed checks before game actions; turn becomes 1, so
    // side 1 plays.
    this.game.keyPressed(Canvas.KEY_NUM0);
    assertEquals(1, this.game.turn);
    fireAt(4, 0);
    assertNull("side 0 waits", this.game.selected);
    // Puts an earlier side-1 grave under the soldier. At the end, the grave found there is side 0,
    // and once it is removed none is left, so the earlier grave has not stayed at that tile.
    Unit.create((byte) 12, (byte) 1, 4, 0, (byte) -1);
    // With 1 health the soldier falls to the side-1 attack and is buried at (4,0).
    soldier.health = 1;
    fireAt(5, 0);
    // The second FIRE moves the selected unit to its own tile. This is accepted because the tile's
    // value is between 1 and 126 and the unit there is the selected one.
    fireAt(5, 0);
    assertSame(soldier, walk()[0]);
    fireAt(4, 0);
    battle();
    assertFalse(this.game.units.contains(soldier));
    Unit grave = this.game.unitAt(4, 0, (byte) 1);
    assertEquals(12, grave.type);
    assertEquals(0, grave.side);
    this.game.units.removeElement(grave);
    assertNull("the older grave is gone", this.game.unitAt(4, 0, (byte) 1));
  }

  @Test
  public void sideZeroMissionaryHealsADamagedAlly() throws Exception {
    this.game = Phone.game();
    Unit soldier = this.game.unitAt(1, 0, (byte) 0);
    // Moving the unit at (0,1) to (0,0) puts it next to the soldier. Healing then raises the
    // soldier from 40 to 90, which shows as "+50" and draws no counter.
    soldier.health = 40;
    fireAt(0, 1);
    fireAt(0, 0);
    assertSame(soldier, walk()[0]);
    fireAt(1, 0);
    Vector popups = battle();
    assertEquals(90, soldier.health);
    assertEquals("+50", ((Sprite) popups.elementAt(0)).text);
    assertEquals(1, popups.size());
  }

  @Test
  public void sideZeroMissionaryGivesNoCounterStrike() throws Exception {
    this.game = Phone.game();
    Unit missionary = this.game.unitAt(0, 1, (byte) 0);
    // Side 1 plays after key 0. The bandit attacks without moving, and endStrike skips the counter
    // because its target is the side-0 type-1 unit, so the bandit keeps 40.
    Unit bandit = Unit.create((byte) 8, (byte) 1, 1, 1, (byte) 15);
    bandit.health = 40;
    this.game.keyPressed(Canvas.KEY_NUM0);
    fireAt(1, 1);
    fireAt(1, 1);
    assertSame(missionary, walk()[0]);
    fireAt(0, 1);
    assertEquals(1, battle().size());
    assertEquals(40, bandit.health);
    assertTrue(missionary.health < 100);
  }
}
