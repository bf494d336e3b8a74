/*
 * Checks that syncSessionState resets the login screen: the password is cleared, the username
 * field is filled from the remembered name or left empty, and the focus moves to the password or
 * stays on the username to match. A stub font with fixed widths lets the screen lay out without
 * loading one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class LoginResetTest {

	static client loginScreen() {
		FontMetrics font = new FontMetrics();
		// Every one of the 256 characters is 6 wide and lines are 12 high, set before the client
		// is built.
		font.charWidths = new int[256];
		Arrays.fill(font.charWidths, 6);
		font.height = 12;
		LoginScreen.setFont(font);
		return new client();
	}

	@Test
	void resetClearsBothFieldsAndKeepsTheRememberedUsernameWithThePasswordFocused() {
		client game = loginScreen();
		// Stored and input text start different from the remembered name, so the reset's effect is
		// visible.
		Settings.current.rememberedUsername = "alice";
		ClientState.storedText = "bob";
		ClientState.inputText = "secret";
		LoginScreen.refreshFields();

		// Passing true asks for the reset of both fields.
		ScaleSetting.syncSessionState(true, (byte) 0);
		assertEquals("alice", ClientState.storedText);
		assertEquals("", ClientState.inputText);
		assertEquals("alice", LoginScreen.fields[LoginScreen.USERNAME].getContent());
		assertTrue(client.usingStoredText);
		assertEquals(LoginScreen.PASSWORD, LoginScreen.focus());
		// The archives are not open, so the screen's mode is 12.
		assertEquals(12, game.getState());

		// Nothing remembered: the username stays empty and the focus on it.
		Settings.current.rememberedUsername = null;
		// The same reset now finds no remembered name.
		ScaleSetting.syncSessionState(true, (byte) 0);
		assertEquals("", ClientState.storedText);
		assertFalse(client.usingStoredText);
		assertEquals(LoginScreen.USERNAME, LoginScreen.focus());
	}
}
