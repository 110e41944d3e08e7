/*
 * Wraps the bytes in a ByteBuffer, creates clazz through its no-argument constructor, and looks up
 * a declared method taking (ByteBuffer, clazz) by a name decoded at run time. It invokes that
 * method with the buffer and the new instance and returns the result cast to clazz. Response and
 * InletResponse declare methods of that shape.
 */
package org.lorvaria.mediation.am.flatbuffer.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import app.display.hdr.device.StringDecryptor;

public class FlatBuffersUtil {
    public static Object execute(byte[] bytes, Class<?> clazz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        Object newInstance = clazz.newInstance();
        Method method = clazz.getDeclaredMethod(StringDecryptor.decode("Bg9NBwIOHngmPwQZSToDEg8="), ByteBuffer.class, clazz);
        Object invoke = method.invoke(newInstance, byteBuffer, newInstance);
        return clazz.cast(invoke);
    }
}
