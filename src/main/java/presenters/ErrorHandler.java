package presenters;

public interface ErrorHandler {

    void handleError();

    /**
     * state is a plain int, and this interface does not restrict its values.
     */
    void setState(int state);

}
