package stub;

/**
 * The test and run side of the engine stand-in (stubs/engine/game.c): shows what the game handed
 * to the engine, and acts as the engine (asks for the keyboard, writes sound requests, sends
 * messages to the platform).
 */
public class Engine {
	static {
		System.loadLibrary("game");
	}

	/** One line: init arguments, frames, pause state, keyboard flag, content text, sound arrays. */
	public static native String state();

	/** The input, text, pause and platform-data calls the engine received, one a line. */
	public static native String log();

	public static native void reset();

	public static native byte[] lastPlatformData();

	/** The engine's text box wants the keyboard, holding this text. */
	public static native void requestKeyBoard(String text);

	/** Writes a play (1) or stop (2) request into the sound arrays that the game handed over. */
	public static native void writeSound(int index, int state, int loop);

	/** Sends a message to the platform through PlatformMessage.receive. */
	public static native void send(byte[] data);
}
