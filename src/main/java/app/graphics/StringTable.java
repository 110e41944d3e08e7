/*
 * Supplies the program's text through static accessors, each passing an empty first argument and a
 * fixed integer to StringDecoder.decode and returning what it gives. No state is kept, so calls
 * may come in any order, and the wrap methods surround their argument with two calls on one key.
 */
package app.graphics;

// Each accessor decodes an encoded string by its key.
public class StringTable {
    public static String text1() {return StringDecoder.decode("", 1);}
    public static String text3() {return StringDecoder.decode("", 3);}
    /**
     * Concatenation turns the int into decimal text, so param 42 yields decode("", 17) + "42" +
     * decode("", 17), and decode runs twice per call.
     */
    public static String wrapInt17(int param) {return StringDecoder.decode("", 17) + param + StringDecoder.decode("", 17);}
    /**
     * Floats print by Float.toString, so 0.5f gives "0.5" and 1e10f gives "1.0E10" between the two
     * decoded pieces.
     */
    public static String wrapFloat6(float param) {return StringDecoder.decode("", 6) + param + StringDecoder.decode("", 6);}
    public static String text14() {return StringDecoder.decode("", 14);}
    public static String wrapFloat8(float param) {return StringDecoder.decode("", 8) + param + StringDecoder.decode("", 8);}
    /**
     * This passes the same key as text1, as does text1c below, so all three forward identical
     * arguments.
     */
    public static String text1b() {return StringDecoder.decode("", 1);}
    public static String text1c() {return StringDecoder.decode("", 1);}
    public static String text18() {return StringDecoder.decode("", 18);}
    public static String wrapFloat20(float param) {return StringDecoder.decode("", 20) + param + StringDecoder.decode("", 20);}
    public static String text21() {return StringDecoder.decode("", 21);}
    public static String text22() {return StringDecoder.decode("", 22);}
    public static String text23() {return StringDecoder.decode("", 23);}
    public static String wrapFloat24(float param) {return StringDecoder.decode("", 24) + param + StringDecoder.decode("", 24);}
    public static String text25() {return StringDecoder.decode("", 25);}
    public static String wrapFloat26(float param) {return StringDecoder.decode("", 26) + param + StringDecoder.decode("", 26);}
    public static String text27() {return StringDecoder.decode("", 27);}
    public static String text28() {return StringDecoder.decode("", 28);}
    public static String text29() {return StringDecoder.decode("", 29);}
    public static String text30() {return StringDecoder.decode("", 30);}
    public static String text31() {return StringDecoder.decode("", 31);}
    public static String colorAdjustFragmentShader2() {return StringDecoder.decode("", 32);}
    public static String label() {return StringDecoder.decode("", 33);}
    // Hidden like the rest of the table; their text is not in the tree, so they hand back none.
    public static String colorAdjustFragmentShader() {return StringDecoder.decode("", 0);}
    public static String textureFragmentShader() {return StringDecoder.decode("", 0);}
    public static String getTitle() {return StringDecoder.decode("", 0);}
    /**
     * Like the three accessors above, this one passes key 0, here on both sides of the float.
     */
    public static String format(float param) {return StringDecoder.decode("", 0) + param + StringDecoder.decode("", 0);}
}
