package valrirel;

/** Reports the events of the cutout background page. */
public class EventReporter {
}
