/*
 * Runs and draws one side of a two-figure scene, then plays a single timed animation for it. Each
 * instance loads a body sprite and an effect sprite for its character type, together with their
 * frame tables, or reuses the tables of a same-type partner. After start is called, update drives
 * a state machine off game.clock: 1 waits, 2 steps the body frames, the effect overlay and the
 * partner's alternating pose, 3 waits and then triggers the partner's value popup, and 4 lingers
 * before finishing. paint draws the scrolling sky, the ground, both bodies and the effect. Side 1
 * copies objects from side 0, so side 0 must be built first.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Two instances form a pair. Side 0 is built with a null partner, and side 1 is built with side 0
 * as its partner. Because partner is public, and paint and update's state 3 dereference it on
 * every instance, each instance's partner must be non-null before those run.
 */
public final class Player{

  /**
   * Horizontal offsets of the four sky layers that drawBackground draws. update adds 1 to each per
   * call and wraps it to 0 once it passes game.width, so each one cycles through 0 to width.
   */
  private int scrollOffset0;
  /**
   * Starts at (width >> 1) - 20, so the second layer begins partway across rather than in step
   * with the first.
   */
  private int scrollOffset1;
  /**
   * Starts at (width >> 1) + 20, 40 pixels further along than the previous offset.
   */
  private int scrollOffset2;
  /**
   * Starts at (width >> 2) * 3, three quarters of the way across.
   */
  private int scrollOffset3;
  /**
   * The game.clock value at which the current state began. States 1, 3 and 4 compare game.clock
   * minus this value against 200, 200 and 800. start and the moves into states 2, 3 and 4 reset
   * it.
   */
  public long stateStartTime;
  /**
   * Set true by start and never cleared in this class, so it stays true after finished is set.
   */
  public boolean started;
  /**
   * Supplies width, height, offsetX, clock, pause and addSprite to this class.
   */
  public Game game;
  public Unit unit;
  /**
   * Copied from unit.type. It selects the constructor's table case and the special handling for
   * types 0, 3, 5, 8 and 10 in update, paint and drawBackground.
   */
  public byte characterType;
  /**
   * Set by showScorePopup. While it is true, every update moves displayedValue down toward
   * targetValue.
   */
  public boolean scorePending;
  /**
   * Set true at the moment state 4 returns to 0. Nothing in this class clears it, so it stays true
   * after a later start.
   */
  public boolean finished;
  /**
   * Taken from unit.health and truncated to a byte. showScorePopup shows targetValue minus this
   * value.
   */
  public byte baseValue;
  /**
   * Not assigned in this class. showScorePopup prints targetValue minus baseValue, and update
   * counts displayedValue down to this value.
   */
  public byte targetValue;
  /**
   * 0 when the constructor received no partner and 1 otherwise. Side 0 loads the ground and sky
   * sprites and uses body sequence 2. Side 1 reuses those sprites, uses sequence 0, and gets the
   * mirrored screen anchors.
   */
  public byte sideIndex;
  /**
   * Anchor, relative to paint's x and y, where the effect overlay is drawn. It lies on the
   * opposite side of the ground sprite from basePosition, which is where the partner's body
   * stands.
   */
  private int[] drawPosition;
  /**
   * Anchor for this instance's body. The partner also reads it: the partner's paint draws this
   * body here, type 0 adds an extra layer here, and showScorePopup called on this instance places
   * its popup relative to it.
   */
  private int[] basePosition;
  /**
   * Animation state. 0 is idle; 1 waits 200 clock units after start; 2 steps frames; 3 waits 200
   * before the partner's popup; 4 waits 800 and then finishes. Any value outside 1 to 4 makes
   * update's switch do nothing.
   */
  public int state;
  /**
   * Body atlas, either loaded for characterType or taken by reference from a same-type partner.
   */
  private Sprite bodySprite;
  /**
   * Effect atlas, drawn at drawPosition. It is shared with a same-type partner in the same way as
   * bodySprite.
   */
  private Sprite effectSprite;
  /**
   * Sky sprite whose layers 0 to 2 drawBackground draws. Only side 0 loads it; side 1 holds the
   * same object.
   */
  private Sprite backgroundSprite;
  /**
   * Ground sprite. Its width fixes both x anchors, and drawBackground draws its layers 0 and 1.
   * Side 0 loads it and side 1 shares it.
   */
  private Sprite groundSprite;
  /**
   * Row index into bodySequences[facing] that is passed to bodySprite.draw. The field default of
   * -1 is replaced with 0 by the constructor. State 2 advances it, and entering state 3 resets it
   * to 0.
   */
  public byte frameCounter = -1;
  /**
   * Cycle read by triggerVibration: two calls yield 0, then two yield 1. The partner's drawn row
   * therefore changes on every second call.
   */
  private byte[] vibrationPattern = new byte[]{0, 0, 1, 1};
  /**
   * Row index of the effect sequence passed to effectSprite.draw. It is -1 before the effect
   * starts. Once it runs past the last row it is set to -127, which sits far below any valid row
   * for the rest of the run.
   */
  private byte effectFrame = -1;
  /**
   * Row of the partner's two-row sequence that paint draws. triggerVibration takes it from
   * vibrationPattern during state 2, and it is reset to 0 when state 3 begins.
   */
  private byte opponentFrame = -1;
  /**
   * Position in vibrationPattern, used modulo 4. It is reset to 0 when state 4 ends, so each run
   * starts the pattern from its first entry.
   */
  private byte vibrationIndex = 0;
  /**
   * Hold budget for the body frames: the first row's count times the number of rows, set when
   * state 2 begins. While it is positive, each update whose old value has a remainder below 2
   * modulo that count cancels the frame advance.
   */
  private byte stepCounter;
  /**
   * The same kind of budget for the effect. It is sized from the effect sequence's first count and
   * length, but update takes it modulo the body's first count.
   */
  private byte effectStepCounter;
  /**
   * Body sequence index: 2 for side 0 and 0 for side 1. paint draws the partner with (facing + 3)
   * % 4, which maps 2 to 1 and 0 to 3.
   */
  public byte facing;
  /**
   * Part lists for each body frame. Each row is {index into bodyBoxes, x offset, y offset, 1 or
   * -1}. The second half of each table repeats the first half with every x offset negated and the
   * last field set to -1.
   */
  private int[][][] bodyFrameData;
  /**
   * Rows of four ints, addressed by the first field of each bodyFrameData row.
   */
  private int[][] bodyBoxes;
  /**
   * Four sequences of {count, frame index} rows. Sequences 0 and 2 walk the full animation over
   * the plain and mirrored halves of bodyFrameData. Sequences 1 and 3 have two rows each: the
   * first frame of the plain or mirrored half, then one other frame.
   */
  private int[][][] bodySequences;
  /**
   * Part lists for the effect overlay, in the same row format as bodyFrameData.
   */
  private int[][][] effectFrameData;
  /**
   * Effect sequences of {count, frame index} rows. Most types have one; type 8 has two, one per
   * side.
   */
  private int[][][] effectSequences;
  /**
   * Effect box rows, addressed by the first field of effectFrameData rows.
   */
  private int[][] effectBoxes;
  /**
   * Row index for the extra body layer that paint draws at the partner's anchor for type 0. It
   * starts at -1, and update only ever sets it back to -1.
   */
  private byte attackFrame = -1;
  /**
   * Counter that starts at baseValue. Once scorePending is set, it drops by 2 per update until it
   * equals targetValue. It never moves upward.
   */
  private byte displayedValue;
  /**
   * The other instance of the pair. Side 1 receives it in the constructor. paint, and update's
   * state 3, dereference it.
   */
  public Player partner;
  /**
   * Target of Display.vibrate in triggerVibration.
   */
  public Display display;


