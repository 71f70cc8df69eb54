package Kare2_7210.src;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the suite in MicroEmulator's headless emulator and works its keys, as the phone would. */
class Emulator {

    static MIDlet start(String... args) {
        String[] all = new String[args.length + 4];
        all[0] = "--rms";
        all[1] = "memory";
        all[2] = "--appclassloader";
        all[3] = "system";
        System.arraycopy(args, 0, all, 4, args.length);
        Headless.main(all);
        return MIDletBridge.getCurrentMIDlet();
    }

    /** Waits up to ten seconds for the condition. */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until a screen of the given type is on the display, and returns it. */
    static <T extends Displayable> T screen(MIDlet midlet, Class<T> type) throws InterruptedException {
        until(type.getSimpleName(), () -> type.isInstance(Display.getDisplay(midlet).getCurrent()));
        return type.cast(Display.getDisplay(midlet).getCurrent());
    }

    /** Presses each key on the phone in turn, letting the canvas take it and paint. */
    static void press(Canvas canvas, int... keys) throws InterruptedException {
        DisplayAccess phone = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (int key : keys) {
            phone.keyPressed(key);
            CountDownLatch handled = new CountDownLatch(1);
            phone.getDisplay().callSerially(handled::countDown);
            // A key that ends the MIDlet stops its event queue, so this wait has a bound.
            handled.await(2, TimeUnit.SECONDS);
            canvas.serviceRepaints();
        }
    }

    static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Works a game's options menu: 0 stops the clock and Oyuna Don starts it again; Yardim shows
     * help and comes back; Oyunu Birak with Hayir goes back to the options, with Evet to a new menu.
     */
    static void optionsMenu(Canvas game, MenuCanvas menu, BooleanSupplier clockRuns) throws Exception {
        press(game, Canvas.KEY_NUM0);
        assertFalse(clockRuns.getAsBoolean());
        press(game, Canvas.KEY_NUM5);
        assertTrue(clockRuns.getAsBoolean());

        press(game, Canvas.KEY_NUM0, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        InstructionCanvas help = screen(menu.midlet, InstructionCanvas.class);
        press(help, Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
        assertSame(game, screen(menu.midlet, game.getClass()));

        press(game, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        assertTrue((Boolean) field(game, "quitConfirm"));
        press(game, Canvas.KEY_NUM5);
        assertFalse((Boolean) field(game, "quitConfirm"));
        press(game, Canvas.KEY_NUM5, Canvas.KEY_NUM4, Canvas.KEY_NUM5);
        MenuCanvas newMenu = screen(menu.midlet, MenuCanvas.class);
        assertNotSame(menu, newMenu);
        assertTrue(newMenu.showIntro || newMenu.showStart);
    }

    /** Starts the game behind the licence gate and waits for its start screen. */
    static MenuCanvas startScreen() throws Exception {
        MainMidlet midlet = (MainMidlet) start("Kare2_7210.src.MainMidlet");
        MenuCanvas menu = screen(midlet, MenuCanvas.class);
        until("start screen", () -> menu.showStart);
        return menu;
    }

    /** Starts the game and opens the settings screen. */
    static MenuCanvas settings() throws Exception {
        MenuCanvas menu = startScreen();
        press(menu, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
        return menu;
    }
}
