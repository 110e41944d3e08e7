/*
 * Row model for both header and contact rows; type picks which.
 */
package app.sms.contact.ui;

public class ContactItem {
    public boolean selected;
    public String pinyin;
    public String name;
    public String number;
    public int type;
}
