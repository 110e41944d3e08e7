package lib.sdk.flow.model;

/** The info of a loaded flow ad, as an ad listener is handed it. */
public class AdInfo {
}
