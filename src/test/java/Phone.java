/*
 * Sets up an emulated device in this process once, with no window, and shares its Display among
 * all tests; each test then builds its own Game on it with the starting map and units.
 */
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * The emulated phone, in-process and without a window, started once for all tests.
 */
final class Phone {

  private static Display display;

  /**
   * Synchronized so that tests on several threads still set up the emulator only once.
   */
  static synchronized Display display() {
    if (display == null) {
      // The context supplies the emulator's input, display and fonts, loads resources from the
      // test classpath, and refuses every platform request. It returns no display component, so
      // nothing appears on screen.
      EmulatorContext context = new EmulatorContext() {
        private final InputMethod inputMethod = new J2SEInputMethod();
        private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
        private final FontManager fontManager = new J2SEFontManager();

        public DisplayComponent getDisplayComponent() {
          return null;
        }

        public InputMethod getDeviceInputMethod() {
          return inputMethod;
        }

        public DeviceDisplay getDeviceDisplay() {
          return deviceDisplay;
        }

        public FontManager getDeviceFontManager() {
          return fontManager;
        }

        public InputStream getResourceAsStream(String name) {
          return Phone.class.getResourceAsStream(name);
        }

        public boolean platformRequest(String url) {
          return false;
        }
      };
      // Loads the default device description, which must come before any Display is requested.
      new Common(context).initParams(new ArrayList(), new DeviceEntry("Default device", null,
          "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
      GameMidlet midlet = new GameMidlet();
      // Display.getDisplay needs a registered current MIDlet. Here startApp is never called, so
      // the midlet's own game and thread are not made.
      MIDletBridge.setCurrentMIDlet(midlet);
      display = Display.getDisplay(midlet);
    }
    return display;
  }

  /**
   * A new game with its starting map and units.
   */
  static Game game() throws Exception {
    return new Game(display());
  }
}
