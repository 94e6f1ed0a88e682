package c.e.h4;

public class b_2 extends Exception {

	public b_2(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying exception as the cause, so stack traces show both.
	 */
	public b_2(String message, Exception e) {
		super(message, e);
	}
}
