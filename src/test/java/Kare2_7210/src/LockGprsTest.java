/*
 * Tests the licence gate lock_gprs end to end in the emulator. Each test writes a descriptor whose
 * localhost addresses name a chosen port, starts the gate from it and picks commands by label, as
 * the soft keys would. An UnlockServer started on that port answers the request. The tests wait
 * for the form's text to change, because the reply comes back on GprsUnlockTask's own thread.
 * Cases cover the prompt after DEVAM, a wrong password, no server followed by a retry, a second
 * start and quitting.
 */
package Kare2_7210.src;

import static Kare2_7210.src.Emulator.screen;
import static Kare2_7210.src.Emulator.start;
import static Kare2_7210.src.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

import unlock.UnlockServer;

/** The licence gate, with the refusing unlock-server stand-in on a free port of this machine. */
public class LockGprsTest {

    /**
     * Kept in a field so choose can call commandAction on it and the tests can read its display.
     */
    private lock_gprs gate;

    /** Starts lock_gprs with the suite's descriptor pointed at a free port. */
    private Form startGate(int port) throws Exception {
        String descriptor = new String(Files.readAllBytes(Paths.get("src/main/resources/META-INF/MANIFEST.MF")), "UTF-8");
        File jad = File.createTempFile("kare2", ".jad");
        jad.deleteOnExit();
        // Every localhost:digits address in the manifest text is pointed at the given port before
        // the text is written out as the temporary descriptor.
        Files.write(jad.toPath(), descriptor.replaceAll("localhost:\\d+", "localhost:" + port).getBytes("UTF-8"));
        // --propertiesjad makes the emulator take the attributes that getAppProperty returns from
        // this descriptor.
        gate = (lock_gprs) start("Kare2_7210.src.lock_gprs", "--propertiesjad", jad.getAbsolutePath());
        return screen(gate, Form.class);
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed at once, so nothing
        // listens on the port until a test starts a server there.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    private static int refusingServer() throws Exception {
        int port = freePort();
        UnlockServer.main(new String[] {"" + port});
        return port;
    }

    private static String text(Form form) {
        String text = "";
        for (int i = 0; i < form.size(); i++) {
            // A StringItem adds its text and any other item adds its label, so the TextField's
            // label is how the Sifre : prompt is found.
            text += (form.get(i) instanceof StringItem) ? ((StringItem) form.get(i)).getText() : form.get(i).getLabel();
        }
        return text;
    }

    /** Chooses the command with this label on the screen shown, as the phone's soft key does. */
    private void choose(Form form, String label) {
        // Only the commands of the UI now shown are searched, so a label missing from that screen
        // fails with the form's text.
        Vector commands = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                // The command is handed to the gate directly, with the form as the displayable it
                // came from.
                gate.commandAction(command, form);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + text(form));
    }

    private Form passwordPrompt() throws Exception {
        Form form = startGate(refusingServer());
        choose(form, "DEVAM");
        // DEVAM starts the request on another thread, so the prompt is waited for rather than
        // checked at once.
        until("password prompt", () -> text(form).contains("Sifre : "));
        return form;
    }

    @Test
    public void devamBringsThePasswordPromptAfterARefusal() throws Exception {
        Form form = startGate(refusingServer());
        assertEquals(" ORNEK MAGAZA ", form.getTitle());
        assertTrue(text(form).startsWith("Kare2Hosgeldiniz."));

        choose(form, "DEVAM");
        until("password prompt", () -> text(form).contains("Sifre : "));
        // Yeni sifre al must be on the screen that Devam leaves, and choosing it must lead back to
        // the prompt.
        choose(form, "Devam");
        choose(form, "Yeni sifre al");
        until("password prompt", () -> text(form).contains("Sifre : "));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        Form form = passwordPrompt();
        // 1 is no password: 10421 times a lock code, plus one, never leaves 1 over.
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof TextField) {
                ((TextField) form.get(i)).setString("1");
            }
        }
        choose(form, "Devam");
        assertTrue(text(form).startsWith("Hatali Sifre!"));
        // A refused password leaves the gate's own form on the display.
        assertEquals(form, Display.getDisplay(gate).getCurrent());
    }

    @Test
    public void noServerGivesTheConnectionErrorAndTekrarDeneTriesAgain() throws Exception {
        int port = freePort();
        // With nothing listening the request fails, GprsUnlockTask hands on an empty reply and the
        // gate shows Baglanti Hatasi!.
        Form form = startGate(port);
        choose(form, "DEVAM");
        until("connection error", () -> text(form).contains("Baglanti Hatasi!"));

        // A server started afterwards on the same port lets Tekrar dene reach it and get the
        // prompt.
        UnlockServer.main(new String[] {"" + port});
        choose(form, "Tekrar dene");
        until("password prompt", () -> text(form).contains("Sifre : "));
    }

    @Test
    public void afterARefusalALaterStartGoesStraightToThePasswordPrompt() throws Exception {
        Form first = passwordPrompt();
        // Calling startApp a second time must build a new form that opens at the password prompt
        // without the welcome text.
        gate.startApp();
        until("a new form", () -> Display.getDisplay(gate).getCurrent() != first);
        Form again = (Form) Display.getDisplay(gate).getCurrent();
        assertTrue(text(again).contains("Sifre : "));
        assertFalse(text(again).contains("Hosgeldiniz."));
    }

    @Test
    public void cikisQuits() throws Exception {
        Form form = startGate(freePort());
        choose(form, "CIKIS");
        // CIKIS must end the gate, which shows as a change of the emulator's current MIDlet.
        until("the gate to quit", () -> MIDletBridge.getCurrentMIDlet() != gate);
    }
}
