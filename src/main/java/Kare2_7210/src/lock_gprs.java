/*
 * Runs a license gate before the game, which is started through the superclass startApp only once
 * the midlet is unlocked. Two record stores keep the state: one holds "true", "Connect" or
 * "NotConnect", and the other holds a numeric lock code built from the clock. checkLicense picks
 * the welcome screen or the password prompt from these stored values. The commands then either
 * check an entered password against the lock code or start a GprsUnlockTask, which is given this
 * midlet and the lock code. handleServerResponse stores the outcome string and moves to the game,
 * the prompt or an error screen.
 */
package Kare2_7210.src;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class lock_gprs extends MainMidlet implements CommandListener {
	public static Display display2;
	private Form form;
	private Command exitCommand, submitCommand, newCodeCommand;
	private TextField passwordField;
	/**
	 * lockCode is set by checkLicense, either read from the store or newly built, and verifyCode
	 * reads it.
	 */
	private static String lockCode, enteredCode;
	
	
	private static String unlockRecordName = "rms_isUnlock";
	private static String lockRecordName = "rms_lockCode";
	private RecordStore recordStore;
	/**
	 * Once true, commandAction ignores every command, so the form can no longer change the state.
	 */
	private boolean unlocked = false;
	
	
	private void initForm() {
		// create the form
		display2 = Display.getDisplay(this);
		form = new Form(" ORNEK MAGAZA ");
		exitCommand = new Command("CIKIS", Command.EXIT, 0);
		form.addCommand(exitCommand);
		form.setCommandListener(this);
		display2.setCurrent(form);
	
	}
	
	/**
	 * Splits s into a prefix and its last three digits, adds each prefix digit to the matching
	 * suffix digit mod 10, and puts the last suffix digit in front. Example: s="37482" gives
	 * prefix "37", ones=2 and tens=8. That yields 2, (3+8)%10=1 and (7+2)%10=9, so the code is
	 * "219482". The final char is dropped to leave "21948", and its digit sum 24 adds check digit
	 * 4, giving "219484".
	 */
	private String buildCode(String s) {
		String result = "";
		try {
			String prefix = s.substring(0, s.length() - 3);
			String suffix = s.substring(s.length() - 3);

			int ones = Integer.parseInt(suffix.substring(suffix.length() - 1));
			int tens = Integer.parseInt(suffix.substring(suffix.length() - 2, suffix.length() - 1));
			int hundreds = Integer.parseInt(suffix.substring(suffix.length() - 3, suffix.length() - 2));
			int digit1 = 0, digit2 = 0, digit3 = 0, checkDigit = 0;

			if (prefix.length() == 1) {
				digit1 = (Integer.parseInt(prefix) + ones) % 10;
				result = result + ones + digit1 + suffix;
			} else if (prefix.length() == 2) {
				int first = Integer.parseInt(prefix.substring(0, 1));
				int second = Integer.parseInt(prefix.substring(1));
				digit1 = (first + tens) % 10;
				digit2 = (second + ones) % 10;
				result = result + ones + digit1 + digit2 + suffix;
			} else if (prefix.length() == 3) {
				int first = Integer.parseInt(prefix.substring(0, 1));
				int second = Integer.parseInt(prefix.substring(1, 2));
				int third = Integer.parseInt(prefix.substring(2));
				digit1 = (first + hundreds) % 10;
				digit2 = (second + tens) % 10;
				digit3 = (third + ones) % 10;
				result = result + ones + digit1 + digit2 + digit3 + suffix;
			}
			// A prefix of any length other than 1 to 3 leaves result empty, so this substring
			// throws and the method returns "".
			result = result.substring(0, result.length() - 1);

			// append the digit sum modulo 10 as check digit
			int total = 0;
			for (int i = 0; i < result.length(); i++) {
				String b = "" + result.charAt(i);
				total += Integer.parseInt(b);
			}
			checkDigit = total % 10;
			result = result + checkDigit;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Accepts s when it equals (10421 * lockCode + 1) modulo 10 to the power of the lock code's
	 * length. Non-numeric or empty input fails to parse and returns false.
	 */
	private boolean verifyCode(String s) {
		try {
			int control = Integer.parseInt(s);
			String locCode = lock_gprs.lockCode;
			int exp = 1;
			for (int i = 0; i < locCode.length(); i++) {
				exp *= 10;
			}
			if ((10421 * Long.parseLong(locCode) + 1) % exp == control)
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	private void checkLicense() {
		try {

			// check unlockrecord
			openRecord(unlockRecordName);

			String unlockInfo = readRecord();

			// Any unlock value other than "true" shows the form first, so later screens have a
			// form to fill.
			if (unlockInfo.equals("true")) {
				// unlocked
				unlocked = true;
				super.startApp();
			} else {

				initForm();

				// check lockcode
				openRecord(lockRecordName);

				lockCode = readRecord();
				
				// Only the "Connect" state with a stored code goes straight to the password
				// prompt. In every other case a new lock code is made and stored, which replaces
				// any earlier one.
				if (!unlockInfo.equals("Connect") || lockCode.length() <= 0) {
					// create new code

					try {

						// set unlockrecord
						openRecord(unlockRecordName);
						writeRecord("NotConnect");
						
					} catch (Exception e) {
					}

					// "37" plus three clock digits gives a two-digit prefix for buildCode, so the
					// lock code has six digits.
					String time7 = "37" + getTimeSuffix(3);

					lockCode = buildCode(time7);

					try {

						// set lockRecord
						openRecord(lockRecordName);
						writeRecord(lockCode);
						
					} catch (Exception e) {
					}

					while (form.size() > 0)
						form.delete(0);

					form.append("Kare2");
					newCodeCommand = new Command("DEVAM", Command.SCREEN, 1);

					form.append("Hosgeldiniz.");
					form.append("\nOyununuz, Ornek Magaza Korumasi ile korunmaktadir. Satin almak icin lutfen DEVAM a tiklayin.");
					form.append("\nDetayli bilgi: www.ornekmagaza.example");

					form.addCommand(exitCommand);

					form.addCommand(newCodeCommand);

				} else {
					showPasswordPrompt(false);
				}
			}

		} catch (Exception q) {
			System.out.println(q.getMessage());
		}
	}

	/**
	 * Returns the last digits characters of the current time in milliseconds, for example "482"
	 * for a time ending in 482.
	 */
	private String getTimeSuffix(int digits) {
		String s = "";
		String timeString = Long.toString(new Date().getTime());
		s = timeString.substring(timeString.length() - digits);
		return s;
	}

	private void showInstallMessage() {
		while (form.size() > 0)
			form.delete(0);

		form.append("Kare2");
		form.append("\nOyununuzun kurulum islemleri gerceklestiriliyor.\n");
		form.append("\nLutfen bekleyin...");
	}

	/**
	 * Form items and the three commands are removed and recreated, so calling this again (for a
	 * wrong password) does not stack duplicates. Errors while removing commands are ignored.
	 */
	private void showPasswordPrompt(boolean wrongPass) {
		while (form.size() > 0)
			form.delete(0);

		try {
			form.removeCommand(submitCommand);
		} catch (Exception e) {
		}
		try {
			form.removeCommand(newCodeCommand);
		} catch (Exception e) {
		}
		try {
			form.removeCommand(exitCommand);
		} catch (Exception e) {
		}

		if (wrongPass) {
			form.append("Hatali Sifre!\nLutfen tekrar deneyin.\n");
			submitCommand = new Command("Tekrar dene", Command.SCREEN, 0);

		} else {
			form.append("Sifreniz, oyunun ucretlendirilecegi SMS ile size ulastirilacaktir. Lutfen sifrenizi girerek islemlerinizi tamamlayin.");
			submitCommand = new Command("Devam", Command.SCREEN, 0);
		}

		// The numeric field accepts at most 10 characters.
		passwordField = new TextField("Sifre : ", "",
				10, TextField.NUMERIC);

		form.append(passwordField);
		newCodeCommand = new Command("Yeni sifre al", Command.SCREEN, 1);

		exitCommand = new Command("CIKIS", Command.SCREEN, 2);


		form.addCommand(submitCommand);

		form.addCommand(newCodeCommand);
		form.addCommand(exitCommand);
	}

	
	/**
	 * "true" unlocks and starts the game. "false" stores "Connect" so later launches go straight
	 * to the password prompt. Any other response stores "NotConnect" and shows the retry screen.
	 */
	public void handleServerResponse(String responseUnlock) {

		if (responseUnlock.equals("true")) {

			// set unlockrecord

			try {
				openRecord(unlockRecordName);
				
				writeRecord("true");
			} catch (Exception e) {
			}

			unlocked = true;

			try {
				super.startApp();
			} catch (Exception e) {
			}

		} else if (responseUnlock.equals("false")) {
			
			// set unlockrecord

			try {
				openRecord(unlockRecordName);
				
				writeRecord("Connect");
			} catch (Exception e) {
			}

			showPasswordPrompt(false);
		} else {

			// set unlockrecord
			
			try {
				openRecord(unlockRecordName);
				
				writeRecord("NotConnect");
			} catch (Exception e) {
			}

			showConnectionError();
		}
	}

	public void startApp() {
		checkLicense();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void quitApp() {
		destroyApp(true);
		notifyDestroyed();
	}

	public void commandAction(Command com, Displayable s) {
		if (unlocked)
			return;
		if (com == exitCommand) {
			quitApp();
		} else if (com == submitCommand) {

			// On a match the unlock is stored before the game starts, so later launches skip the
			// gate in checkLicense.
			enteredCode = passwordField.getString();

			if (verifyCode(enteredCode)) {
				
				// set unlockrecord

				try {
					openRecord(unlockRecordName);
					
					writeRecord("true");
				} catch (Exception e) {
				}

				unlocked = true;

				try {
					super.startApp();
				} catch (Exception e) {
				}

			} else {
				showPasswordPrompt(true);
			}

		} else if (com == newCodeCommand) {
			showInstallMessage();

			// The install message stays shown until handleServerResponse replaces the form
			// content.
			new GprsUnlockTask(this, lockCode);
		}
	}

	public void showConnectionError() {
		while (form.size() > 0)
			form.delete(0);

		form.append("Kare2");
		form.append("\nBaglanti Hatasi!\n");
		form.append("\nGPRS baglanti ve ayarlarinizi kontrol ederek tekrar deneyin.");

		try {
			form.removeCommand(newCodeCommand);
		} catch (Exception e) {
		}

		// The retry command is stored in newCodeCommand, so commandAction treats it like the
		// original and starts a new unlock task.
		newCodeCommand = new Command("Tekrar dene", Command.SCREEN, 1);
		form.addCommand(newCodeCommand);
	}
	
	/**
	 * Opens the store, creating it if absent. If opening fails the exception is dropped and
	 * recordStore keeps the previous store.
	 */
	private void openRecord(String name) {
		try {
			recordStore = RecordStore.openRecordStore(name, true);
		} catch (Exception re) {
		}
	}

	/**
	 * The value always lives in record 1: an existing record is overwritten and an empty store
	 * gets one added. The store is closed afterwards.
	 */
	private boolean writeRecord(String info) throws Exception {
		boolean result = true;

		// convert String to bytes
		byte[] bytes = info.getBytes();
		// add to recordstore
		if (recordStore.getNumRecords() > 0)
			recordStore.setRecord(1, bytes, 0, bytes.length);
		else
			recordStore.addRecord(bytes, 0, bytes.length);

		closeRecord();
		return result;
	}

	/**
	 * All records are joined, each read into a 100-byte buffer, so a longer record makes getRecord
	 * throw. The store is closed here only when it is empty. With records present the method
	 * returns while the store is still open.
	 */
	private String readRecord() throws Exception {
		String result = "";
		byte[] bytes = new byte[100];
		int bytesLength = 0;
		if (recordStore.getNumRecords() > 0) {
			for (int i = 1; i <= recordStore.getNumRecords(); i++) {
				bytesLength = recordStore.getRecord(i, bytes, 0);
				result = result + new String(bytes, 0, bytesLength);
			}
			return result;
		}

		closeRecord();

		return result;
	}

	private void closeRecord() {
		try {
			recordStore.closeRecordStore();
		} catch (Exception re) {
		}
	}


	
}