  /**
   * Builds one side. It reads the type and health from unit, derives the side from whether partner
   * is null, loads or shares the sprites and tables, and then computes screen anchors from the
   * ground sprite's width. Exceptions thrown while loading sprites propagate to the caller.
   */
  public Player(Game game, Unit unit, Player partner, Display display) throws Exception {
      this.started = false;
      this.game = game;
      this.unit = unit;
      this.characterType = unit.type;
      this.partner = partner;
      // The cast keeps only the low 8 bits, so a health of 200 would become -56.
      this.baseValue = (byte)unit.health;
      // The counter begins equal to the start value, so update leaves it alone until scorePending
      // and a lower targetValue exist.
      this.displayedValue = this.baseValue;
      this.scrollOffset0 = 0;
      // For a width of 240 the four offsets start at 0, 100, 140 and 180; >> 1 halves the width
      // and >> 2 quarters it.
      this.scrollOffset1 = (game.width >> 1) - 20;
      this.scrollOffset2 = (game.width >> 1) + 20;
      this.scrollOffset3 = (game.width >> 2) * 3;
      // Only this null check decides the side, so the caller's construction order fixes which
      // instance is side 0.
      if(partner == null) {
          this.sideIndex = 0;
      } else {
          this.sideIndex = 1;
      }

      // When both sides have the same type, the partner's sprite objects and table arrays are
      // reused by reference instead of being loaded again. Both instances then read the very same
      // arrays, so an in-place change to one table affects both sides.
      if(this.sideIndex == 1 && this.characterType == partner.characterType) {
          this.effectSprite = partner.effectSprite;
          this.bodySprite = partner.bodySprite;
          this.bodyFrameData = partner.bodyFrameData;
          this.bodyBoxes = partner.bodyBoxes;
          this.bodySequences = partner.bodySequences;
          this.effectFrameData = partner.effectFrameData;
          this.effectSequences = partner.effectSequences;
          this.effectBoxes = partner.effectBoxes;
      } else {
          int[][] rows;
          int[][][] frames;
          int[] row;
          // Each case loads two sprites and fills six tables for one characterType. A type outside
          // 0 to 11 matches no case and leaves every sprite and table null.
          switch(this.characterType) {
          // Type 0 has twelve body frames (six plus six mirrored), four body sequences whose first
          // count is 3, 24 body box rows, five effect frames, one five-row effect sequence and ten
          // effect box rows.
          case 0:
              this.bodySprite = new Sprite("bobing", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo2", (byte)1, true);
              frames = new int[12][][];
              rows = new int[3][];
              // Row format is {bodyBoxes index, x offset, y offset, 1}. Frame 0 is therefore built
              // from boxes 0, 2 and 1 at three offsets.
              row = new int[]{0, -16, -47, 1};
              rows[0] = row;
              rows[1] = new int[]{2, 19, -42, 1};
              rows[2] = new int[]{1, -41, -20, 1};
              frames[0] = rows;
              frames[1] = new int[][]{{3, -20, -47, 1}, {17, -36, -28, 1}, {10, 7, -54, 1}, {16, 7, -6, 1}};
              frames[2] = new int[][]{{4, -38, -47, 1}, {13, -53, -28, 1}, {14, -1, -23, 1}, {15, -49, -9, 1}, {9, -1, -7, 1}};
              frames[3] = new int[][]{{12, -68, -29, 1}, {11, -65, -45, 1}, {20, -5, -24, 1}, {9, -5, -8, 1}, {19, -59, -2, 1}, {19, -59, -2, 1}, {5, -41, -47, 1}};
              frames[4] = new int[][]{{6, -50, -47, 1}, {7, -103, -31, 1}, {8, -90, -8, 1}};
              frames[5] = new int[][]{{21, -16, -47, 1}, {22, -41, -20, 1}, {23, 19, -42, 1}};
              // Frames 6 to 11 repeat frames 0 to 5 with each x offset negated and the last field
              // -1. Body sequence 2, which side 0 uses, points here.
              rows = new int[3][];
              row = new int[]{0, 16, -47, -1};
              rows[0] = row;
              rows[1] = new int[]{2, -19, -42, -1};
              rows[2] = new int[]{1, 41, -20, -1};
              frames[6] = rows;
              frames[7] = new int[][]{{3, 20, -47, -1}, {17, 36, -28, -1}, {10, -7, -54, -1}, {16, -7, -6, -1}};
              frames[8] = new int[][]{{4, 38, -47, -1}, {13, 53, -28, -1}, {14, 1, -23, -1}, {15, 49, -9, -1}, {9, 1, -7, -1}};
              frames[9] = new int[][]{{12, 68, -29, -1}, {11, 65, -45, -1}, {20, 5, -24, -1}, {9, 5, -8, -1}, {19, 59, -2, -1}, {19, 59, -2, -1}, {5, 41, -47, -1}};
              frames[10] = new int[][]{{6, 50, -47, -1}, {7, 103, -31, -1}, {8, 90, -8, -1}};
              frames[11] = new int[][]{{21, 16, -47, -1}, {22, 41, -20, -1}, {23, -19, -42, -1}};
              this.bodyFrameData = frames;
              // Sequence 0 walks frames 0 to 4 and then repeats frame 0 for two more rows, seven
              // rows in all. Sequence 1 is frame 0 then frame 5. Sequences 2 and 3 do the same
              // with frames 6 to 11.
              frames = new int[4][][];
              rows = new int[7][];
              // A first count of 3 with 7 rows gives stepCounter 21. State 2 then lasts 20
              // updates, because the frame only survives its advance when the counter's old value
              // mod 3 is 2 (20, 17, 14, 11, 8, 5 and 2). That is seven advances, which reach row
              // 7.
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              row = new int[]{3, 0};
              rows[5] = row;
              row = new int[]{3, 0};
              rows[6] = row;
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 5};
              frames[1] = rows;
              frames[2] = new int[][]{{3, 6}, {1, 7}, {1, 8}, {1, 9}, {1, 10}, {3, 6}, {3, 6}};
              frames[3] = new int[][]{{3, 6}, {1, 11}};
              this.bodySequences = frames;
              // The 24 body box rows. Frame rows refer to them by position, so inserting or
              // removing a row shifts every frame that uses a later index.
              rows = new int[24][];
              row = new int[]{0, 0, 35, 47};
              rows[0] = row;
              row = new int[]{0, 47, 25, 16};
              rows[1] = row;
              rows[2] = new int[]{25, 47, 10, 8};
              row = new int[]{35, 0, 27, 47};
              rows[3] = row;
              row = new int[]{62, 0, 37, 47};
              rows[4] = row;
              row = new int[]{99, 0, 36, 47};
              rows[5] = row;
              row = new int[]{135, 0, 48, 47};
              rows[6] = row;
              rows[7] = new int[]{130, 47, 53, 11};
              rows[8] = new int[]{143, 59, 40, 4};
              rows[9] = new int[]{152, 64, 6, 6};
              rows[10] = new int[]{102, 47, 25, 32};
              rows[11] = new int[]{75, 47, 24, 16};
              rows[12] = new int[]{72, 63, 27, 27};
              rows[13] = new int[]{35, 47, 15, 11};
              rows[14] = new int[]{51, 47, 24, 4};
              rows[15] = new int[]{52, 53, 11, 4};
              rows[16] = new int[]{38, 64, 6, 5};
              row = new int[]{0, 63, 16, 21};
              rows[17] = row;
              rows[18] = new int[]{11, 84, 5, 5};
              rows[19] = new int[]{38, 60, 1, 1};
              rows[20] = new int[]{167, 65, 16, 3};
              row = new int[]{183, 0, 35, 47};
              rows[21] = row;
              rows[22] = new int[]{183, 47, 25, 16};
              rows[23] = new int[]{208, 47, 10, 8};
              this.bodyBoxes = rows;
              // These effect frames have no mirrored half: every row ends in 1, and paint draws
              // the effect with sequence 0 for every type except 8.
              frames = new int[5][][];
              frames[0] = new int[][]{{2, -20, -40, 1}};
              frames[1] = new int[][]{{3, -20, -47, 1}};
              frames[2] = new int[][]{{4, -20, -66, 1}};
              rows = new int[3][];
              rows[0] = new int[]{6, -20, -39, 1};
              row = new int[]{0, -7, -55, 1};
              rows[1] = row;
              rows[2] = new int[]{5, -7, -79, 1};
              frames[3] = rows;
              rows = new int[6][];
              rows[0] = new int[]{7, -20, -38, 1};
              rows[1] = new int[]{8, -13, -53, 1};
              rows[2] = new int[]{9, 15, -66, 1};
              row = new int[]{0, -7, -54, 1};
              rows[3] = row;
              row = new int[]{0, -7, -70, 1};
              rows[4] = row;
              rows[5] = new int[]{1, -7, -87, 1};
              frames[4] = rows;
              this.effectFrameData = frames;
              // One effect sequence: frame 0 with count 3, then frames 1 to 4. effectStepCounter
              // therefore starts at 3 × 5 = 15.
              frames = new int[1][][];
              rows = new int[5][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              frames[0] = rows;
              this.effectSequences = frames;
              // Ten effect box rows, addressed by the first field of each effectFrameData row.
              rows = new int[10][];
              row = new int[]{0, 11, 16, 16};
              rows[0] = row;
              rows[1] = new int[]{17, 10, 16, 17};
              row = new int[]{0, 27, 40, 40};
              rows[2] = row;
              rows[3] = new int[]{40, 20, 41, 48};
              row = new int[]{81, 0, 40, 67};
              rows[4] = row;
              row = new int[]{134, 0, 16, 24};
              rows[5] = row;
              rows[6] = new int[]{121, 28, 41, 40};
              rows[7] = new int[]{162, 28, 40, 39};
              rows[8] = new int[]{168, 13, 4, 15};
              row = new int[]{197, 0, 4, 28};
              rows[9] = row;
              this.effectBoxes = rows;
              break;
          // Type 1 has ten body frames (five plus five mirrored), six-row body sequences, four
          // effect frames and a four-row effect sequence. Its effect sprite name and effect tables
          // match type 9.
          case 1:
              this.bodySprite = new Sprite("chuanjiaoshi", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo4", (byte)1, true);
              // Here the boxes are filled before the frames; the order within a case does not
              // matter, because nothing reads the tables until paint and update.
              rows = new int[10][];
              row = new int[]{0, 0, 38, 42};
              rows[0] = row;
              row = new int[]{38, 0, 38, 42};
              rows[1] = row;
              row = new int[]{76, 0, 37, 42};
              rows[2] = row;
              row = new int[]{113, 0, 37, 42};
              rows[3] = row;
              row = new int[]{150, 0, 5, 2};
              rows[4] = row;
              rows[5] = new int[]{150, 2, 10, 17};
              rows[6] = new int[]{161, 4, 5, 2};
              rows[7] = new int[]{150, 24, 18, 13};
              rows[8] = new int[]{169, 5, 46, 37};
              row = new int[]{215, 0, 38, 42};
              rows[9] = row;
              this.bodyBoxes = rows;
              frames = new int[10][][];
              row = new int[]{0, -17, -42, 1};
              frames[0] = new int[][]{row};
              frames[1] = new int[][]{{1, -18, -42, 1}, {4, -15, -44, 1}};
              frames[2] = new int[][]{{2, -17, -42, 1}, {5, -27, -53, 1}, {7, -17, -55, 1}};
              frames[3] = new int[][]{{3, -17, -42, 1}, {6, -22, -42, 1}, {8, -36, -79, 1}};
              frames[4] = new int[][]{{9, -17, -42, 1}};
              row = new int[]{0, 17, -42, -1};
              frames[5] = new int[][]{row};
              frames[6] = new int[][]{{1, 18, -42, -1}, {4, 15, -44, -1}};
              frames[7] = new int[][]{{2, 17, -42, -1}, {5, 27, -53, -1}, {7, 17, -55, -1}};
              frames[8] = new int[][]{{3, 17, -42, -1}, {6, 22, -42, -1}, {8, 36, -79, -1}};
              frames[9] = new int[][]{{9, 17, -42, -1}};
              this.bodyFrameData = frames;
              frames = new int[4][][];
              rows = new int[6][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              row = new int[]{3, 0};
              rows[4] = row;
              row = new int[]{3, 0};
              rows[5] = row;
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 4};
              frames[1] = rows;
              frames[2] = new int[][]{{3, 5}, {1, 6}, {1, 7}, {1, 8}, {3, 5}, {3, 5}};
              frames[3] = new int[][]{{3, 5}, {1, 9}};
              this.bodySequences = frames;
              rows = new int[4][];
              row = new int[]{0, 5, 26, 26};
              rows[0] = row;
              rows[1] = new int[]{26, 3, 35, 33};
              row = new int[]{61, 0, 42, 39};
              rows[2] = row;
              row = new int[]{103, 0, 41, 39};
              rows[3] = row;
              this.effectBoxes = rows;
              frames = new int[4][][];
              row = new int[]{0, -13, -33, 1};
              frames[0] = new int[][]{row};
              frames[1] = new int[][]{{1, -19, -35, 1}};
              frames[2] = new int[][]{{2, -21, -39, 1}};
              frames[3] = new int[][]{{3, -20, -39, 1}};
              this.effectFrameData = frames;
              frames = new int[1][][];
              rows = new int[4][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              frames[0] = rows;
              this.effectSequences = frames;
              break;
          // Type 2 has ten body frames and eight-row sequences in which frame 3 (or 8 when
          // mirrored) appears three times in a row. It has six effect frames run by a six-row
          // sequence, the same effect data type 6 loads.
          case 2:
              this.bodySprite = new Sprite("daozei", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo3", (byte)1, true);
              rows = new int[8][];
              row = new int[]{0, 0, 24, 41};
              rows[0] = row;
              rows[1] = new int[]{24, 3, 29, 38};
              rows[2] = new int[]{53, 2, 30, 39};
              rows[3] = new int[]{83, 2, 30, 39};
              row = new int[]{113, 0, 24, 14};
              rows[4] = row;
              rows[5] = new int[]{113, 15, 27, 13};
              rows[6] = new int[]{113, 30, 13, 11};
              row = new int[]{141, 0, 23, 41};
              rows[7] = row;
              this.bodyBoxes = rows;
              frames = new int[10][][];
              row = new int[]{0, -11, -41, 1};
              frames[0] = new int[][]{row};
              frames[1] = new int[][]{{1, -18, -38, 1}};
              frames[2] = new int[][]{{2, -27, -39, 1}, {5, -54, -33, 1}, {6, 3, -32, 1}};
              frames[3] = new int[][]{{3, -29, -39, 1}, {4, -53, -32, 1}};
              frames[4] = new int[][]{{7, -11, -41, 1}};
              row = new int[]{0, 11, -41, -1};
              frames[5] = new int[][]{row};
              frames[6] = new int[][]{{1, 18, -38, -1}};
              frames[7] = new int[][]{{2, 27, -39, -1}, {5, 54, -33, -1}, {6, -3, -32, -1}};
              frames[8] = new int[][]{{3, 29, -39, -1}, {4, 53, -32, -1}};
              frames[9] = new int[][]{{7, 11, -41, -1}};
              this.bodyFrameData = frames;
              frames = new int[4][][];
              rows = new int[8][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 3};
              rows[5] = new int[]{1, 3};
              row = new int[]{3, 0};
              rows[6] = row;
              row = new int[]{3, 0};
              rows[7] = row;
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 4};
              frames[1] = rows;
              frames[2] = new int[][]{{3, 5}, {1, 6}, {1, 7}, {1, 8}, {1, 8}, {1, 8}, {3, 5}, {3, 5}};
              frames[3] = new int[][]{{3, 5}, {1, 9}};
              this.bodySequences = frames;
              rows = new int[6][];
              row = new int[]{0, 18, 22, 21};
              rows[0] = row;
              row = new int[]{22, 0, 48, 56};
              rows[1] = row;
              row = new int[]{70, 0, 38, 55};
              rows[2] = row;
              rows[3] = new int[]{109, 1, 38, 54};
              rows[4] = new int[]{148, 3, 37, 48};
              rows[5] = new int[]{185, 9, 38, 47};
              this.effectBoxes = rows;
              frames = new int[6][][];
              row = new int[]{0, -13, -43, 1};
              frames[0] = new int[][]{row};
              frames[1] = new int[][]{{1, -25, -59, 1}};
              frames[2] = new int[][]{{2, -21, -56, 1}};
              frames[3] = new int[][]{{3, -20, -54, 1}};
              frames[4] = new int[][]{{4, -17, -52, 1}};
              frames[5] = new int[][]{{5, -18, -48, 1}};
              this.effectFrameData = frames;
              frames = new int[1][][];
              rows = new int[6][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              rows[5] = new int[]{1, 5};
              frames[0] = rows;
              this.effectSequences = frames;
              break;
          // Type 3 has sixteen body frames (eight plus eight mirrored) and seven-row sequences.
          // update delays its effect and shake until frameCounter exceeds 2, and the constructor
          // and drawBackground shift its anchors and ground. Its effect data matches type 11.
          case 3:
              this.bodySprite = new Sprite("gongjianshou", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo6", (byte)1, true);
              frames = new int[16][][];
              rows = new int[2][];
              row = new int[]{0, -20, -45, 1};
              rows[0] = row;
              rows[1] = new int[]{1, -14, -58, 1};
              frames[0] = rows;
              frames[1] = new int[][]{{6, -23, -45, 1}, {7, -14, -5, 1}, {2, -18, -62, 1}, {27, 13, -50, 1}};
              frames[2] = new int[][]{{20, -18, -45, 1}, {3, -13, -6, 1}, {4, -18, -68, 1}, {9, 10, -51, 1}, {11, 12, -72, 1}, {13, 21, -45, 1}, {10, 19, -72, 1}, {12, 7, -71, 1}};
              frames[3] = new int[][]{{21, -17, -45, 1}, {3, -14, -6, 1}, {14, -10, -74, 1}, {8, -26, -50, 1}};
              frames[4] = new int[][]{{22, -23, -45, 1}, {3, -13, -6, 1}, {16, -14, -57, 1}, {17, 15, -31, 1}, {8, -23, -36, 1}};
              frames[5] = new int[][]{{23, -25, -45, 1}, {3, -15, -6, 1}, {18, -36, -36, 1}, {19, 18, -40, 1}, {5, -16, -57, 1}};
              frames[6] = new int[][]{{15, -19, -16, 1}, {24, -26, -45, 1}, {2, -21, -62, 1}, {8, -82, -37, 1}};
              frames[7] = new int[][]{{25, -20, -45, 1}, {26, -14, -58, 1}};
              rows = new int[2][];
              row = new int[]{0, 20, -45, -1};
              rows[0] = row;
              rows[1] = new int[]{1, 14, -58, -1};
              frames[8] = rows;
              frames[9] = new int[][]{{6, 23, -45, -1}, {7, 14, -5, -1}, {2, 18, -62, -1}, {27, -13, -50, -1}};
              frames[10] = new int[][]{{20, 18, -45, -1}, {3, 13, -6, -1}, {4, 18, -68, -1}, {9, -10, -51, -1}, {11, -12, -72, -1}, {13, -21, -45, -1}, {10, -19, -72, -1}, {12, -7, -71, -1}};
              frames[11] = new int[][]{{21, 17, -45, -1}, {3, 14, -6, -1}, {14, 10, -74, -1}, {8, 26, -50, -1}};
              frames[12] = new int[][]{{22, 23, -45, -1}, {3, 13, -6, -1}, {16, 14, -57, -1}, {17, -15, -31, -1}, {8, 23, -36, -1}};
              frames[13] = new int[][]{{23, 25, -45, -1}, {3, 15, -6, -1}, {18, 36, -36, -1}, {19, -18, -40, -1}, {5, 16, -57, -1}};
              frames[14] = new int[][]{{15, 19, -16, -1}, {24, 26, -45, -1}, {2, 21, -62, -1}, {8, 82, -37, -1}};
              frames[15] = new int[][]{{25, 20, -45, -1}, {26, 14, -58, -1}};
              this.bodyFrameData = frames;
              frames = new int[4][][];
              rows = new int[7][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              rows[5] = new int[]{1, 5};
              rows[6] = new int[]{1, 6};
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 7};
              frames[1] = rows;
              frames[2] = new int[][]{{3, 8}, {1, 9}, {1, 10}, {1, 11}, {1, 12}, {1, 13}, {1, 14}};
              frames[3] = new int[][]{{3, 8}, {1, 15}};
              this.bodySequences = frames;
              rows = new int[28][];
              row = new int[]{0, 0, 40, 45};
              rows[0] = row;
              row = new int[]{0, 46, 10, 13};
              rows[1] = row;
              rows[2] = new int[]{10, 45, 11, 17};
              row = new int[]{0, 62, 28, 6};
              rows[3] = row;
              rows[4] = new int[]{29, 45, 16, 23};
              rows[5] = new int[]{50, 46, 17, 12};
              row = new int[]{40, 0, 41, 40};
              rows[6] = row;
              rows[7] = new int[]{49, 40, 26, 5};
              rows[8] = new int[]{48, 60, 27, 7};
              rows[9] = new int[]{79, 60, 9, 6};
              rows[10] = new int[]{88, 39, 23, 27};
              rows[11] = new int[]{81, 39, 7, 18};
              rows[12] = new int[]{77, 40, 4, 1};
              rows[13] = new int[]{111, 39, 21, 22};
              rows[14] = new int[]{132, 39, 17, 29};
              rows[15] = new int[]{150, 52, 30, 16};
              rows[16] = new int[]{151, 39, 15, 12};
              rows[17] = new int[]{167, 39, 5, 10};
              rows[18] = new int[]{173, 40, 11, 5};
              rows[19] = new int[]{186, 39, 9, 15};
              row = new int[]{83, 0, 39, 39};
              rows[20] = row;
              row = new int[]{122, 0, 35, 39};
              rows[21] = row;
              row = new int[]{157, 0, 38, 39};
              rows[22] = row;
              row = new int[]{195, 0, 43, 39};
              rows[23] = row;
              rows[24] = new int[]{199, 39, 39, 29};
              row = new int[]{238, 0, 39, 45};
              rows[25] = row;
              rows[26] = new int[]{238, 46, 10, 13};
              rows[27] = new int[]{21, 45, 8, 5};
              this.bodyBoxes = rows;
              rows = new int[7][];
              rows[0] = new int[]{1, 2, 32, 14};
              rows[1] = new int[]{0, 17, 29, 26};
              rows[2] = new int[]{1, 46, 3, 3};
              rows[3] = new int[]{9, 46, 2, 2};
              rows[4] = new int[]{33, 1, 38, 54};
              rows[5] = new int[]{74, 2, 40, 53};
              rows[6] = new int[]{120, 3, 31, 52};
              this.effectBoxes = rows;
              frames = new int[4][][];
              rows = new int[6][];
              row = new int[]{0, -78, -35, 1};
              rows[0] = row;
              rows[1] = new int[]{1, -107, -37, 1};
              rows[2] = new int[]{2, -73, -44, 1};
              rows[3] = new int[]{3, -61, -54, 1};
              rows[4] = new int[]{2, -82, -47, 1};
              rows[5] = new int[]{2, -62, -16, 1};
              frames[0] = rows;
              rows = new int[8][];
              rows[0] = new int[]{4, -19, -54, 1};
              rows[1] = new int[]{2, 7, -65, 1};
              row = new int[]{3, 0, -62, 1};
              rows[2] = row;
              rows[3] = new int[]{2, -13, -66, 1};
              rows[4] = new int[]{2, -25, -56, 1};
              rows[5] = new int[]{2, -21, -55, 1};
              rows[6] = new int[]{2, 17, -44, 1};
              rows[7] = new int[]{3, -28, -42, 1};
              frames[1] = rows;
              frames[2] = new int[][]{{5, -20, -53, 1}, {2, 4, -64, 1}, {3, -18, -60, 1}, {2, -9, -67, 1}, {2, -29, -56, 1}, {2, 21, -24, 1}, {2, -28, -26, 1}, {3, -27, -44, 1}};
              frames[3] = new int[][]{{6, -13, -52, 1}, {2, 4, -63, 1}, {3, -24, -53, 1}, {2, -14, -66, 1}, {2, -26, -29, 1}, {2, 24, -45, 1}};
              this.effectFrameData = frames;
              frames = new int[1][][];
              rows = new int[4][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              frames[0] = rows;
              this.effectSequences = frames;
              break;
          // Type 4 has twelve body frames and ten-row sequences, the longest among the types that
          // use holds: stepCounter starts at 3 × 10 = 30, which still fits in a byte. Its eight
          // effect frames run in an eight-row sequence, so effectStepCounter starts at 24.
          case 4:
              this.bodySprite = new Sprite("qishi", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo5", (byte)1, true);
              frames = new int[12][][];
              rows = new int[1][];
              row = new int[]{0, -24, -53, 1};
              rows[0] = row;
              frames[0] = rows;
              frames[1] = new int[][]{{1, -36, -49, 1}, {11, 8, -32, 1}};
              frames[2] = new int[][]{{3, -48, -42, 1}, {4, -34, -6, 1}, {6, 9, -35, 1}, {8, -52, -62, 1}, {10, -24, -58, 1}};
              frames[3] = new int[][]{{3, -49, -41, 1}, {4, -38, -6, 1}, {6, 8, -34, 1}, {2, -36, -61, 1}, {9, -20, -92, 1}};
              frames[4] = new int[][]{{7, -60, -49, 1}, {5, -80, -30, 1}};
              frames[5] = new int[][]{{12, -24, -53, 1}};
              rows = new int[1][];
              row = new int[]{0, 24, -53, -1};
              rows[0] = row;
              frames[6] = rows;
              frames[7] = new int[][]{{1, 36, -49, -1}, {11, -8, -32, -1}};
              frames[8] = new int[][]{{3, 48, -42, -1}, {4, 34, -6, -1}, {6, -9, -35, -1}, {8, 52, -62, -1}, {10, 24, -58, -1}};
              frames[9] = new int[][]{{3, 49, -41, -1}, {4, 38, -6, -1}, {6, -8, -34, -1}, {2, 36, -61, -1}, {9, 20, -92, -1}};
              frames[10] = new int[][]{{7, 60, -49, -1}, {5, 80, -30, -1}};
              frames[11] = new int[][]{{12, 24, -53, -1}};
              this.bodyFrameData = frames;
              frames = new int[4][][];
              rows = new int[10][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              rows[5] = new int[]{1, 4};
              rows[6] = new int[]{1, 4};
              row = new int[]{3, 0};
              rows[7] = row;
              row = new int[]{3, 0};
              rows[8] = row;
              row = new int[]{3, 0};
              rows[9] = row;
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 5};
              frames[1] = rows;
              frames[2] = new int[][]{{3, 6}, {1, 7}, {1, 8}, {1, 9}, {1, 10}, {1, 10}, {1, 10}, {3, 6}, {3, 6}, {3, 6}};
              frames[3] = new int[][]{{3, 6}, {1, 11}};
              this.bodySequences = frames;
              rows = new int[13][];
              row = new int[]{0, 0, 42, 53};
              rows[0] = row;
              rows[1] = new int[]{42, 4, 44, 49};
              rows[2] = new int[]{86, 1, 24, 20};
              rows[3] = new int[]{87, 22, 57, 31};
              rows[4] = new int[]{112, 14, 32, 6};
              row = new int[]{115, 0, 20, 7};
              rows[5] = row;
              row = new int[]{138, 0, 6, 11};
              rows[6] = row;
              rows[7] = new int[]{144, 4, 45, 49};
              row = new int[]{189, 0, 28, 20};
              rows[8] = row;
              rows[9] = new int[]{189, 22, 8, 31};
              rows[10] = new int[]{204, 21, 12, 16};
              rows[11] = new int[]{198, 39, 19, 14};
              row = new int[]{217, 0, 42, 53};
              rows[12] = row;
              this.bodyBoxes = rows;
              frames = new int[8][][];
              row = new int[]{0, -103, -33, 1};
              frames[0] = new int[][]{row};
              frames[1] = new int[][]{{2, -76, -45, 1}};
              frames[2] = new int[][]{{3, -56, -48, 1}, {1, -54, -6, 1}};
              frames[3] = new int[][]{{6, -26, -5, 1}, {5, -26, -13, 1}, {5, -26, -21, 1}, {5, -26, -29, 1}, {4, -26, -56, 1}};
              frames[4] = new int[][]{{7, -24, -36, 1}};
              frames[5] = new int[][]{{10, -25, -6, 1}, {9, -25, -11, 1}, {9, -25, -16, 1}, {8, -25, -40, 1}};
              frames[6] = new int[][]{{7, -24, -36, 1}};
              frames[7] = new int[][]{{6, -24, -5, 1}, {5, -24, -13, 1}, {5, -24, -21, 1}, {4, -24, -48, 1}};
              this.effectFrameData = frames;
              frames = new int[1][][];
              rows = new int[8][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              rows[5] = new int[]{1, 5};
              rows[6] = new int[]{1, 6};
              rows[7] = new int[]{1, 7};
              frames[0] = rows;
              this.effectSequences = frames;
              rows = new int[11][];
              row = new int[]{0, 0, 29, 16};
              rows[0] = row;
              rows[1] = new int[]{15, 25, 14, 5};
              row = new int[]{29, 0, 24, 40};
              rows[2] = row;
              row = new int[]{53, 0, 24, 42};
              rows[3] = row;
              row = new int[]{77, 0, 47, 27};
              rows[4] = row;
              rows[5] = new int[]{77, 29, 48, 8};
              rows[6] = new int[]{77, 37, 48, 5};
              rows[7] = new int[]{127, 7, 48, 36};
              rows[8] = new int[]{177, 7, 48, 24};
              rows[9] = new int[]{177, 32, 48, 5};
              rows[10] = new int[]{177, 37, 48, 6};
              this.effectBoxes = rows;
              break;
          // Type 5 uses the same effect sprite name and identical effect tables as type 0. Its
          // seven-row sequences end by holding frame 0 (or 5 when mirrored) for three rows. Like
          // type 3, its anchors move outward and its ground layer 0 shifts.
          case 5:
              this.bodySprite = new Sprite("shisheshou", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo2", (byte)1, true);
              frames = new int[10][][];
              rows = new int[3][];
              row = new int[]{0, -23, -50, 1};
              rows[0] = row;
              rows[1] = new int[]{1, 12, -42, 1};
              rows[2] = new int[]{2, 12, -19, 1};
              frames[0] = rows;
              frames[1] = new int[][]{{6, -33, -50, 1}, {3, -1, -57, 1}};
              frames[2] = new int[][]{{7, -51, -49, 1}, {8, -21, -49, 1}, {4, -36, -52, 1}};
              frames[3] = new int[][]{{8, -22, -49, 1}, {9, -44, -49, 1}, {5, -54, -27, 1}};
              frames[4] = new int[][]{{10, -23, -50, 1}, {11, 12, -42, 1}, {12, 12, -20, 1}};
              rows = new int[3][];
              row = new int[]{0, 23, -50, -1};
              rows[0] = row;
              rows[1] = new int[]{1, -12, -42, -1};
              rows[2] = new int[]{2, -12, -19, -1};
              frames[5] = rows;
              frames[6] = new int[][]{{6, 33, -50, -1}, {3, 1, -57, -1}};
              frames[7] = new int[][]{{7, 51, -49, -1}, {8, 21, -49, -1}, {4, 36, -52, -1}};
              frames[8] = new int[][]{{8, 22, -49, -1}, {9, 44, -49, -1}, {5, 54, -27, -1}};
              frames[9] = new int[][]{{10, 23, -50, -1}, {11, -12, -42, -1}, {12, -12, -20, -1}};
              this.bodyFrameData = frames;
              frames = new int[4][][];
              rows = new int[7][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              row = new int[]{3, 0};
              rows[4] = row;
              row = new int[]{3, 0};
              rows[5] = row;
              row = new int[]{3, 0};
              rows[6] = row;
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 4};
              frames[1] = rows;
              rows = new int[7][];
              rows[0] = new int[]{3, 5};
              rows[1] = new int[]{1, 6};
              rows[2] = new int[]{1, 7};
              rows[3] = new int[]{1, 8};
              row = new int[]{3, 5};
              rows[4] = row;
              rows[5] = new int[]{3, 5};
              rows[6] = new int[]{3, 5};
              frames[2] = rows;
              frames[3] = new int[][]{{3, 5}, {1, 9}};
              this.bodySequences = frames;
              rows = new int[13][];
              row = new int[]{0, 0, 35, 50};
              rows[0] = row;
              row = new int[]{0, 51, 11, 11};
              rows[1] = row;
              rows[2] = new int[]{12, 50, 13, 14};
              rows[3] = new int[]{26, 51, 22, 7};
              rows[4] = new int[]{50, 51, 12, 3};
              rows[5] = new int[]{64, 51, 10, 6};
              row = new int[]{35, 0, 55, 50};
              rows[6] = row;
              row = new int[]{90, 0, 30, 50};
              rows[7] = row;
              row = new int[]{121, 0, 21, 49};
              rows[8] = row;
              rows[9] = new int[]{142, 1, 22, 48};
              row = new int[]{164, 0, 35, 50};
              rows[10] = row;
              rows[11] = new int[]{164, 51, 11, 11};
              rows[12] = new int[]{176, 50, 13, 14};
              this.bodyBoxes = rows;
              frames = new int[5][][];
              frames[0] = new int[][]{{2, -20, -40, 1}};
              frames[1] = new int[][]{{3, -20, -47, 1}};
              frames[2] = new int[][]{{4, -20, -66, 1}};
              rows = new int[3][];
              rows[0] = new int[]{6, -20, -39, 1};
              row = new int[]{0, -7, -55, 1};
              rows[1] = row;
              rows[2] = new int[]{5, -7, -79, 1};
              frames[3] = rows;
              rows = new int[6][];
              rows[0] = new int[]{7, -20, -38, 1};
              rows[1] = new int[]{8, -13, -53, 1};
              rows[2] = new int[]{9, 15, -66, 1};
              row = new int[]{0, -7, -54, 1};
              rows[3] = row;
              row = new int[]{0, -7, -70, 1};
              rows[4] = row;
              rows[5] = new int[]{1, -7, -87, 1};
              frames[4] = rows;
              this.effectFrameData = frames;
              frames = new int[1][][];
              rows = new int[5][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              frames[0] = rows;
              this.effectSequences = frames;
              rows = new int[10][];
              row = new int[]{0, 11, 16, 16};
              rows[0] = row;
              rows[1] = new int[]{17, 10, 16, 17};
              row = new int[]{0, 27, 40, 40};
              rows[2] = row;
              rows[3] = new int[]{40, 20, 41, 48};
              row = new int[]{81, 0, 40, 67};
              rows[4] = row;
              row = new int[]{134, 0, 16, 24};
              rows[5] = row;
              rows[6] = new int[]{121, 28, 41, 40};
              rows[7] = new int[]{162, 28, 40, 39};
              rows[8] = new int[]{168, 13, 4, 15};
              row = new int[]{197, 0, 4, 28};
              rows[9] = row;
              this.effectBoxes = rows;
              break;
          // Type 6 has ten body frames, and its sequences play frames 2 and 3 (or 7 and 8) twice.
          // Its effect data repeats type 2's.
          case 6:
              this.bodySprite = new Sprite("shiren", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo3", (byte)1, true);
              rows = new int[15][];
              row = new int[]{0, 0, 31, 36};
              rows[0] = row;
              row = new int[]{31, 0, 35, 36};
              rows[1] = row;
              row = new int[]{66, 0, 35, 36};
              rows[2] = row;
              row = new int[]{101, 0, 35, 36};
              rows[3] = row;
              row = new int[]{136, 0, 6, 25};
              rows[4] = row;
              rows[5] = new int[]{140, 26, 21, 7};
              rows[6] = new int[]{165, 26, 22, 7};
              row = new int[]{142, 0, 47, 24};
              rows[7] = row;
              row = new int[]{189, 0, 12, 29};
              rows[8] = row;
              row = new int[]{202, 0, 6, 29};
              rows[9] = row;
              row = new int[]{209, 0, 41, 23};
              rows[10] = row;
              row = new int[]{251, 0, 8, 27};
              rows[11] = row;
              row = new int[]{259, 0, 30, 27};
              rows[12] = row;
              rows[13] = new int[]{258, 27, 25, 9};
              rows[14] = new int[]{222, 26, 21, 7};
              this.bodyBoxes = rows;
              frames = new int[10][][];
              rows = new int[2][];
              row = new int[]{0, -16, -43, 1};
              rows[0] = row;
              rows[1] = new int[]{5, -11, -7, 1};
              frames[0] = rows;
              frames[1] = new int[][]{{1, -21, -43, 1}, {6, -12, -7, 1}};
              frames[2] = new int[][]{{2, -20, -43, 1}, {6, -11, -7, 1}, {4, -26, -49, 1}, {7, -20, -67, 1}, {8, 15, -43, 1}};
              frames[3] = new int[][]{{3, -21, -43, 1}, {6, -12, -7, 1}, {9, -27, -58, 1}, {10, -21, -66, 1}, {11, 14, -43, 1}};
              frames[4] = new int[][]{{12, -15, -43, 1}, {13, -16, -16, 1}, {14, -11, -7, 1}};
              rows = new int[2][];
              row = new int[]{0, 16, -43, -1};
              rows[0] = row;
              rows[1] = new int[]{5, 11, -7, -1};
              frames[5] = rows;
              frames[6] = new int[][]{{1, 21, -43, -1}, {6, 12, -7, -1}};
              frames[7] = new int[][]{{2, 20, -43, -1}, {6, 11, -7, -1}, {4, 26, -49, -1}, {7, 20, -67, -1}, {8, -15, -43, -1}};
              frames[8] = new int[][]{{3, 21, -43, -1}, {6, 12, -7, -1}, {9, 27, -58, -1}, {10, 21, -66, -1}, {11, -14, -43, -1}};
              frames[9] = new int[][]{{12, 15, -43, -1}, {13, 16, -16, -1}, {14, 11, -7, -1}};
              this.bodyFrameData = frames;
              frames = new int[4][][];
              rows = new int[6][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 2};
              rows[5] = new int[]{1, 3};
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 4};
              frames[1] = rows;
              frames[2] = new int[][]{{3, 5}, {1, 6}, {1, 7}, {1, 8}, {1, 7}, {1, 8}};
              frames[3] = new int[][]{{3, 5}, {1, 9}};
              this.bodySequences = frames;
              rows = new int[6][];
              row = new int[]{0, 18, 22, 21};
              rows[0] = row;
              row = new int[]{22, 0, 48, 56};
              rows[1] = row;
              row = new int[]{70, 0, 38, 55};
              rows[2] = row;
              rows[3] = new int[]{109, 1, 38, 54};
              rows[4] = new int[]{148, 3, 37, 48};
              rows[5] = new int[]{185, 9, 38, 47};
              this.effectBoxes = rows;
              frames = new int[6][][];
              row = new int[]{0, -13, -43, 1};
              frames[0] = new int[][]{row};
              frames[1] = new int[][]{{1, -25, -59, 1}};
              frames[2] = new int[][]{{2, -21, -56, 1}};
              frames[3] = new int[][]{{3, -20, -54, 1}};
              frames[4] = new int[][]{{4, -17, -52, 1}};
              frames[5] = new int[][]{{5, -18, -48, 1}};
              this.effectFrameData = frames;
              frames = new int[1][][];
              rows = new int[6][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              rows[5] = new int[]{1, 5};
              frames[0] = rows;
              this.effectSequences = frames;
              break;
          // Type 7 has ten body frames and five-row sequences, giving stepCounter 3 × 5 = 15, tied
          // with type 9 for the shortest. Its effect sprite and tables match type 10.
          case 7:
              this.bodySprite = new Sprite("feilong", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo1", (byte)1, true);
              rows = new int[12][];
              row = new int[]{0, 0, 67, 76};
              rows[0] = row;
              row = new int[]{67, 0, 65, 76};
              rows[1] = row;
              row = new int[]{132, 0, 59, 76};
              rows[2] = row;
              row = new int[]{191, 0, 64, 45};
              rows[3] = row;
              rows[4] = new int[]{191, 48, 9, 14};
              rows[5] = new int[]{207, 60, 9, 14};
              rows[6] = new int[]{191, 65, 9, 6};
              rows[7] = new int[]{201, 48, 12, 9};
              rows[8] = new int[]{214, 49, 14, 9};
              rows[9] = new int[]{230, 49, 8, 12};
              rows[10] = new int[]{240, 50, 14, 9};
              row = new int[]{255, 0, 65, 76};
              rows[11] = row;
              this.bodyBoxes = rows;
              frames = new int[10][][];
              rows = new int[2][];
              row = new int[]{0, -37, -76, 1};
              rows[0] = row;
              rows[1] = new int[]{4, 30, -23, 1};
              frames[0] = rows;
              frames[1] = new int[][]{{1, -47, -76, 1}, {7, 18, -31, 1}};
              frames[2] = new int[][]{{2, -51, -76, 1}, {8, -65, -53, 1}, {9, 8, -47, 1}};
              frames[3] = new int[][]{{3, -84, -45, 1}, {10, -98, -33, 1}, {6, -20, -33, 1}};
              frames[4] = new int[][]{{11, -37, -76, 1}, {5, 28, -24, 1}};
              rows = new int[2][];
              row = new int[]{0, 37, -76, -1};
              rows[0] = row;
              rows[1] = new int[]{4, -30, -23, -1};
              frames[5] = rows;
              frames[6] = new int[][]{{1, 47, -76, -1}, {7, -18, -31, -1}};
              frames[7] = new int[][]{{2, 51, -76, -1}, {8, 65, -53, -1}, {9, -8, -47, -1}};
              frames[8] = new int[][]{{3, 84, -45, -1}, {10, 98, -33, -1}, {6, 20, -33, -1}};
              frames[9] = new int[][]{{11, 37, -76, -1}, {5, -28, -24, -1}};
              this.bodyFrameData = frames;
              frames = new int[4][][];
              rows = new int[5][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              row = new int[]{3, 0};
              rows[4] = row;
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 4};
              frames[1] = rows;
              rows = new int[5][];
              rows[0] = new int[]{3, 5};
              rows[1] = new int[]{1, 6};
              rows[2] = new int[]{1, 7};
              rows[3] = new int[]{1, 8};
              row = new int[]{3, 5};
              rows[4] = row;
              frames[2] = rows;
              frames[3] = new int[][]{{3, 5}, {1, 9}};
              this.bodySequences = frames;
              frames = new int[5][][];
              row = new int[]{0, -18, -44, 1};
              frames[0] = new int[][]{row};
              frames[1] = new int[][]{{1, -23, -48, 1}};
              frames[2] = new int[][]{{2, -25, -49, 1}};
              frames[3] = new int[][]{{3, -26, -50, 1}};
              frames[4] = new int[][]{{4, -24, -43, 1}};
              this.effectFrameData = frames;
              frames = new int[1][][];
              rows = new int[5][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              frames[0] = rows;
              this.effectSequences = frames;
              rows = new int[5][];
              row = new int[]{0, 8, 37, 35};
              rows[0] = row;
              row = new int[]{37, 0, 45, 46};
              rows[1] = row;
              row = new int[]{82, 0, 50, 48};
              rows[2] = row;
              row = new int[]{132, 0, 49, 50};
              rows[3] = row;
              rows[4] = new int[]{181, 3, 47, 43};
              this.effectBoxes = rows;
              break;
          // Every sequence row for type 8 has a count of 1, and its main sequences have 16 rows.
          // update skips the body hold for this type, so frameCounter rises by one per update and
          // state 2 ends after 16 updates.
          case 8:
              this.bodySprite = new Sprite("qiangdao", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo8", (byte)1, true);
              frames = new int[4][][];
              rows = new int[16][];
              row = new int[]{1, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 2};
              rows[5] = new int[]{1, 3};
              rows[6] = new int[]{1, 4};
              rows[7] = new int[]{1, 4};
              rows[8] = new int[]{1, 4};
              rows[9] = new int[]{1, 5};
              rows[10] = new int[]{1, 6};
              rows[11] = new int[]{1, 6};
              rows[12] = new int[]{1, 6};
              rows[13] = new int[]{1, 6};
              rows[14] = new int[]{1, 6};
              rows[15] = new int[]{1, 6};
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{1, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 7};
              frames[1] = rows;
              frames[2] = new int[][]{{1, 8}, {1, 9}, {1, 10}, {1, 11}, {1, 10}, {1, 11}, {1, 12}, {1, 12}, {1, 12}, {1, 13}, {1, 14}, {1, 14}, {1, 14}, {1, 14}, {1, 14}, {1, 14}};
              frames[3] = new int[][]{{1, 8}, {1, 15}};
              this.bodySequences = frames;
              // Frames 5 and 6 (and 13 and 14) share their first seven rows; frames 5 and 13 add
              // four more parts.
              frames = new int[16][][];
              rows = new int[4][];
              row = new int[]{0, -13, -38, 1};
              rows[0] = row;
              rows[1] = new int[]{22, 10, -20, 1};
              rows[2] = new int[]{21, -7, -19, 1};
              rows[3] = new int[]{20, -21, -20, 1};
              frames[0] = rows;
              frames[1] = new int[][]{{1, -14, -40, 1}, {24, -4, -23, 1}, {25, 12, -19, 1}, {24, -7, -24, 1}, {23, -23, -28, 1}};
              frames[2] = new int[][]{{12, -10, -40, 1}, {13, 1, -40, 1}, {2, -13, -37, 1}, {28, -7, -57, 1}, {9, 7, -57, 1}, {29, -7, -38, 1}, {8, -23, -25, 1}};
              frames[3] = new int[][]{{15, 6, -41, 1}, {2, -13, -37, 1}, {5, -2, -47, 1}, {14, -11, -41, 1}, {11, 13, -37, 1}, {6, -26, -40, 1}, {10, -25, -54, 1}};
              frames[4] = new int[][]{{3, -12, -40, 1}, {7, 7, -65, 1}, {31, -3, -45, 1}, {31, -10, -38, 1}, {30, -15, -31, 1}, {16, 5, -45, 1}, {31, 1, -49, 1}};
              frames[5] = new int[][]{{4, -13, -32, 1}, {26, -12, -14, 1}, {17, -9, -21, 1}, {27, -4, -16, 1}, {34, -32, -12, 1}, {32, 5, -19, 1}, {18, -1, -20, 1}, {33, -30, -26, 1}, {35, -32, -14, 1}, {36, -26, -35, 1}, {37, -20, -43, 1}};
              frames[6] = new int[][]{{4, -13, -32, 1}, {26, -12, -14, 1}, {17, -9, -21, 1}, {27, -4, -16, 1}, {34, -32, -12, 1}, {32, 5, -19, 1}, {18, -1, -20, 1}};
              frames[7] = new int[][]{{19, -13, -38, 1}, {40, 10, -20, 1}, {38, -21, -20, 1}, {39, -9, -20, 1}};
              rows = new int[4][];
              row = new int[]{0, 13, -38, -1};
              rows[0] = row;
              rows[1] = new int[]{22, -10, -20, -1};
              rows[2] = new int[]{21, 7, -19, -1};
              rows[3] = new int[]{20, 21, -20, -1};
              frames[8] = rows;
              frames[9] = new int[][]{{1, 14, -40, -1}, {24, 4, -23, -1}, {25, -12, -19, -1}, {24, 7, -24, -1}, {23, 23, -28, -1}};
              frames[10] = new int[][]{{12, 10, -40, -1}, {13, -1, -40, -1}, {2, 13, -37, -1}, {28, 7, -57, -1}, {9, -7, -57, -1}, {29, 7, -38, -1}, {8, 23, -25, -1}};
              frames[11] = new int[][]{{15, -6, -41, -1}, {2, 13, -37, -1}, {5, 2, -47, -1}, {14, 11, -41, -1}, {11, -13, -37, -1}, {6, 26, -40, -1}, {10, 25, -54, -1}};
              frames[12] = new int[][]{{3, 12, -40, -1}, {7, -7, -65, -1}, {31, 3, -45, -1}, {31, 10, -38, -1}, {30, 15, -31, -1}, {16, -5, -45, -1}, {31, -1, -49, -1}};
              frames[13] = new int[][]{{4, 13, -32, -1}, {26, 12, -14, -1}, {17, 9, -21, -1}, {27, 4, -16, -1}, {34, 32, -12, -1}, {32, -5, -19, -1}, {18, 1, -20, -1}, {33, 30, -26, -1}, {35, 32, -14, -1}, {36, 26, -35, -1}, {37, 20, -43, -1}};
              frames[14] = new int[][]{{4, 13, -32, -1}, {26, 12, -14, -1}, {17, 9, -21, -1}, {27, 4, -16, -1}, {34, 32, -12, -1}, {32, -5, -19, -1}, {18, 1, -20, -1}};
              frames[15] = new int[][]{{19, 13, -38, -1}, {40, -10, -20, -1}, {38, 21, -20, -1}, {39, 9, -20, -1}};
              this.bodyFrameData = frames;
              rows = new int[41][];
              row = new int[]{0, 0, 26, 38};
              rows[0] = row;
              row = new int[]{26, 0, 29, 40};
              rows[1] = row;
              row = new int[]{55, 0, 26, 37};
              rows[2] = row;
              row = new int[]{129, 0, 28, 40};
              rows[3] = row;
              row = new int[]{158, 0, 32, 32};
              rows[4] = row;
              row = new int[]{83, 0, 28, 10};
              rows[5] = row;
              rows[6] = new int[]{82, 11, 29, 10};
              rows[7] = new int[]{112, 1, 17, 18};
              rows[8] = new int[]{112, 20, 16, 8};
              rows[9] = new int[]{112, 28, 16, 8};
              rows[10] = new int[]{81, 22, 13, 14};
              rows[11] = new int[]{94, 22, 12, 13};
              rows[12] = new int[]{60, 39, 9, 10};
              rows[13] = new int[]{69, 39, 10, 13};
              rows[14] = new int[]{79, 39, 6, 10};
              rows[15] = new int[]{85, 39, 8, 13};
              rows[16] = new int[]{60, 52, 8, 6};
              rows[17] = new int[]{135, 41, 6, 11};
              rows[18] = new int[]{142, 41, 8, 9};
              row = new int[]{192, 0, 26, 38};
              rows[19] = row;
              row = new int[]{0, 38, 8, 5};
              rows[20] = row;
              rows[21] = new int[]{8, 39, 12, 3};
              rows[22] = new int[]{6, 42, 21, 12};
              rows[23] = new int[]{28, 41, 10, 6};
              rows[24] = new int[]{28, 47, 12, 5};
              rows[25] = new int[]{40, 42, 20, 10};
              rows[26] = new int[]{70, 53, 8, 5};
              rows[27] = new int[]{80, 54, 8, 5};
              rows[28] = new int[]{93, 36, 15, 22};
              rows[29] = new int[]{108, 36, 15, 21};
              rows[30] = new int[]{125, 40, 7, 7};
              rows[31] = new int[]{124, 48, 10, 8};
              rows[32] = new int[]{134, 52, 12, 6};
              rows[33] = new int[]{156, 31, 14, 12};
              rows[34] = new int[]{150, 45, 22, 13};
              rows[35] = new int[]{172, 32, 20, 12};
              rows[36] = new int[]{172, 45, 14, 10};
              rows[37] = new int[]{187, 47, 8, 8};
              rows[38] = new int[]{192, 38, 9, 5};
              rows[39] = new int[]{201, 38, 11, 4};
              rows[40] = new int[]{198, 42, 21, 12};
              this.bodyBoxes = rows;
              rows = new int[6][];
              row = new int[]{0, 0, 25, 44};
              rows[0] = row;
              rows[1] = new int[]{25, 36, 18, 8};
              row = new int[]{25, 0, 24, 23};
              rows[2] = row;
              row = new int[]{49, 0, 15, 21};
              rows[3] = row;
              rows[4] = new int[]{25, 25, 31, 11};
              rows[5] = new int[]{57, 25, 8, 11};
              this.effectBoxes = rows;
              // Effect frames 0 to 4 end in 1, and frames 5 to 9 repeat them with x negated and
              // -1. Only this type has a mirrored effect.
              frames = new int[10][][];
              frames[0] = new int[][]{{2, 10, -23, 1}};
              frames[1] = new int[][]{{4, -2, -10, 1}, {3, 1, -31, 1}, {5, 13, -21, 1}};
              rows = new int[2][];
              row = new int[]{0, -14, -44, 1};
              rows[0] = row;
              rows[1] = new int[]{1, 10, -8, 1};
              frames[2] = rows;
              frames[3] = new int[][]{{4, -20, -10, 1}, {3, -17, -31, 1}, {5, -5, -21, 1}};
              frames[4] = new int[][]{{2, -26, -23, 1}};
              frames[5] = new int[][]{{2, -10, -23, -1}};
              frames[6] = new int[][]{{4, 2, -10, -1}, {3, -1, -31, -1}, {5, -13, -21, -1}};
              rows = new int[2][];
              row = new int[]{0, 14, -44, -1};
              rows[0] = row;
              rows[1] = new int[]{1, -10, -8, -1};
              frames[7] = rows;
              frames[8] = new int[][]{{4, 20, -10, -1}, {3, 17, -31, -1}, {5, 5, -21, -1}};
              frames[9] = new int[][]{{2, 26, -23, -1}};
              this.effectFrameData = frames;
              // Two effect sequences: 0 walks the mirrored frames 5 to 9, and 1 walks frames 0 to
              // 4. For this type only, paint picks the effect sequence by sideIndex, so side 0
              // gets the mirrored one.
              frames = new int[2][][];
              frames[0] = new int[][]{{1, 5}, {1, 6}, {1, 7}, {1, 8}, {1, 9}};
              rows = new int[5][];
              row = new int[]{1, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              frames[1] = rows;
              this.effectSequences = frames;
              break;
          // Type 9 has ten body frames and five-row sequences that end on frame 3 twice. Its
          // effect sprite name and tables match type 1.
          case 9:
              this.bodySprite = new Sprite("yigui", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo4", (byte)1, true);
              frames = new int[10][][];
              rows = new int[3][];
              row = new int[]{0, -18, -46, 1};
              rows[0] = row;
              rows[1] = new int[]{8, 6, -50, 1};
              rows[2] = new int[]{5, -24, -37, 1};
              frames[0] = rows;
              frames[1] = new int[][]{{1, -23, -46, 1}, {6, 3, -49, 1}, {5, -29, -36, 1}};
              frames[2] = new int[][]{{2, -27, -46, 1}, {7, -33, -37, 1}, {10, -8, -53, 1}};
              frames[3] = new int[][]{{3, -34, -43, 1}, {4, -64, -14, 1}, {11, -8, -8, 1}, {9, -41, -18, 1}};
              frames[4] = new int[][]{{13, -18, -46, 1}, {12, 6, -50, 1}, {14, -24, -36, 1}};
              rows = new int[3][];
              row = new int[]{0, 18, -46, -1};
              rows[0] = row;
              rows[1] = new int[]{8, -6, -50, -1};
              rows[2] = new int[]{5, 24, -37, -1};
              frames[5] = rows;
              frames[6] = new int[][]{{1, 23, -46, -1}, {6, -3, -49, -1}, {5, 29, -36, -1}};
              frames[7] = new int[][]{{2, 27, -46, -1}, {7, 33, -37, -1}, {10, 8, -53, -1}};
              frames[8] = new int[][]{{3, 34, -43, -1}, {4, 64, -14, -1}, {11, 8, -8, -1}, {9, 41, -18, -1}};
              frames[9] = new int[][]{{13, 18, -46, -1}, {12, -6, -50, -1}, {14, 24, -36, -1}};
              this.bodyFrameData = frames;
              frames = new int[4][][];
              rows = new int[5][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 3};
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 4};
              frames[1] = rows;
              frames[2] = new int[][]{{3, 5}, {1, 6}, {1, 7}, {1, 8}, {1, 8}};
              frames[3] = new int[][]{{3, 5}, {1, 9}};
              this.bodySequences = frames;
              rows = new int[15][];
              row = new int[]{0, 0, 30, 46};
              rows[0] = row;
              row = new int[]{30, 0, 30, 46};
              rows[1] = row;
              row = new int[]{60, 0, 28, 46};
              rows[2] = row;
              rows[3] = new int[]{88, 3, 26, 43};
              rows[4] = new int[]{114, 4, 23, 13};
              rows[5] = new int[]{115, 20, 6, 7};
              rows[6] = new int[]{116, 28, 4, 3};
              rows[7] = new int[]{121, 28, 6, 7};
              rows[8] = new int[]{122, 20, 6, 4};
              rows[9] = new int[]{130, 17, 7, 9};
              rows[10] = new int[]{128, 28, 9, 7};
              rows[11] = new int[]{115, 40, 4, 6};
              rows[12] = new int[]{123, 40, 6, 4};
              row = new int[]{138, 0, 30, 46};
              rows[13] = row;
              rows[14] = new int[]{130, 38, 6, 7};
              this.bodyBoxes = rows;
              frames = new int[4][][];
              row = new int[]{0, -13, -33, 1};
              frames[0] = new int[][]{row};
              frames[1] = new int[][]{{1, -19, -35, 1}};
              frames[2] = new int[][]{{2, -21, -39, 1}};
              frames[3] = new int[][]{{3, -20, -39, 1}};
              this.effectFrameData = frames;
              frames = new int[1][][];
              rows = new int[4][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              frames[0] = rows;
              this.effectSequences = frames;
              rows = new int[4][];
              row = new int[]{0, 5, 26, 26};
              rows[0] = row;
              rows[1] = new int[]{26, 3, 35, 33};
              row = new int[]{61, 0, 42, 39};
              rows[2] = row;
              row = new int[]{103, 0, 41, 39};
              rows[3] = row;
              this.effectBoxes = rows;
              break;
          // Type 10 has sixteen body frames and seven-row sequences. It shares update's
          // delayed-effect branch with type 3 and its effect data with type 7.
          case 10:
              this.bodySprite = new Sprite("boss", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo1", (byte)1, true);
              rows = new int[16][];
              row = new int[]{0, 0, 32, 43};
              rows[0] = row;
              row = new int[]{32, 0, 25, 43};
              rows[1] = row;
              row = new int[]{57, 0, 25, 43};
              rows[2] = row;
              row = new int[]{82, 0, 37, 43};
              rows[3] = row;
              row = new int[]{119, 0, 37, 43};
              rows[4] = row;
              row = new int[]{156, 0, 39, 36};
              rows[5] = row;
              rows[6] = new int[]{195, 35, 8, 8};
              row = new int[]{195, 0, 29, 31};
              rows[7] = row;
              rows[8] = new int[]{203, 35, 7, 8};
              rows[9] = new int[]{210, 31, 14, 12};
              row = new int[]{224, 0, 24, 15};
              rows[10] = row;
              rows[11] = new int[]{224, 16, 41, 26};
              row = new int[]{252, 0, 8, 5};
              rows[12] = row;
              rows[13] = new int[]{260, 8, 3, 3};
              rows[14] = new int[]{265, 6, 44, 37};
              row = new int[]{309, 0, 32, 43};
              rows[15] = row;
              this.bodyBoxes = rows;
              frames = new int[16][][];
              row = new int[]{0, -17, -43, 1};
              frames[0] = new int[][]{row};
              frames[1] = new int[][]{{1, -17, -43, 1}, {9, -14, -55, 1}, {6, 8, -9, 1}, {8, -24, -37, 1}};
              frames[2] = new int[][]{{2, -18, -43, 1}, {6, 7, -9, 1}, {10, -20, -58, 1}, {8, -25, -39, 1}};
              frames[3] = new int[][]{{3, -19, -43, 1}, {7, -48, -53, 1}};
              frames[4] = new int[][]{{4, -20, -43, 1}, {5, -59, -59, 1}, {13, -33, -25, 1}, {13, -12, -60, 1}, {13, -55, -63, 1}};
              rows = new int[7][];
              row = new int[]{0, -17, -43, 1};
              rows[0] = row;
              rows[1] = new int[]{11, -80, -53, 1};
              rows[2] = new int[]{12, -54, -20, 1};
              rows[3] = new int[]{13, -69, -22, 1};
              rows[4] = new int[]{12, -30, -47, 1};
              rows[5] = new int[]{13, -35, -54, 1};
              rows[6] = new int[]{13, -70, -61, 1};
              frames[5] = rows;
              rows = new int[8][];
              row = new int[]{0, -17, -43, 1};
              rows[0] = row;
              rows[1] = new int[]{14, -89, -58, 1};
              rows[2] = new int[]{12, -38, -50, 1};
              rows[3] = new int[]{12, -89, -61, 1};
              rows[4] = new int[]{12, -40, -20, 1};
              rows[5] = new int[]{13, -42, -62, 1};
              rows[6] = new int[]{13, -46, -32, 1};
              rows[7] = new int[]{13, -18, -54, 1};
              frames[6] = rows;
              frames[7] = new int[][]{{15, -17, -43, 1}};
              row = new int[]{0, 17, -43, -1};
              frames[8] = new int[][]{row};
              frames[9] = new int[][]{{1, 17, -43, -1}, {9, 14, -55, -1}, {6, -8, -9, -1}, {8, 24, -37, -1}};
              frames[10] = new int[][]{{2, 18, -43, -1}, {6, -7, -9, -1}, {10, 20, -58, -1}, {8, 25, -39, -1}};
              frames[11] = new int[][]{{3, 19, -43, -1}, {7, 48, -53, -1}};
              frames[12] = new int[][]{{4, 20, -43, -1}, {5, 59, -59, -1}, {13, 33, -25, -1}, {13, 12, -60, -1}, {13, 55, -63, -1}};
              rows = new int[7][];
              row = new int[]{0, 17, -43, -1};
              rows[0] = row;
              rows[1] = new int[]{11, 80, -53, -1};
              rows[2] = new int[]{12, 54, -20, -1};
              rows[3] = new int[]{13, 69, -22, -1};
              rows[4] = new int[]{12, 30, -47, -1};
              rows[5] = new int[]{13, 35, -54, -1};
              rows[6] = new int[]{13, 70, -61, -1};
              frames[13] = rows;
              rows = new int[8][];
              row = new int[]{0, 17, -43, -1};
              rows[0] = row;
              rows[1] = new int[]{14, 89, -58, -1};
              rows[2] = new int[]{12, 38, -50, -1};
              rows[3] = new int[]{12, 89, -61, -1};
              rows[4] = new int[]{12, 40, -20, -1};
              rows[5] = new int[]{13, 42, -62, -1};
              rows[6] = new int[]{13, 46, -32, -1};
              rows[7] = new int[]{13, 18, -54, -1};
              frames[14] = rows;
              frames[15] = new int[][]{{15, 17, -43, -1}};
              this.bodyFrameData = frames;
              frames = new int[4][][];
              rows = new int[7][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              rows[5] = new int[]{1, 5};
              rows[6] = new int[]{1, 6};
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 7};
              frames[1] = rows;
              frames[2] = new int[][]{{3, 8}, {1, 9}, {1, 10}, {1, 11}, {1, 12}, {1, 13}, {1, 14}};
              frames[3] = new int[][]{{3, 8}, {1, 15}};
              this.bodySequences = frames;
              frames = new int[5][][];
              row = new int[]{0, -18, -44, 1};
              frames[0] = new int[][]{row};
              frames[1] = new int[][]{{1, -23, -48, 1}};
              frames[2] = new int[][]{{2, -25, -49, 1}};
              frames[3] = new int[][]{{3, -26, -50, 1}};
              frames[4] = new int[][]{{4, -24, -43, 1}};
              this.effectFrameData = frames;
              frames = new int[1][][];
              rows = new int[5][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              frames[0] = rows;
              this.effectSequences = frames;
              rows = new int[5][];
              row = new int[]{0, 8, 37, 35};
              rows[0] = row;
              row = new int[]{37, 0, 45, 46};
              rows[1] = row;
              row = new int[]{82, 0, 50, 48};
              rows[2] = row;
              row = new int[]{132, 0, 49, 50};
              rows[3] = row;
              rows[4] = new int[]{181, 3, 47, 43};
              this.effectBoxes = rows;
              break;
          // Type 11 has fourteen body frames and six-row sequences. Its effect data matches type
          // 3.
          case 11:
              this.bodySprite = new Sprite("zhujiao", (byte)1, true);
              this.effectSprite = new Sprite("xiaoguo6", (byte)1, true);
              rows = new int[22][];
              row = new int[]{0, 0, 14, 37};
              rows[0] = row;
              row = new int[]{14, 0, 15, 37};
              rows[1] = row;
              row = new int[]{29, 0, 17, 37};
              rows[2] = row;
              row = new int[]{46, 0, 16, 37};
              rows[3] = row;
              row = new int[]{62, 0, 16, 37};
              rows[4] = row;
              row = new int[]{78, 0, 21, 37};
              rows[5] = row;
              row = new int[]{99, 0, 22, 36};
              rows[6] = row;
              row = new int[]{121, 0, 19, 37};
              rows[7] = row;
              row = new int[]{140, 0, 21, 37};
              rows[8] = row;
              row = new int[]{161, 0, 26, 4};
              rows[9] = row;
              rows[10] = new int[]{178, 4, 9, 27};
              rows[11] = new int[]{172, 27, 5, 10};
              rows[12] = new int[]{161, 4, 3, 17};
              rows[13] = new int[]{161, 23, 11, 13};
              rows[14] = new int[]{164, 4, 14, 19};
              rows[15] = new int[]{187, 28, 14, 9};
              rows[16] = new int[]{187, 14, 14, 14};
              rows[17] = new int[]{187, 7, 10, 3};
              row = new int[]{201, 0, 33, 37};
              rows[18] = row;
              row = new int[]{234, 0, 16, 4};
              rows[19] = row;
              rows[20] = new int[]{234, 5, 10, 4};
              rows[21] = new int[]{234, 24, 11, 13};
              this.bodyBoxes = rows;
              frames = new int[14][][];
              rows = new int[4][];
              row = new int[]{0, -14, -41, 1};
              rows[0] = row;
              row = new int[]{7, 0, -41, 1};
              rows[1] = row;
              rows[2] = new int[]{13, -25, -13, 1};
              rows[3] = new int[]{9, -13, -4, 1};
              frames[0] = rows;
              rows = new int[4][];
              rows[0] = new int[]{1, -15, -41, 1};
              rows[1] = new int[]{11, -7, -51, 1};
              rows[2] = new int[]{9, -13, -4, 1};
              row = new int[]{7, 0, -41, 1};
              rows[3] = row;
              frames[1] = rows;
              rows = new int[4][];
              rows[0] = new int[]{2, -17, -41, 1};
              row = new int[]{7, 0, -41, 1};
              rows[1] = row;
              rows[2] = new int[]{9, -13, -4, 1};
              rows[3] = new int[]{12, -7, -58, 1};
              frames[2] = rows;
              rows = new int[4][];
              rows[0] = new int[]{3, -16, -41, 1};
              row = new int[]{8, 0, -41, 1};
              rows[1] = row;
              rows[2] = new int[]{10, -9, -68, 1};
              rows[3] = new int[]{9, -13, -4, 1};
              frames[3] = rows;
              rows = new int[4][];
              rows[0] = new int[]{4, -16, -41, 1};
              rows[1] = new int[]{14, -10, -60, 1};
              rows[2] = new int[]{9, -13, -4, 1};
              row = new int[]{8, 0, -41, 1};
              rows[3] = row;
              frames[4] = rows;
              rows = new int[7][];
              rows[0] = new int[]{5, -21, -41, 1};
              rows[1] = new int[]{6, -43, -42, 1};
              row = new int[]{8, 0, -41, 1};
              rows[2] = row;
              rows[3] = new int[]{15, -38, -51, 1};
              rows[4] = new int[]{9, -13, -4, 1};
              rows[5] = new int[]{16, -24, -56, 1};
              rows[6] = new int[]{17, -10, -56, 1};
              frames[5] = rows;
              frames[6] = new int[][]{{18, -14, -41, 1}, {19, -3, -4, 1}, {20, -13, -4, 1}, {21, -25, -13, 1}};
              rows = new int[4][];
              row = new int[]{0, 14, -41, -1};
              rows[0] = row;
              row = new int[]{7, 0, -41, -1};
              rows[1] = row;
              rows[2] = new int[]{13, 25, -13, -1};
              rows[3] = new int[]{9, 13, -4, -1};
              frames[7] = rows;
              rows = new int[4][];
              rows[0] = new int[]{1, 15, -41, -1};
              rows[1] = new int[]{11, 7, -51, -1};
              rows[2] = new int[]{9, 13, -4, -1};
              row = new int[]{7, 0, -41, -1};
              rows[3] = row;
              frames[8] = rows;
              rows = new int[4][];
              rows[0] = new int[]{2, 17, -41, -1};
              row = new int[]{7, 0, -41, -1};
              rows[1] = row;
              rows[2] = new int[]{9, 13, -4, -1};
              rows[3] = new int[]{12, 7, -58, -1};
              frames[9] = rows;
              rows = new int[4][];
              rows[0] = new int[]{3, 16, -41, -1};
              row = new int[]{8, 0, -41, -1};
              rows[1] = row;
              rows[2] = new int[]{10, 9, -68, -1};
              rows[3] = new int[]{9, 13, -4, -1};
              frames[10] = rows;
              rows = new int[4][];
              rows[0] = new int[]{4, 16, -41, -1};
              rows[1] = new int[]{14, 10, -60, -1};
              rows[2] = new int[]{9, 13, -4, -1};
              row = new int[]{8, 0, -41, -1};
              rows[3] = row;
              frames[11] = rows;
              rows = new int[7][];
              rows[0] = new int[]{5, 21, -41, -1};
              rows[1] = new int[]{6, 43, -42, -1};
              row = new int[]{8, 0, -41, -1};
              rows[2] = row;
              rows[3] = new int[]{15, 38, -51, -1};
              rows[4] = new int[]{9, 13, -4, -1};
              rows[5] = new int[]{16, 24, -56, -1};
              rows[6] = new int[]{17, 10, -56, -1};
              frames[12] = rows;
              frames[13] = new int[][]{{18, 14, -41, -1}, {19, 3, -4, -1}, {20, 13, -4, -1}, {21, 25, -13, -1}};
              this.bodyFrameData = frames;
              frames = new int[4][][];
              rows = new int[6][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              rows[4] = new int[]{1, 4};
              rows[5] = new int[]{1, 5};
              frames[0] = rows;
              rows = new int[2][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 6};
              frames[1] = rows;
              frames[2] = new int[][]{{3, 7}, {1, 8}, {1, 9}, {1, 10}, {1, 11}, {1, 12}};
              frames[3] = new int[][]{{3, 7}, {1, 13}};
              this.bodySequences = frames;
              rows = new int[7][];
              rows[0] = new int[]{1, 2, 32, 14};
              rows[1] = new int[]{0, 17, 29, 26};
              rows[2] = new int[]{1, 46, 3, 3};
              rows[3] = new int[]{9, 46, 2, 2};
              rows[4] = new int[]{33, 1, 38, 54};
              rows[5] = new int[]{74, 2, 40, 53};
              rows[6] = new int[]{120, 3, 31, 52};
              this.effectBoxes = rows;
              frames = new int[4][][];
              rows = new int[6][];
              row = new int[]{0, -78, -35, 1};
              rows[0] = row;
              rows[1] = new int[]{1, -107, -37, 1};
              rows[2] = new int[]{2, -73, -44, 1};
              rows[3] = new int[]{3, -61, -54, 1};
              rows[4] = new int[]{2, -82, -47, 1};
              rows[5] = new int[]{2, -62, -16, 1};
              frames[0] = rows;
              rows = new int[8][];
              rows[0] = new int[]{4, -19, -54, 1};
              rows[1] = new int[]{2, 7, -65, 1};
              row = new int[]{3, 0, -62, 1};
              rows[2] = row;
              rows[3] = new int[]{2, -13, -66, 1};
              rows[4] = new int[]{2, -25, -56, 1};
              rows[5] = new int[]{2, -21, -55, 1};
              rows[6] = new int[]{2, 17, -44, 1};
              rows[7] = new int[]{3, -28, -42, 1};
              frames[1] = rows;
              frames[2] = new int[][]{{5, -20, -53, 1}, {2, 4, -64, 1}, {3, -18, -60, 1}, {2, -9, -67, 1}, {2, -29, -56, 1}, {2, 21, -24, 1}, {2, -28, -26, 1}, {3, -27, -44, 1}};
              frames[3] = new int[][]{{6, -13, -52, 1}, {2, 4, -63, 1}, {3, -24, -53, 1}, {2, -14, -66, 1}, {2, -26, -29, 1}, {2, 24, -45, 1}};
              this.effectFrameData = frames;
              frames = new int[1][][];
              rows = new int[4][];
              row = new int[]{3, 0};
              rows[0] = row;
              rows[1] = new int[]{1, 1};
              rows[2] = new int[]{1, 2};
              rows[3] = new int[]{1, 3};
              frames[0] = rows;
              this.effectSequences = frames;
              break;
          default:
              break;
          }
      }

      // Only side 0 loads the ground and sky sprites. Side 1 takes the partner's objects, so both
      // sides draw the same instances, and the partner must already hold them.
      if(this.sideIndex == 0) {
          this.groundSprite = new Sprite("changjing", (byte)2, (byte)0, (byte)66, (byte)40, true);
          this.backgroundSprite = new Sprite("yun", (byte)3, (byte)0, (byte)74, (byte)40, true);
      } else {
          this.groundSprite = this.partner.groundSprite;
          this.backgroundSprite = this.partner.backgroundSprite;
      }

      // Both anchors need groundSprite.width, so they are computed only after the ground sprite
      // has been set above.
      this.drawPosition = new int[2];
      this.basePosition = new int[2];
      // + binds tighter than >>, so this is ((width + groundWidth) >> 1) + 5. For a width of 240
      // and a ground 120 wide, drawPosition x is 185 and basePosition x is 55.
      this.drawPosition[0] = (game.width + this.groundSprite.width >> 1) + 5;
      this.basePosition[0] = (game.width - this.groundSprite.width >> 1) - 5;
      // Side 1 swaps the two x anchors, putting its body on the right and its effect on the left.
      // With the same numbers, draw x is 55 and base x is 185.
      if(this.sideIndex == 1) {
          this.drawPosition[0] = (game.width - this.groundSprite.width >> 1) - 5;
          this.basePosition[0] = (game.width + this.groundSprite.width >> 1) + 5;
      }

      // Both anchors sit 15 above game.height, so only x differs between the body and the effect.
      this.drawPosition[1] = game.height - 15;
      this.basePosition[1] = this.drawPosition[1];
      // Types 3 and 5 move both anchors 5 further from the centre on either side. For side 0 in
      // the example, draw x becomes 190 and base x becomes 50.
      if(this.characterType == 3 || this.characterType == 5) {
          if(this.sideIndex == 1) {
              this.drawPosition[0] -= 5;
              this.basePosition[0] += 5;
          } else {
              this.drawPosition[0] += 5;
              this.basePosition[0] -= 5;
          }
      }

      // Starts the body on the first row of its sequence and the partner on its first row,
      // replacing frameCounter's field default of -1.
      this.frameCounter = 0;
      this.opponentFrame = 0;
      this.facing = 0;
      // Side 0 uses sequence 2, whose rows point at the mirrored half of the frames. Side 1 keeps
      // sequence 0.
      if(this.sideIndex == 0) {
          this.facing = 2;
      }

      this.display = display;
  }

  /**
   * Called on each state-2 update once the type's threshold is passed. It steps the partner's
   * drawn row through vibrationPattern and calls game.pause(200) every time. It also vibrates the
   * device for 200 ms through MIDP Display.vibrate, but only when Utils.flags[1] is set.
   */
  private final void triggerVibration() {
      // The post-increment reads the old index, so calls 1 to 4 yield 0, 0, 1, 1 and the fifth
      // call starts over at 0.
      this.opponentFrame = this.vibrationPattern[this.vibrationIndex++ % 4];
      this.game.pause(200);
      if(Utils.flags[1]) {
          this.display.vibrate(200);
      }
  }

  /**
   * Advances one tick. Sky scrolling and the value counter run on every call and in every state,
   * before the state switch. States 1, 3 and 4 only wait on game.clock. State 2 moves
   * frameCounter, effectFrame and opponentFrame, and hands over to state 3 once the body sequence
   * is exhausted.
   */
  public final void update() {
    scrollOffset0++;
    scrollOffset1++;
    scrollOffset2++;
    scrollOffset3++;

    // Each offset wraps to 0 once it exceeds width, so it takes the values 0 to width;
    // drawBackground adds it to x.
    if (scrollOffset0 > game.width) {
        scrollOffset0 = 0;
    }

    if (scrollOffset1 > game.width) {
        scrollOffset1 = 0;
    }

    if (scrollOffset2 > game.width) {
        scrollOffset2 = 0;
    }

    if (scrollOffset3 > game.width) {
        scrollOffset3 = 0;
    }

    // Moves displayedValue down by 2 per call. The clamp stops it exactly at targetValue when the
    // gap is odd: starting at 9 with a target of 4, it goes 7, 5, then 4, and then stays there.
    if (scorePending && displayedValue > targetValue) {
        displayedValue -= 2;

        if (displayedValue < targetValue) {
            displayedValue = targetValue;
        }
    }

    switch (state) {
        case 1:
            // Holds for 200 clock units after start before any frame moves.
            if (game.clock - stateStartTime < 200L) {
                return;
            }

            // Hold budget = first-row count × row count. For type 0 that is 3 × 7 = 21. Type 8
            // also gets a value (1 × 16), but its body skips the hold check below.
            stepCounter = (byte) (bodySequences[0][0][0] * bodySequences[facing].length);
            // For type 0 this is 3 × 5 = 15. It is always sized from effect sequence 0.
            effectStepCounter = (byte) (effectSequences[0][0][0] * effectSequences[0].length);
            // Once the budgets are set, state 2 starts on the next update.
            state = 2;
            stateStartTime = game.clock;
            return;

        case 2:
            // Advance first, then possibly undo. While stepCounter is positive, an old value with
            // remainder 0 or 1 modulo the first count (3) takes the step back. The body therefore
            // advances once every three updates until the budget is spent, and once per update
            // after that.
            frameCounter++;

            // Type 8's rows all have a count of 1, and its body skips the hold entirely.
            if (characterType != 8) {
                if (stepCounter > 0
                        && stepCounter-- % bodySequences[0][0][0] < 2) {
                    frameCounter--;
                }
            }
            // Each branch sets the frameCounter value after which the effect starts advancing and
            // triggerVibration starts firing.
            switch (characterType) {
                case 3 :
                case 10 :
                    // Types 3 and 10 start the effect only once frameCounter exceeds 2. While
                    // frameCounter is held at one value, effectFrame still gains 1 per update,
                    // minus its own hold.
                    int stepOffset = 2;

                    if (frameCounter > stepOffset) {
                        effectFrame++;
                    }

                    if (effectFrame > -1) {
                        // The same hold as the body, but it counts down effectStepCounter while
                        // still taking the modulus by the body's first count.
                        if (effectStepCounter > 0
                                && effectStepCounter-- % bodySequences[0][0][0] < 2) {
                            effectFrame--;
                        }
                    }

                    // Fires on every update once frameCounter exceeds 2, including the update that
                    // ends state 2.
                    if (frameCounter > stepOffset) {
                        triggerVibration();
                    }
                break;
                // Type 8 starts the effect and the shake only after frame 9 and has no hold.
                // effectFrame goes 0 at frameCounter 10 through 4 at 14, then 5 at 15, which
                // passes the five-row sequence and is replaced by -127.
                case 8 :
                    if (frameCounter > 9) {
                        effectFrame++;
                    }

                    if (frameCounter > 9) {
                        triggerVibration();
                    }
                break;
                // All other types start the effect when frameCounter passes 0. For type 0,
                // effectFrame first reaches 0 on the second update, is pulled back by the hold,
                // and from then on advances on one update in three while effectStepCounter lasts.
                default :
                    if (frameCounter > 0) {
                        effectFrame++;
                    }

                    // The hold is skipped while effectFrame is still -1 or has been parked at
                    // -127, so effectStepCounter only counts down while the effect is showing.
                    if (effectFrame > -1) {
                        if (effectStepCounter > 0
                                && effectStepCounter-- % bodySequences[0][0][0] < 2) {
                            effectFrame--;
                        }
                    }

                    // The shake starts once frameCounter passes 1, which is later than the effect,
                    // and each call includes a game.pause(200).
                    if (frameCounter > 1) {
                        triggerVibration();
                    }
            }

            // Measured against effect sequence 0 for every type; type 8's two sequences both have
            // five rows. After parking at -127, effectFrame would need 126 more increments to
            // reach -1 again.
            if (effectFrame > effectSequences[0].length - 1) {
                effectFrame = -127;
            }

            // The body is done once frameCounter passes its sequence's last row. The handover
            // resets frameCounter, attackFrame and opponentFrame so that paint shows the first
            // rows again, and it returns before doing anything further this update.
            if (frameCounter > bodySequences[facing].length - 1) {
                state = 3;
                frameCounter = 0;
                attackFrame = -1;
                stateStartTime = game.clock;
                opponentFrame = 0;
                return;
            }
            break;

        case 3:
            // A 200-unit gap between the last body frame and the partner's popup.
            if (game.clock - stateStartTime < 200) {
                return;
            }

            // Runs showScorePopup on the partner, so the popup and its counter belong to the other
            // side and appear at the partner's basePosition.
            partner.showScorePopup();
            stateStartTime = game.clock;
            state = 4;
            return;

        case 4:
            // After 800 clock units the instance goes idle and sets finished. Clearing
            // vibrationIndex makes a later run begin the shake pattern from its start. From then
            // on, state 0 falls to default.
            if (game.clock - stateStartTime >= 800L) {
                state = 0;
                vibrationIndex = 0;
                finished = true;
            }
            break;

        // State 0 and any unknown value do no work beyond the scrolling and counter steps above.
        default:
            return;
    }
}

 /**
  * Called by the partner in its state 3. It starts this instance's counter and adds a text sprite
  * to game showing targetValue minus baseValue, with an explicit plus sign for gains.
  */
 private void showScorePopup() {
    String text;
    // Set first, so update begins counting displayedValue down on its next call.
    scorePending = true;

    // The byte operands are promoted to int, so the subtraction cannot wrap: a target of 10 and a
    // base of 25 give -15, and the reverse gives 15.
    int diff = targetValue - baseValue;

    // Only a positive difference gets "+" prepended. A negative one already prints its own minus
    // sign, and zero prints as 0, giving texts such as +15, -15 and 0.
    if (diff > 0) {
        text = new StringBuffer().append("+").append(diff).toString();
    } else {
        text = new StringBuffer().append(diff).toString();
    }

    Sprite popup = Sprite.createText(text, 0, -4, (byte) 1);
    // Placed 60 pixels above basePosition's y, using the anchor of the instance the popup is for.
    popup.setPosition(basePosition[0], basePosition[1] - 60);
    popup.visible = true;
    // game takes the popup only after it is positioned and made visible.
    game.addSprite(popup);
}

  /**
   * Draws everything behind the figures at paint's x and y offset: a flat fill, four sky layer
   * draws at the scrolling offsets, and two ground layers along the bottom.
   */
  private void drawBackground(Graphics graphics, int x, int y) {
      // 1817855 is 0x1BBCFF as RGB (red 27, green 188, blue 255). It fills a rectangle of
      // game.width by game.height.
      graphics.setColor(1817855);
      graphics.fillRect(x, y, this.game.width, this.game.height);
      // Layer 2 is drawn first, then layer 1 twice at different offsets and heights, then layer 0,
      // so each later draw covers the earlier ones. 20 equals Graphics.TOP | Graphics.LEFT (16 +
      // 4).
      this.backgroundSprite.drawLayer(graphics, 2, this.scrollOffset0 + x, 0 + y, 20);
      this.backgroundSprite.drawLayer(graphics, 1, this.scrollOffset1 + x, 10 + y, 20);
      this.backgroundSprite.drawLayer(graphics, 1, this.scrollOffset2 + x, 5 + y, 20);
      this.backgroundSprite.drawLayer(graphics, 0, this.scrollOffset3 + x, 5 + y, 20);
      // The ground is placed at game.offsetX across and at the bottom edge, game.height. The
      // values 40 and 36 below equal Graphics BOTTOM | RIGHT (32 + 8) and BOTTOM | LEFT (32 + 4).
      int groundX = x + this.game.offsetX;
      int groundY = y + this.game.height;
      int overlayX = groundX;
      // For types 3 and 5 on side 0, ground layer 0 moves 10 to the left, while overlayX adds the
      // 10 back so that layer 1 stays put.
      if((this.characterType == 3 || this.characterType == 5) && this.sideIndex == 0) {
          groundX -= 10;
          overlayX = groundX + 10;
      }

      this.groundSprite.drawLayer(graphics, 0, groundX, groundY, 40);
      this.groundSprite.drawLayer(graphics, 1, overlayX, groundY, 36);
  }

  /**
   * Begins a run. State 1 waits 200 clock units from this moment, and then update enters state 2.
   * Only started, state and stateStartTime are touched here.
   */
  public final void start() {
      this.started = true;
      this.state = 1;
      this.stateStartTime = this.game.clock;
  }

  /**
   * Draws one complete scene at offset x and y: the background, this body, an extra layer over the
   * partner for type 0, the partner's body, and the effect on top. Both figures come from this one
   * call, using this instance's background.
   */
  public final void paint(Graphics graphics, int x, int y) {
      this.drawBackground(graphics, x, y);
      // Passes this instance's tables with sequence facing and row frameCounter, anchored at
      // basePosition plus the offset.
      this.bodySprite.draw(graphics, this.bodyBoxes, this.bodyFrameData, this.bodySequences, this.facing, this.frameCounter, this.basePosition[0] + x, this.basePosition[1] + y);
      if(this.characterType == 0) {
          // Type 0 also draws from its own sprite at the partner's anchor, using index 4 when
          // facing is 0 and 5 when it is 2, with row attackFrame.
          this.bodySprite.draw(graphics, this.bodyBoxes, this.bodyFrameData, this.bodySequences, (byte)(this.facing == 0?4:5), this.attackFrame, this.partner.basePosition[0] + x, this.partner.basePosition[1] + y);
      }

      // The partner is drawn with its own tables and sequence (facing + 3) % 4. That is sequence 3
      // when this side uses 0 and sequence 1 when it uses 2; each is a two-row sequence, and
      // opponentFrame picks the row.
      this.partner.bodySprite.draw(graphics, this.partner.bodyBoxes, this.partner.bodyFrameData, this.partner.bodySequences, (byte)((this.facing + 3) % 4), this.opponentFrame, this.partner.basePosition[0] + x, this.partner.basePosition[1] + y);
      // Type 8 picks its effect sequence by side: 0 for side 0 and 1 for side 1. The return stops
      // the shared draw below from also running.
      if(this.characterType == 8) {
          this.effectSprite.draw(graphics, this.effectBoxes, this.effectFrameData, this.effectSequences, this.sideIndex, this.effectFrame, this.drawPosition[0] + x, this.drawPosition[1] + y);
          return;
      }
      // All other types use effect sequence 0, the only one they define, drawn at drawPosition on
      // the partner's side.
      this.effectSprite.draw(graphics, this.effectBoxes, this.effectFrameData, this.effectSequences, (byte)0, this.effectFrame, this.drawPosition[0] + x, this.drawPosition[1] + y);
  }
}
