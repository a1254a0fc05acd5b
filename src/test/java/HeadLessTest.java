/*
 * Runs the HeadLess sketch in a real window through PApplet.runSketch, posts key presses as
 * KeyEvents, and then waits on frameCount so every check reads the game between two draw() calls.
 * start() launches a fresh Game for each test, and stop() calls exit(), which Game turns into a
 * flag. The helpers move the player by writing emplacementJoueur and cooJoueur, shorten the
 * countdown through t, and sample pixels of the last frame to tell which image was drawn. Sound
 * objects replace the game's SoundFile fields so that plays can be counted.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import processing.core.PApplet;
import processing.core.PImage;
import processing.event.KeyEvent;
import processing.sound.SoundFile;

/**
 * Plays the real sketch under a display (xvfb-run), with keys posted as a player types them.
 */
class HeadLessTest {
  /**
   * The game as main() starts it, except that quitting is recorded instead of ending the JVM, and
   * the frame rate that it asks for is recorded.
   */
  static class Game extends HeadLess {
    /**
     * Set on the sketch's animation thread and polled from the test thread by waitUntil, so it
     * must be volatile to be seen.
     */
    volatile boolean quit;
    float rate;

    /**
     * PApplet.exitActual would call System.exit, which ends the JVM and every later test;
     * waitUntil(() -> game.quit) depends on this flag instead.
     */
    @Override
    public void exitActual() {
      quit = true;
    }

    @Override
    public void frameRate(float fps) {
      rate = fps;
      // Still passes the rate on, so the sketch really runs at it; the frame-count bound in the
      // first test relies on that.
      super.frameRate(fps);
    }
  }

  /** Counts plays, to tell when the game plays a sound. */
  static class Sound extends SoundFile {
    int plays;

    Sound(PApplet parent) {
      super(parent, "decap.wav");
    }

    @Override
    public void play() {
      // Only counts, and never starts playback.
      plays++;
    }
  }

  Game game;

  @BeforeEach
  void start() {
    game = new Game();
    PApplet.runSketch(new String[] {"HeadLess"}, game);
    // Two frames ensure the sketch has finished setup and drawn before any test touches its
    // fields.
    frames(2);
  }

  @AfterEach
  void stop() {
    game.exit();
  }

  /** Waits until n more frames have been drawn; state set right after lies between two frames. */
  void frames(int n) {
    // The target is taken from the count at call time, and the wait is capped at 20 seconds.
    int end = game.frameCount + n;
    waitUntil(() -> game.frameCount >= end, 20000);
  }

