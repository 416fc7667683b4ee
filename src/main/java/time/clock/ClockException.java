/*
 * Unchecked exception for clock errors, built from a message alone or from a message with its
 * cause.
 */
package time.clock;

public class ClockException extends RuntimeException{

    private static final long serialVersionUID = -1632418723876261839L;

    public ClockException(String message){
        super(message);
    }

    public ClockException(String message, final Exception e) {
        super(message, e);
    }

}
