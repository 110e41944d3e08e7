package app.common.main.sms.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.common.main.sms.session.SmsSession;
import app.sms.contact.ui.ContactItem;

/**
 * The SMS invite's helpers: the phone contacts grouped by their first letter, and the hand-over of a text to
 * the messaging app.
 */
public final class SmsUtils {
    /** The group of names that do not start with a letter; listed last. */
    public static final String OTHER = "#";

    private SmsUtils() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Opens the messaging app with the text; with numbers, addressed to them. */
    public static void sendSms(Context context, String message, List<String> numbers) {
        String to = numbers == null ? "" : TextUtils.join(";", numbers);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
        intent.putExtra("sms_body", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No messaging app: nothing to hand the text to.
        }
    }

    /** The contacts with a phone number, by the upper-case first letter of their names (others under "#"). */
    public static Map<String, List<ContactItem>> getContactsByLetter(Context context) {
        Map<String, List<ContactItem>> byLetter = new TreeMap<>();
        ContentResolver resolver = context.getContentResolver();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                if (TextUtils.isEmpty(name)) {
                    name = number;
                }
                ContactItem item = new ContactItem();
                item.name = name;
                item.number = number;
                item.pinyin = letterOf(name);
                List<ContactItem> group = byLetter.get(item.pinyin);
                if (group == null) {
                    group = new ArrayList<>();
                    byLetter.put(item.pinyin, group);
                }
                group.add(item);
            }
        } catch (SecurityException e) {
            // Contacts not granted: none to list.
        }
        SmsSession.contacts = byLetter;
        return byLetter;
    }

    public static String letterOf(String name) {
        char first = Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER;
    }

    /** The letters in order, "#" last. */
    public static List<String> getLetters(Map<String, List<ContactItem>> byLetter) {
        List<String> letters = new ArrayList<>(byLetter.keySet());
        Collections.sort(letters);
        if (letters.remove(OTHER)) {
            letters.add(OTHER);
        }
        return letters;
    }

    /** Each letter's header row (type 1) followed by its contacts, in the letters' order. */
    public static List<ContactItem> getSortedContacts(List<String> letters, Map<String, List<ContactItem>> byLetter) {
        List<ContactItem> rows = new ArrayList<>();
        for (String letter : letters) {
            ContactItem header = new ContactItem();
            header.type = 1;
            header.name = letter;
            header.pinyin = letter;
            rows.add(header);
            List<ContactItem> group = new ArrayList<>(byLetter.get(letter));
            Collections.sort(group, (a, b) -> a.name.toLowerCase(Locale.ROOT).compareTo(b.name.toLowerCase(Locale.ROOT)));
            rows.addAll(group);
        }
        return rows;
    }

    /** A rounded background of the colour. */
    public static void setButtonBackground(View view, int color, float radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        view.setBackground(background);
    }
}
