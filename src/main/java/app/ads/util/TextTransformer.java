package app.ads.util;

/**
 * 文本编解码转换器接口。
 */
public interface TextTransformer {
    /**
     * Returns the encoded form of the input.
     */
    String encode(String input);

    /**
     * Expected to reverse encode for the same transformer.
     */
    String decode(String input);
}
