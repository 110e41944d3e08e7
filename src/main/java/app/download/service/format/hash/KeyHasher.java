package app.download.service.format.hash;

/** Makes the id of a download from its url (page) and target path (directory). */
public interface KeyHasher {

    int hash(int salt, String page, String directory, boolean type);

    /** @param type true when directory is a folder the file is written into, false when it is the file itself */
    int hash(String page, String directory, boolean type);
}
