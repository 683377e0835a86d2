/*
 * Checked exception for connection failures; the int constructors turn a numeric code into the
 * message text, so 404 becomes "404".
 */
package cn.talrozo;

public class TalrozoConnectionException extends Exception{

	private static final long serialVersionUID = -954955657232341345L;

	public TalrozoConnectionException(String detailMessage) {
		super(detailMessage);
	}
	public TalrozoConnectionException(int detailMessage) {
		super(""+detailMessage);
	}
	
    public TalrozoConnectionException(Exception exception) {
        super(exception);
    }

    public TalrozoConnectionException(String detailMessage, Exception exception) {
        super(detailMessage, exception);
    }
    public TalrozoConnectionException(int detailMessage, Throwable exception) {
        super(""+detailMessage, exception);
    }
}