  void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /** Types a key; keyPressed() runs after the next draw(), so waiting one frame shows its drawing. */
  void type(char key) {
    // postEvent queues the press, and the sketch handles it on its own thread.
    game.postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, key, 0));
    frames(1);
  }

  /** Types a key and lets the next frame apply its room change and draw the player. */
  void press(char key) {
    type(key);
    frames(1);
  }

  void place(int room, int x, int y) {
    // These writes come from the test thread and take effect at the sketch's next draw.
    game.emplacementJoueur = room;
    game.cooJoueur[0] = x;
    game.cooJoueur[1] = y;
  }

  void assertAt(int room, int x, int y) {
    assertArrayEquals(new int[] {room, x, y},
        new int[] {game.emplacementJoueur, game.cooJoueur[0], game.cooJoueur[1]});
  }

  void setTimer(int seconds) {
    // The countdown reads about t minus millis()/1000; for example, at millis 9500, setTimer(6)
    // sets t to 15, so timer shows 6.
    game.t = game.millis() / 1000 + seconds;
  }

  /** Whether the pixel at (x, y) of the last frame has the flat colour of image. */
  void assertDrawn(PImage image, int x, int y) {
    // Only the image's top-left pixel is compared, so this holds only for images that are a flat
    // colour there; hex strings make a failure readable.
    assertEquals(Integer.toHexString(image.get(0, 0)), Integer.toHexString(game.get(x, y)));
  }

  /** Whether image covers the middle of the player's cell, moved by dx and dy as heads are. */
  void assertOnPlayer(PImage image, int dx, int dy) {
    // A cell spans 10 * (display/160) pixels, and the half-cell offset is display/32 across and
    // display/18 down; on a 1920x1080 display, cell x 3 gives 3*10*12 + 60 = 420. All of this uses
    // integer division.
    assertDrawn(image, game.cooJoueur[0] * 10 * (game.displayWidth / 160) + dx + game.displayWidth / 32,
        game.cooJoueur[1] * 10 * (game.displayHeight / 90) + dy + game.displayHeight / 18);
  }

  void waitUntil(java.util.function.BooleanSupplier done, long millis) {
    long deadline = System.currentTimeMillis() + millis;
    while (!done.getAsBoolean()) {
      // Fails rather than hanging when the condition never comes true.
      assertTrue(System.currentTimeMillis() < deadline, "timed out");
      sleep(1);
    }
  }

  @Test
  void startsFullScreenInRoomZeroWithEveryImageAndTheCountdown() throws Exception {
    assertEquals(game.displayWidth, game.width);
    assertEquals(game.displayHeight, game.height);
    assertAt(0, 2, 2);
    int images = 0;
    for (Field field : HeadLess.class.getDeclaredFields()) {
      if (field.getType() == PImage.class) {
        PImage image = (PImage) field.get(game);
        assertTrue(image != null && image.width > 0, field.getName());
        images++;
      }
    }
    // Counts the PImage fields declared on HeadLess, so adding or removing an image field changes
    // this number.
    assertEquals(48, images);
    assertEquals(15, game.rate);
    // Drawing may be slower than 15 frames a second on a busy machine, but never faster.
    int first = game.frameCount;
    sleep(2000);
    // Two seconds at 15 fps is 30 frames, and 31 allows for a frame that straddles the edges.
    assertTrue(game.frameCount - first <= 31);
    frames(1);
    PImage[] digits = {game.zero, game.un, game.deux, game.trois, game.quatre, game.cinq, game.six,
        game.sept, game.huit, game.neuf};
    // A delta of 1 covers a second boundary passing between the sketch's read of millis() and this
    // one.
    assertEquals(15 - game.millis() / 1000, game.timer, 1);
    // Early in the game the timer is between 10 and 15, so the tens digit at (8,8) is always un,
    // and the units digit is drawn at (58,8).
    assertDrawn(game.un, 8, 8);
    assertDrawn(digits[game.timer % 10], 58, 8);
  }

  @Test
  void wasdMoveOneCellWithTheFacingBodyAndWallsBlock() {
    type('d');
    // Right after the press, cooJoueur already holds x 3 while walkR is drawn one cell back on the
    // old cell; persoR only shows at the new cell on the next frame.
    assertOnPlayer(game.walkR, -10 * (game.displayWidth / 160), 0);
    frames(1);
    assertAt(0, 3, 2);
    assertOnPlayer(game.persoR, 0, 0);
    press('s');
    assertAt(0, 3, 3);
    assertOnPlayer(game.perso, 0, 0);
    type('a');
    assertOnPlayer(game.walkL, 10 * (game.displayWidth / 160), 0);
    frames(1);
    assertAt(0, 2, 3);
    assertOnPlayer(game.persoL, 0, 0);
    press('w');
    assertAt(0, 2, 2);
    // Both of these moves hit walls and leave the player at (2,2), with regard at 1 after the
    // blocked 'a'.
    press('w');
    press('a');
    assertAt(0, 2, 2);
    assertEquals(1, game.regard);
  }

  @Test
  void exitsLeadBetweenTheFiveRooms() {
    // Each exit puts the player at the matching edge of the next room, and the reverse key brings
    // them back to the cell they left.
    place(0, 14, 3);
    press('d');
    assertAt(1, 1, 3);
    press('a');
    assertAt(0, 14, 3);
    place(1, 6, 3);
    press('w');
    assertAt(2, 8, 7);
    press('s');
    assertAt(1, 6, 3);
    place(1, 14, 4);
    press('d');
    assertAt(3, 1, 4);
    press('a');
    assertAt(1, 14, 4);
    place(4, 8, 7);
    press('s');
    assertAt(3, 6, 4);
  }

  @Test
  void steppingOnTheKeyTakesItOnce() {
    Sound sound = new Sound(game);
    game.soncle = sound;
    // Rabbits 3 and 4 wander in room 2, so their first slot is zeroed, as for the dead rabbit
    // later, to keep them out of the sampled pixels.
    game.lapins[3][0] = 0;
    game.lapins[4][0] = 0;
    place(2, 6, 2);
    frames(1);
    // Samples 8 pixels into the cell at column 5, row 1; at width 1920 that is 50*1920/160 + 8 =
    // 608.
    int keyX = 50 * game.displayWidth / 160 + 8;
    int keyY = 10 * game.displayHeight / 90 + 8;
    assertDrawn(game.clei, keyX, keyY);
    press('a');
    assertTrue(game.cle);
    frames(1);
    assertDrawn(game.terrier, keyX, keyY);
    // Stepping away and back onto the cell does not play soncle again.
    press('d');
    press('a');
    assertAt(2, 5, 2);
    assertEquals(1, sound.plays);
  }

  @Test
  void theDoorOpensOnlyWithTheKey() {
    Sound sound = new Sound(game);
    game.porte = sound;
    place(3, 6, 4);
    // Without cle, 'w' stops at (6,3) instead of leading to room 4.
    press('w');
    assertAt(3, 6, 3);
    press('s');
    game.cle = true;
    press('w');
    assertAt(4, 8, 7);
    assertEquals(1, sound.plays);
  }

  @Test
  void spaceTakesARabbitHeadOrAWolfHeadAfterTwoHits() {
    Sound sound = new Sound(game);
    game.decap = sound;
    // Rabbit 0 stays put at (3,1): each free cell around it shares a row or a column with the dead
    // rabbit 1.
    game.lapins[1] = new int[] {0, 4, 2};
    game.lapins[0][1] = 3;
    game.lapins[0][2] = 1;
    place(0, 3, 1);
    // The timer is first set to 6 so that the reset caused by a head can be told apart from it.
    setTimer(6);
    press('w');
    type(' ');
    assertOnPlayer(game.HitR, 0, 0);
    frames(1);
    assertEquals(0, game.lapins[0][0]);
    assertTrue(game.rabbithead && !game.wolfhead);
    // A rabbit head restarts the countdown at 15, and a wolf head restarts it at 20.
    assertEquals(15, game.timer, 1);
    assertEquals(1, sound.plays);
    // A wolf standing on the player's cell stays there.
    game.lapins[2][0] = 0;
    place(1, 3, 4);
    game.loups[0][1] = 3;
    game.loups[0][2] = 4;
    setTimer(6);
    press(' ');
    // Each hit lowers the wolf's first slot by one, from 2 through 1 to 0, and the first hit
    // already grants wolfhead.
    assertEquals(1, game.loups[0][0]);
    assertTrue(game.wolfhead && !game.rabbithead);
    assertEquals(20, game.timer, 1);
    press(' ');
    assertEquals(0, game.loups[0][0]);
    // A dead wolf is not hit again.
    setTimer(6);
    press(' ');
    assertEquals(0, game.loups[0][0]);
    assertEquals(6, game.timer, 1);
    // One play for the rabbit and one for each of the two wolf hits; hitting the dead wolf plays
    // nothing.
    assertEquals(3, sound.plays);
  }

  @Test
  void theCountdownAgesTheHeadThenDropsItAndQuitsWithoutOne() {
    game.wolfhead = true;
    // With a wolf head, the image drawn 20 pixels right of and 80 above the player's middle
    // changes with the time left: WH1B at 12 seconds, d2wb at 7 and d3wb at 3.
    PImage[] stages = {game.WH1B, game.d2wb, game.d3wb};
    int[] seconds = {12, 7, 3};
    for (int i = 0; i < 3; i++) {
      setTimer(seconds[i]);
      frames(1);
      assertOnPlayer(stages[i], 20, -80);
    }
    setTimer(1);
    // When the countdown runs out, a held head is dropped and the timer restarts near 15; with no
    // head held, the game quits.
    waitUntil(() -> !game.wolfhead, 2000);
    frames(2);
    assertEquals(15, game.timer, 1);
    game.rabbithead = true;
    setTimer(1);
    waitUntil(() -> !game.rabbithead, 2000);
    frames(2);
    assertEquals(14, game.timer, 1);
    assertFalse(game.quit);
    setTimer(1);
    waitUntil(() -> game.quit, 2000);
  }

  @Test
  void rabbitsWanderOverWalkableCellsAndWolvesChase() {
    // Seeds the sketch's random() so that the wandering is the same on every run.
    game.randomSeed(1);
    int[][] rabbitsOfRoom = {{0, 1}, {2}, {3, 4}};
    for (int room = 0; room < 3; room++) {
      game.emplacementJoueur = room;
      int[] rabbits = rabbitsOfRoom[room];
      int moves = 0;
      for (int frame = 0; frame < 20; frame++) {
        int[][] before = new int[rabbits.length][];
        for (int i = 0; i < rabbits.length; i++) {
          before[i] = game.lapins[rabbits[i]].clone();
        }
        frames(1);
        for (int i = 0; i < rabbits.length; i++) {
          int[] rabbit = game.lapins[rabbits[i]];
          // tab1col is indexed [room][y][x], and no rabbit may stand on a cell holding 1.
          assertNotEquals(1, game.tab1col[room][rabbit[2]][rabbit[1]]);
          // A rabbit moves at most one cell along each axis per frame.
          assertTrue(Math.abs(rabbit[1] - before[i][1]) <= 1 && Math.abs(rabbit[2] - before[i][2]) <= 1);
          if (rabbit[1] != before[i][1] || rabbit[2] != before[i][2]) {
            moves++;
          }
        }
      }
      assertTrue(moves > 0, "room " + room);
    }
    for (int wolf = 0; wolf < 2; wolf++) {
      // After 12 frames, the wolf of rooms 1 and 3 stands on the player's cell (2,4), with its
      // first slot still at 2.
      place(2 * wolf + 1, 2, 4);
      frames(12);
      assertArrayEquals(new int[] {2, 2, 4}, game.loups[wolf]);
    }
  }

  @Test
  void reachingTheHeadPlaysTheEndingAndQuits() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush is turned on so that everything printed is captured before the assertion at the
    // end; the finally block restores the stream even if the test fails.
    System.setOut(new PrintStream(printed, true));
    try {
      place(4, 8, 5);
      long started = System.currentTimeMillis();
      press('w');
      assertTrue(game.head);
      waitUntil(() -> game.quit, 8000);
      // The ending plays for at least 4 seconds before the game quits.
      assertTrue(System.currentTimeMillis() - started >= 4000);
    } finally {
      System.setOut(out);
    }
    // The ending prints the digits 0 to 3 with nothing between them.
    assertEquals("0123", printed.toString());
  }
}
