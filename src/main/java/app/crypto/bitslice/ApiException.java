/*
 * Exception type that carries only a message and passes it to BaseException.
 */
package app.crypto.bitslice;

public class ApiException extends BaseException {

	public ApiException(String message) {
		super(message);
	}
}
