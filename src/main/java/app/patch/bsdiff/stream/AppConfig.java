package app.patch.bsdiff.stream;

/**
 * Where a patched dex moved its items: the new index of a type (index kind 2), string (3), method (4)
 * and field (5) reference.
 */
public interface AppConfig {
    int mapKindTwoIndex(int index);

    int mapKindThreeIndex(int index);

    int mapKindFourIndex(int index);

    int mapKindFiveIndex(int index);
}
