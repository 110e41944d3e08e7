package valrirel;

/** Loads the resources of the cutout background page. */
public class ResourceLoader {
}
