/*
 * Builds the game canvas on the first start only, shows it and runs its loop on a new thread; a
 * start after a pause keeps the same game and thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The start: shows the game and starts its loop.
 */
public final class GameMidlet extends MIDlet {

  private Game game;

  protected void startApp() throws MIDletStateChangeException {
    if (this.game == null) {
      try {
        this.game = new Game(Display.getDisplay(this));
      } catch (Exception e) {
        // A failure while building the game, such as a missing image, becomes a refused start that
        // carries the error's text.
        throw new MIDletStateChangeException(e.toString());
      }
      Display.getDisplay(this).setCurrent(this.game);
      new Thread(this.game).start();
    }
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
  }
}
