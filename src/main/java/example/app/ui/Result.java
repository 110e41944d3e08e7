package example.app.ui;

/** What a picker hands back; the callbacks read nothing from it. */
public class Result {
}
