/*
 * Drives battles through Game's own tick and paint, as its loop would, and records the states each
 * strike passes through and every text popup shown. One test checks a single attack. Another pairs
 * every unit type with an enemy and checks that a counter comes exactly when the target can reach
 * back. A third checks that the attacker's motion data mirrors the defender's, step by step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The battle scene as Game's loop runs it: the attack, then the counter where one is allowed.
 */
public class BattleTest {

  /**
   * Ticks and paints the running battle until the map is back; returns the states each strike
   * passed through, e.g. "12340|12340", and adds each new popup to popups.
   */
  static String play(Game game, Vector popups) {
    Graphics graphics = Image.createImage(game.width, game.height).getGraphics();
    StringBuffer states = new StringBuffer();
    Player scene = null;
    int state = -1;
    // endStrike sets battle back to null only after the last strike. A change of game.battle marks
    // the counter starting, so a "|" separates the strikes and the new scene's opening state is
    // written first.
    while (game.battle != null) {
      if (game.battle != scene) {
        scene = game.battle;
        states.append(states.length() > 0 ? "|" : "").append(scene.state);
        state = scene.state;
      }
      game.tick();
      game.paint(graphics);
      // The state is sampled once after each tick, so a state that begins and ends within one tick
      // would not show in the string.
      if (scene.state != state) {
        state = scene.state;
        states.append(state);
      }
      for (int i = 0; i < game.sprites.size(); i++) {
        Sprite sprite = (Sprite) game.sprites.elementAt(i);
        // Popups are told apart by identity, so a text sprite that stays up over many ticks is
        // recorded once.
        if (sprite.text != null && !popups.contains(sprite)) {
          assertTrue(sprite.visible);
          popups.addElement(sprite);
        }
      }
    }
    // scene is the last strike that ran, and Game drops it only once it has finished.
    assertTrue(scene.finished);
    return states.toString();
  }

  static String fight(Game game, Unit attacker, Unit target, Vector popups) throws Exception {
    game.startBattle(attacker, target);
    return play(game, popups);
  }

  /**
   * Checks that popup i shows the change from before to after, e.g. "-35" or "+20".
   */
  static void assertPopup(Vector popups, int i, int before, int after) {
    // For example, before 100 and after 65 give "-35", before 40 and after 90 give "+50", and no
    // change gives "0".
    assertEquals((after > before ? "+" : "") + (after - before), ((Sprite) popups.elementAt(i)).text);
  }

  @Test
  public void attackRunsStatesOneToFourAndShowsTheDamage() throws Exception {
    Game game = Phone.game();
    // The starting unit at (0,3) is type 3 of side 0. Placed at (4,1), it stands two tiles from
    // the type 7 unit of side 1 at (6,1), and the test expects no counter.
    Unit archer = game.unitAt(0, 3, (byte) 0);
    archer.placeAt(4, 1);
    Unit target = game.unitAt(6, 1, (byte) 0);
    Vector popups = new Vector();
    assertEquals("12340", fight(game, archer, target, popups));
    assertTrue(target.health < 100);
    assertEquals(1, popups.size());
    assertPopup(popups, 0, 100, target.health);
    // Once the map returns, endStrike clears every sprite, so the damage popup is gone.
    assertEquals(0, game.sprites.size());
    assertNull(game.battle);
  }

  @Test
  public void everyTypeFightsAndTakesTheCounterToTheEnd() throws Exception {
    Game game = Phone.game();
    for (int type = 0; type < 12; type++) {
      // Each round starts from an empty field. Type t of side 0 at (1,0) meets type (t+7)%12 of
      // side 1 at (2,0); for example, type 5 meets type 0.
      game.units.removeAllElements();
      game.slotCounts[0] = 0;
      game.slotCounts[1] = 0;
      Unit attacker = Unit.create((byte) type, (byte) 0, 1, 0, (byte) -1);
      Unit target = Unit.create((byte) ((type + 7) % 12), (byte) 1, 2, 0, (byte) -1);
      Vector popups = new Vector();
      String states = fight(game, attacker, target, popups);
      boolean counter = states.indexOf('|') > 0;
      assertEquals("type " + type, counter ? "12340|12340" : "12340", states);
      // This holds only while each target survives the first strike, because endStrike gives no
      // counter to a dead target even if it could reach.
      assertEquals(target.canAttackAt(1, 0), counter);
      assertPopup(popups, 0, 100, target.health);
      if (counter) {
        assertPopup(popups, 1, 100, attacker.health);
      }
    }
  }

  /**
   * getDeclaredField looks only in the object's own class, not in its superclasses.
   */
  static Object field(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  /**
   * The attacker runs sequences 2 and 3; each of their steps holds as long as the same step of
   * sequences 0 and 1 and shows its mirror image, so the figure keeps its facing all through.
   */
  @Test
  public void attackerMotionMirrorsTheDefendersStepByStep() throws Exception {
    Game game = Phone.game();
    for (int type = 0; type < 12; type++) {
      Player player = new Player(game, Unit.create((byte) type, (byte) 0, 1, 0, (byte) -1), null, Phone.display());
      int[][][] sequences = (int[][][]) field(player, "bodySequences");
      int[][][] frames = (int[][][]) field(player, "bodyFrameData");
      for (int s = 0; s < 2; s++) {
        assertEquals("type " + type, sequences[s].length, sequences[s + 2].length);
        for (int i = 0; i < sequences[s].length; i++) {
          String where = "type " + type + " sequence " + (s + 2) + " step " + i;
          assertEquals(where, sequences[s][i][0], sequences[s + 2][i][0]);
          int[][] plain = frames[sequences[s][i][1]];
          int[][] mirrored = frames[sequences[s + 2][i][1]];
          assertEquals(where, plain.length, mirrored.length);
          // Each part is {box, dx, dy, sign}. The mirrored twin keeps the box and dy and negates
          // dx and sign, so it lands on the other side of the anchor.
          for (int p = 0; p < plain.length; p++) {
            assertEquals(where, plain[p][0], mirrored[p][0]);
            assertEquals(where, -plain[p][1], mirrored[p][1]);
            assertEquals(where, plain[p][2], mirrored[p][2]);
            assertEquals(where, -plain[p][3], mirrored[p][3]);
          }
        }
      }
    }
  }
}
