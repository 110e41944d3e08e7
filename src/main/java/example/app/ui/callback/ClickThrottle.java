/*
 * Declares one void callback with nine parameters: a Context, three ints, a long, a file path
 * string, two booleans and an ArrayList of Item.
 */
package example.app.ui.callback;

import android.content.Context;

import java.util.ArrayList;

import example.app.ui.model.Item;

public  interface ClickThrottle {
    void throttle(Context context, int id, int audioPosition, int i, long showCallback, String audioFilePath, boolean emptyText, ArrayList<Item> list, boolean instantAudioSend);
}
