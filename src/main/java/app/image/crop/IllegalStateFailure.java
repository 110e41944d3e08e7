package app.image.crop;

/**
 * The mask kind of an edit's params (EditParams.maskType); None when the edit has no mask.
 */
public enum IllegalStateFailure {
    None
}
