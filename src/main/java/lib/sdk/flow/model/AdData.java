package lib.sdk.flow.model;

/** The data of a loaded flow ad, as a load listener is handed it. */
public class AdData {
}
